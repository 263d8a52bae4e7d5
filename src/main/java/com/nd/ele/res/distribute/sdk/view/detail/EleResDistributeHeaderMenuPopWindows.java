/*
 * Drop-down menu popup that lists items with an icon and a name each. initCompPop must run first.
 * It inflates the content, keeps the given list and builds the adapter that reads that list. After
 * that, showPopupWindow toggles the popup next to an anchor, and removeItem edits the list and
 * refreshes the adapter. Item taps go straight to the listener passed in.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.utils.LayoutDirectionUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.List;

public class EleResDistributeHeaderMenuPopWindows extends PopupWindow {

    private Context context;
    private View contentView;
    public ListView listView;
    public MenuAdapter adapter;
    private List<EleResDistributeHeaderMenuItem> dataList;

    public EleResDistributeHeaderMenuPopWindows(Context context) {
        super(context);
        this.context = context;
    }

    public List<EleResDistributeHeaderMenuItem> getDataList() {
        return dataList;
    }

    /**
     * The list is stored as given, not copied, so changes made by the caller or by removeItem are
     * shared both ways.
     */
    public void initCompPop(List<EleResDistributeHeaderMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int viewWidth) {

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ele_res_distribute_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Width is WRAP_CONTENT, so getWidth() gives no pixel size. For that reason
        // showPopupWindow measures the content itself.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Adds 2 px top padding and 20 px right padding around the list container.
        localRelativeLayout.setPadding(0, 2, 0 + 20, 0);
    }

    /**
     * Works as a toggle: a call while the popup is showing dismisses it instead. In left-to-right
     * layouts the x offset lines up the popup's right edge with the anchor's right edge. For
     * example, a 100 px anchor and a 250 px popup give 100 - 250 = -150, and the sign flips to
     * +150 in right-to-left layouts.
     */
    public void showPopupWindow(View anchor) {
        if (!this.isShowing()) {
            // Measuring with UNSPECIFIED specs lets the content report its natural width before it
            // is shown.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupWidth = contentView.getMeasuredWidth();
            this.showAsDropDown(anchor, LayoutDirectionUtil.isLayoutDirectionRtl(context)
                    ? popupWidth
                    - anchor.getWidth()
                    : anchor.getWidth() - popupWidth, 0);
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
     * Adapter over dataList that uses the position as the item id. Rows are recycled through a
     * ViewHolder kept in the view tag, and each icon is loaded through the skin utility.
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
            final EleResDistributeHeaderMenuItem bean = dataList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_header_menu_item, parent, false);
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
     * indexOf relies on equals, which the item class does not override, so the same instance must
     * be passed. Only the first match is removed, and an item not in the list is ignored.
     */
    public void removeItem(EleResDistributeHeaderMenuItem headerMenuItem) {
        int i = dataList.indexOf(headerMenuItem);
        if (i != -1) {
            dataList.remove(i);
            adapter.notifyDataSetChanged();
        }

    }
}
