/*
 * Lays out one horizontal row of equal-width icon-and-label cells, one per resource type, at most
 * five. updateView copies the type list, trims it to four and appends a "more" entry when it is
 * longer, then rebuilds every cell. Each cell carries its ResourceType as the view tag, so the
 * listener set through setResTypeClickListener can tell which cell was tapped.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.module.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ResTypeSingleRowView extends LinearLayout {

    private View.OnClickListener mOnClickListener;
    private List<ResourceType> resourceTypeList;

    /**
     * Icons are picked by position, not by type code, so cell i always shows entry i whatever its
     * type. The fifth entry is the "more" icon.
     */
    private int[] resTypeIcon;

    public ResTypeSingleRowView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {

        this.setOrientation(HORIZONTAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // TODO : 图标顺序与后台定义资源类型的顺序有关系，目前最多添加4种
        resTypeIcon = new int[]{R.drawable.ele_res_distribute_ic_resmall_courseware,
                R.drawable.ele_res_distribute_ic_resmall_icon_picture,
                R.drawable.ele_res_distribute_ic_resmall_icon_audio,
                R.drawable.ele_res_distribute_ic_resmall_icon_video,
                R.drawable.ele_res_distribute_ic_resmall_icon_more

        };
        this.setBackgroundColor(getResources().getColor(R.color.color10));

        int space = getContext().getResources().getDimensionPixelOffset(R.dimen.ele_res_distribute_res_type_space);
        this.setPadding(0, 0, 0, space);
    }

    public void updateView(List<ResourceType> resourceType) {
        // Copying keeps the caller's list untouched by the trim and append below. Example: six
        // types become the first four plus "more", five cells; exactly four types stay four cells
        // with no "more".
        resourceTypeList = new ArrayList<>(resourceType) ;
        if (resourceTypeList.size() > 4){
            // subList is a view on the copy, so the add below inserts "more" at index 4 of the
            // copy and the view then holds five entries.
            resourceTypeList = resourceTypeList.subList(0, 4);
            resourceTypeList.add(new ResourceType("more", getContext().getString(R.string.ele_res_distribute_more)));
        }

        removeAllViews();
        addViews();
    }

    private void addViews() {
        int total = resourceTypeList.size();

        for (int i = 0; i < total; i++) {
            View view = View.inflate(getContext(), R.layout.el_res_distribute_item_res_type_with_icon, null);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(layoutParams);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_res_icon);
            TextView tvResName = (TextView) view.findViewById(R.id.tv_res_name);

            ivIcon.setImageResource(resTypeIcon[i]);
            tvResName.setText(resourceTypeList.get(i).getName());

            view.setTag(resourceTypeList.get(i));
            // The listener has to be set before updateView, because cells built earlier do not get
            // one that is set afterwards.
            if (mOnClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }

            addView(view);
        }
    }

    public void setResTypeClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
