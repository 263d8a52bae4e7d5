/*
 * Footer view for a list that switches between a loading row with a spinner, a network-error
 * message, a no-more-data message and hidden, all through updateView. Each show or hide helper
 * passes one constant to updateView, and the view starts hidden.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;

public class ListFootView extends RelativeLayout {

    public static final int MORE = 0;   //显示正在玩命的加载
    public static final int NO_MORE = -1;   //没有更多了...

    public static final int ERROR = -2;   //网络异常请下拉重试

    public static final int HIND = 1;   //隐藏该按钮

    public int state = HIND;

    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;

    public ListFootView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Starts GONE so the footer takes no space until a state that shows it is set.
        this.setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_include_footer_view, this, true);
        findViewById(R.id.footer_view).setBackgroundResource(android.R.color.white);
        mTvFooter = (TextView) findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) findViewById(R.id.pb_foot_loader);

        hide();
    }

    /**
     * MORE shows the spinner with the loading text. ERROR and NO_MORE hide the spinner and show
     * only their own message. HIND, or any value not matched above, hides the whole footer.
     */
    public void updateView(int state) {
        if (state == MORE) {
            setVisibility(VISIBLE);
            mTvFooter.setText(R.string.ele_res_distribute_loading);
            mPbFooter.setVisibility(VISIBLE);
        } else if (state == ERROR) {
            this.setVisibility(VISIBLE);
            mPbFooter.setVisibility(GONE);
            mTvFooter.setText(R.string.ele_res_distribute_net_error_tips);
        } else if (state == NO_MORE) {
            this.setVisibility(VISIBLE);
            mPbFooter.setVisibility(GONE);
            mTvFooter.setText(R.string.ele_res_distribute_no_more_data);
        } else {
            this.setVisibility(GONE);
        }

    }

    public void showNoMoreData() {
        updateView(NO_MORE);
    }

    public void showLoadingMore() {
        updateView(MORE);
    }

    public void showError() {
        updateView(ERROR);
    }

    public void hide() {
        updateView(HIND);
    }

}
