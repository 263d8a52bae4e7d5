/*
 * Builds the view for one task-list tab and updates its name, selection state and count.
 * getTabView must come first, since it inflates a new view and binds both text fields to it;
 * setTabTitle and setTextNum use them unchecked, and each later getTabView call rebinds them to
 * the newer view.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.utils.CommonUtils;

/**
 * 任务列表的Tab
 */
public class TaskTabItem {
    TextView mTvName;//名称
    TextView mTvNum;//数量
    private Context context;

    public TaskTabItem(Context context) {
        this.context = context;
    }

    public View getTabView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ele_res_distribute_tab_item, null);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        return view;
    }

    public void setTabTitle(CharSequence title) {
        mTvName.setText(title);
    }

    public void setTextSelect(boolean isSelect) {
        if(mTvName != null){
            mTvName.setSelected(isSelect);
        }

    }

    /**
     * 设置数量
     *
     * @param num 数量
     */
    public void setTextNum(int num) {
        // A count of zero hides the count view with GONE, so it takes no space; any other value
        // shows it.
        if (num == 0) {
            mTvNum.setVisibility(View.GONE);
        } else {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(CommonUtils.getNum(num));
        }
    }

}
