/*
 * Holds the views a bottom-sheet menu row binds into and colours each row's title. The constructor
 * finds the title text, divider and item container by id, and it reads the highlight and normal
 * text colours once through the skin utility. setData then copies the menu item's title and, for
 * BSMenuItemImpl items only, picks one of those two colours.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.bottomsheet.R;
import com.nd.sdp.android.common.ui.bottomsheet.menu.BSMenuItemImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * BottomSheet屏幕底部模态框ViewHolder基类
 */
public abstract class BSBaseViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvText;
    public View div;
    public LinearLayout mLlytItem;
    private int mHighLightColor; //需要标注的菜单高亮色
    private int mGeneralItemColor; //普通菜单项文字颜色

    public BSBaseViewHolder(View itemView) {
        super(itemView);
        mTvText = (TextView) itemView.findViewById(R.id.tv_item);
        div = itemView.findViewById(R.id.div);
        mLlytItem = (LinearLayout) itemView.findViewById(R.id.llyt_item);
        mHighLightColor = CommonSkinUtils.getColor(itemView.getContext(), R.color.nd_bottomsheet_highlight_color);
        mGeneralItemColor = CommonSkinUtils.getColor(itemView.getContext(), R.color.nd_bottomsheet_item_color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据装载
     */
    public void setData(MenuItem menuItem) {
        mTvText.setText(menuItem.getTitle());
        // Other MenuItem types keep whatever text colour the view already has, which on a recycled
        // holder may be the colour set for an earlier item.
        if (menuItem instanceof BSMenuItemImpl) {
            boolean highLight = ((BSMenuItemImpl) menuItem).isNeedHighLight();
            if(highLight){
                mTvText.setTextColor(mHighLightColor);
            }else{
                mTvText.setTextColor(mGeneralItemColor);
            }
        }
    }
}
