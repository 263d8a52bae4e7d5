/*
 * Header drop-down menu popup that dims the host activity's window while it is open. initCompPop
 * must run first. It inflates the content, keeps the given list, sets the width and installs a
 * dismiss listener that restores full window opacity. showPopupWindow then lowers the opacity and
 * shows the popup, or dismisses it. addItem and removeItem edit the shared list and refresh the
 * adapter.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.List;

/**
 * 头部菜单 PopupWindow，显示时背景变暗
 */
public class HeaderPopupWindow extends PopupWindow {

    /**
     * Kept as an Activity because the dimming writes to its window attributes.
     */
    private Activity context;
    private View contentView;
    public ListView listView;
    public MenuAdapter adapter;
    private List<HeaderMenuItem> dataList;

    public HeaderPopupWindow(Activity context) {
        super(context);
        this.context = context;
    }

    public List<HeaderMenuItem> getDataList() {
        return dataList;
    }

    public void initCompPop(List<HeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int viewWidth) {

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ele_res_distribute_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // This width is what getWidth() returns later, so the offset in showPopupWindow is only
        // right when a pixel width is passed.
        this.setWidth(viewWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        RelativeLayout localRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.llmenu);
        localRelativeLayout.setPadding(0, 2, 0 + 20, 0);

        // Dismissal, including the toggle in showPopupWindow, runs this listener, so alpha goes
        // back to 1 however the popup closes.
        setOnDismissListener(new OnDismissListener() {//这里是PopupWindow消失后 让背景恢复为原样
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 是否布局是否是靠右的
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        // getLayoutDirection exists only from API 17, so older devices are always treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = context.getResources().getConfiguration();
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works as a toggle. When the popup is not showing and the activity is set, it dims the window
     * to 0.7 alpha and drops the popup below the anchor. In left-to-right layouts the right edges
     * line up: a 120 px anchor and a 300 px width give an x offset of -180, or +180 in
     * right-to-left layouts. Otherwise it dismisses the popup, and the dismiss listener restores
     * the alpha.
     */
    public void showPopupWindow(View anchor) {
        if (!this.isShowing()&&context!=null) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.7f;
            context.getWindow().setAttributes(lp);
            this.showAsDropDown(anchor, isLayoutDirectionRtl(context)
                    ? this.getWidth()
                    - anchor.getWidth()
                    : anchor.getWidth() - this.getWidth(), 0);
        } else {
            this.dismiss();
        }
    }

    class ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.textView);
            imageView = (ImageView) convertView.findViewById(R.id.image);
        }
    }

    /**
     * Adapter that reads dataList live and uses the position as the item id. Rows are recycled
     * through a ViewHolder kept in the view tag.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {

            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final HeaderMenuItem bean = dataList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_menu_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setImageDrawable(CommonSkinUtils.getDrawable(context, bean.getImgResId()));
            holder.textView.setText(bean.getItemName());
            return convertView;
        }

    }

    /**
     * indexOf relies on equals, which HeaderMenuItem does not override, so the same instance must
     * be passed. Only the first match is removed.
     */
    public void removeItem(HeaderMenuItem headerMenuItem) {
        int i = dataList.indexOf(headerMenuItem);
        if (i != -1) {
            dataList.remove(i);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the caller's own list, so that list must accept add. The adapter refresh shows
     * the new row at the bottom.
     */
    public void addItem(HeaderMenuItem headerMenuItem) {
        dataList.add(headerMenuItem);
        adapter.notifyDataSetChanged();
    }
}
