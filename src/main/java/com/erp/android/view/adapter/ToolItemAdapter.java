/*
 * Binds one group's tools to grid cells that show a localized name, an icon and an optional corner
 * button. The parent passes flags for whether the button is shown (edit mode) and whether it
 * removes rather than adds (common row), plus a listener. Button clicks and cell taps go to that
 * listener, which owns the common list and refreshes the views. Each cell's item travels to the
 * shared button listeners as the button's view tag.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.utils.CPResourceUtil;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * item网格的adapter
 */
class ToolItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks into the owner of the common list; canAddToCommonItem decides whether an add
     * button is visible.
     */
    interface CommonToolBeanListener {
        void addCommonItem(AppInfoData item);

        void removeCommonItem(AppInfoData item);

        boolean canAddToCommonItem(AppInfoData item);

        void gotoCmp(String cmp);
    }

    private Context mContext;

    private List<AppInfoData> mData = new ArrayList<>();

    /**
     * mDisplayBtn shows the corner button at all; mDisplayDelete chooses remove rather than add
     * for it.
     */
    private boolean mDisplayBtn;

    private boolean mDisplayDelete;

    private CommonToolBeanListener mCommonToolBeanListener;

    ToolItemAdapter(Context context, List<AppInfoData> mData) {
        // Without buttons or a listener, cell taps do nothing.
        this(context, mData, false, false, null);
    }

    ToolItemAdapter(Context context, List<AppInfoData> mData, boolean displayBtn, boolean displayDelete, CommonToolBeanListener listener) {
        this.mContext = context;
        this.mData = mData;
        this.mDisplayBtn = displayBtn;
        this.mDisplayDelete = displayDelete;
        this.mCommonToolBeanListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.
                from(mContext).
                inflate(R.layout.erp_tool_item_grid, parent, false);

        return new ToolItemAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AppInfoData toolItem = mData.get(position);

        // Uses the English name only when the accept language is exactly "en"; any other value
        // gets the default name.
        if (ClientResourceUtils.getAppMafAcceptLanguage().equals("en")) {
            viewHolder.textView.setText(toolItem.getAssemblyNameEn());
        } else {
            viewHolder.textView.setText(toolItem.getAssemblyName());
        }

        // Logos with the erp_tool_ prefix name a bundled drawable; anything else goes to the image
        // loader. A zero id means no such drawable, and the cell shows no icon.
        viewHolder.imageView.setImageDrawable(null);
        if (toolItem.getLogo().startsWith("erp_tool_")) {
            int resId = CPResourceUtil.getDrawableId(mContext, toolItem.getLogo());
            if (resId != 0) {
                viewHolder.imageView.setImageResource(resId);
            }
        } else {
            ImageLoaderUtil.displayImage(true, toolItem.getLogo(), viewHolder.imageView);
        }

        if (mDisplayBtn) {
            // A remove button is always visible; an add button is visible only when the listener
            // allows the item, i.e. during editing, with fewer than 4 common tools and the item
            // not yet common.
            boolean display = mDisplayDelete || (mCommonToolBeanListener != null && mCommonToolBeanListener.canAddToCommonItem(toolItem));
            viewHolder.imageBtn.setVisibility(display ? View.VISIBLE : View.INVISIBLE);

            // Both click listeners are single shared instances; they find the item through the tag
            // set below.
            if (mDisplayDelete) {
                viewHolder.imageBtn.setImageResource(R.drawable.erp_tool_icon_remove);
                viewHolder.imageBtn.setOnClickListener(mRemoveCommonClickListener);
            } else {
                viewHolder.imageBtn.setImageResource(R.drawable.erp_tool_icon_add);
                viewHolder.imageBtn.setOnClickListener(mAddCommonClickListener);
            }
        } else {
            viewHolder.imageBtn.setVisibility(View.INVISIBLE);
        }
        // The tag is refreshed on every bind, so a recycled cell's button always refers to its
        // current item.
        viewHolder.imageBtn.setTag(toolItem);

        // The tap passes the tool's URL to gotoCmp; the owning adapter forwards it to its own
        // listener when one is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonToolBeanListener != null) {
                    mCommonToolBeanListener.gotoCmp(toolItem.getUrl());
                }
            }
        });
    }

    /**
     * Shared handler that asks the listener to add the tapped cell's item to the common list.
     */
    private View.OnClickListener mAddCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCommonToolBeanListener != null) {
                mCommonToolBeanListener.addCommonItem((AppInfoData) v.getTag());
            }
        }
    };

    /**
     * Shared handler that asks the listener to remove the tapped cell's item from the common list.
     */
    private View.OnClickListener mRemoveCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCommonToolBeanListener.removeCommonItem((AppInfoData) v.getTag());
        }
    };

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the icon, name and corner button of a grid cell, looked up once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageBtn = (ImageView) itemView.findViewById(R.id.imageBtn);
        }
    }
}
