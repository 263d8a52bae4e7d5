/*
 * Binds a list of AppInfoData to grid cells, each showing a logo and a name. setData swaps the
 * whole list and asks the grid to redraw. getView reuses a cell when one is given, picks the
 * English or the default name by the app's accept language, and takes the logo either from a
 * packaged drawable or from ImageLoaderUtil.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.utils.CPResourceUtil;
import com.nd.cloudoffice.library.util.ImageLoaderUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.List;

/**
 * The workbench's grid of common tools: logo and name of each.
 */
public class AppGridAdapter extends BaseAdapter {
    private final Context mContext;
    private List<AppInfoData> mData;

    public AppGridAdapter(Context context, List<AppInfoData> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<AppInfoData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AppInfoData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.erp_main_item_app_grid, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_app_name);
        AppInfoData item = mData.get(position);
        // Only the exact value "en" selects the English name. Any other language, or null, falls
        // back to getAssemblyName.
        name.setText("en".equals(ClientResourceUtils.getAppMafAcceptLanguage()) ? item.getAssemblyNameEn() : item.getAssemblyName());
        // Clears the picture a reused cell still holds, so a missing drawable does not leave the
        // previous item's logo showing.
        icon.setImageDrawable(null);
        String logo = item.getLogo();
        // Logos starting with erp_tool_ are looked up as drawable resources by name. Any other
        // non-null logo goes to ImageLoaderUtil, and a null logo leaves the icon empty.
        if (logo != null && logo.startsWith("erp_tool_")) {
            int resId = CPResourceUtil.getDrawableId(mContext, logo);
            // A zero id means no drawable by that name was found, so the icon stays blank.
            if (resId != 0) {
                icon.setImageResource(resId);
            }
        } else if (logo != null) {
            ImageLoaderUtil.displayImage(true, logo, icon);
        }
        return convertView;
    }
}
