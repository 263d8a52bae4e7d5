/*
 * Read-only response model of tab counts: the overall total, the picture total, the fine, normal
 * and poor totals, and two flags for whether the picture and star tabs appear.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 列表页签的统计: 全部, 有图, 好评/中评/差评
 */
public class TabConfig {
    private int total;
    private int picTotal;
    private boolean showPic;
    private boolean showStar;
    private int ttlFine;
    private int ttlNormal;
    private int ttlPoor;

    public int getTotal() {
        return total;
    }

    public int getPicTotal() {
        return picTotal;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public boolean isShowStar() {
        return showStar;
    }

    public int getTtlFine() {
        return ttlFine;
    }

    public int getTtlNormal() {
        return ttlNormal;
    }

    public int getTtlPoor() {
        return ttlPoor;
    }
}
