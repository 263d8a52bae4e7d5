package com.nd.erp.esop.pop;

/**
 * The flag is the window length in days, with 0 for all dates.
 */
public interface OnDateSelListener {
    /**
     * 点击checkbox过后，获取全部，三天内，一周内，一个月内日期状态
     * @param flag 0表示全部，3表示三天内，7表示一周内，30表示一个月内
     */
    public void onNearDaysSel(int flag);
}
