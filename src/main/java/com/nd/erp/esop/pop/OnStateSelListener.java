package com.nd.erp.esop.pop;

/**
 * 点击checkbox过后，获取选择的状态
 */
public interface OnStateSelListener {
    /**
     * 点击checkbox过后，获取选择的状态
     * @param flag 0表示全部，1表示待审核，2表示已同意，3表示已被驳回，4表示已撤回
     */
    public void onStateSelected(int flag);
}
