/*
 * Shows to-do items in an ExpandableListView. Items are grouped in a TreeMap from a group key to
 * lists of field maps, and groups follow the map's key order. refreshList stores the map and
 * snapshots its keys into mKeys. The next notifyDataSetChanged expands every group once while the
 * list still has an adapter. Each group header is labelled from the end date of its first item,
 * and the header text color comes from that label. Child rows color and describe their deadline as
 * overdue, due today or later. A click opens the item through a cmp page URL when its mobile flag
 * allows it. getChildView reads the time mDate, which getChildrenCount sets, so the list must ask
 * for a group's child count before it draws that group's children.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.widget.GroupView;
import com.erp.common.util.BaseHelper;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The adapter registers itself as the list's child click listener in the constructor, so clicks
 * are handled here as well as drawn here.
 */
public class ApproveExpandListAdapter extends BaseExpandableListAdapter implements GroupView.GroupResGenerater,
        ExpandableListView.OnChildClickListener {

    /**
     * Keys used to read each item's field map; the end date under KEY_END_DATE must be a Date, and
     * KEY_TITLE and KEY_CODE must be non-null.
     */
    public static final String KEY_TITLE = "Title";
    public static final String KEY_STATE = "State";
    public static final String KEY_PERCENT = "lXMPercent";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_ORDER_TYPE = "OrderType";
    public static final String KEY_END_DATE = "DemDate";
    public static final String KEY_MARK = "Mark";
    public static final String KEY_CODE = "Code";
    public static final String KEY_OU_PERSON_CODE = "SOuPersonCode";
    public static final String KEY_IN_PERSON_CODE = "SInPersoncode";
    public static final String KEY_IN_PERSON_NAME = "InPersonName";
    public static final String KEY_DELAYREASONLIST = "delayReasonList";
    public static final String KEY_DELAYTIMES = "DelayTimes";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_DEP_NAME = "userDepName";

    /**
     * Group key to item list; each list must hold at least one item, because getGroup reads
     * element 0.
     */
    private TreeMap<String, ArrayList<Map<String, Object>>> mGroupedItems;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The time that deadlines are compared against. It is refreshed on every getChildrenCount
     * call, so all rows drawn in one pass use the same time.
     */
    private Date mDate;

    /**
     * DATE_FORMAT is handed to GroupView.getGroupKey to label groups; TIME_FORMAT writes a 24-hour
     * clock time such as 09:05 on child rows.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M/d", Locale.CHINESE);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    /**
     * A listener that does nothing; giving it to the header text means taps on the text are taken
     * by that view instead of going to the list row.
     */
    private static final View.OnClickListener NULL_CLICK = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Index i here must match mGroupedItems key order. getChildView reads the key set directly, so
     * the two agree only while the map is unchanged since refreshList.
     */
    private Object[] mKeys;
    public boolean mBusy = false;
    public int mIndex = 0;
    public int count = 3;

    private WeakReference<ExpandableListView> mExpandableListView;
    /**
     * Set by refreshList and cleared only after groups have been expanded, so a notify that
     * arrives before the list has an adapter leaves it set for the next one.
     */
    boolean mDataChanged;

    /**
     * refreshList runs before mContext and the inflater are set; that is fine only because it
     * touches neither.
     */
    public ApproveExpandListAdapter(ExpandableListView listView, Context context, TreeMap<String, ArrayList<Map<String, Object>>> list) {
        mExpandableListView = new WeakReference<>(listView);
        listView.setOnChildClickListener(this);
        refreshList(list);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // When the role manager reports dismission, the click is consumed and nothing opens.
        if (RbacRoleManager.getInstance().isDismission()) {
            return true;
        }

        Map<String, Object> obj = getChild(groupPosition, childPosition);

        obj.get(KEY_CODE).toString();
        // extend1 holds the mobile flag, extend2 the page code, and extend3 the business voucher
        // id.
        String isMobile = (String) obj.get("extend1");
        String pageCode = (String) obj.get("extend2"); //单据编码
        String voucherCode = (String) obj.get("extend3");//业务单据id
        String courseCode = "";

        // A missing page code becomes an empty string, so the URL parameter is empty instead of
        // the text "null".
        if (pageCode == null) {
            pageCode = courseCode;
        }

        boolean allowClick = false;
        // Only a mobile flag of exactly "1" or "2" may open; any other value, including null,
        // shows the not-supported toast.
        if ("1".equals(isMobile) || "2".equals(isMobile)) {
            allowClick = true;
        }

        if (!allowClick) {
            ToastHelper.displayToastWithQuickClose(mContext, mContext.getString(R.string.esop_time_not_support));
            return true;
        }

        String title = (String) obj.get(KEY_TITLE);
        if (allowClick) {
            // 业务单据
            String cmpUrl = "cmp://com.nd.erp.esop/erpOtherMsgJump?pageCode=" + Uri.encode(pageCode) + "&pkey=" + Uri.encode(voucherCode) + "&isMobile=" + isMobile + "&title=" + Uri.encode(title) + "&weburl=&ToUrl=";
            AppFactory.instance().goPage(mContext, cmpUrl);
        }
        return true;
    }

    /**
     * Matches on local day, month and year, ignoring the time of day.
     */
    boolean sameDate(Date d1, Date d2) {
        return d1 != null && d2 != null && d1.getDate() == d2.getDate()
                && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear();
    }

    @Override
    public int getGroupCount() {
        return mKeys.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resets the comparison time that getChildView reads for this group's rows.
        mDate = new Date();
        String key = mKeys[groupPosition].toString();
        return mGroupedItems.get(key).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        String key = mKeys[groupPosition].toString();
        // The header label depends only on the first item's end date, so items in one group are
        // expected to share the same label.
        Map<String, Object> listitem = mGroupedItems.get(key).get(0);
        Date d = (Date) listitem.get(KEY_END_DATE);
        return GroupView.getGroupKey(d, DATE_FORMAT);
    }

    @Override
    public int getGroupBackgroundRes(int pos, String text) {
        return 0;
    }

    @Override
    public int getTitleTextColor(int groupPosition, String title) {
        int res;
        // Overdue headers are opaque red, today's are orange, and every other label is grey, all
        // as fixed ARGB values.
        if ("超期".equals(title)) {
            res = 0xffff0000;
        } else if ("今天".equals(title)) {
            res = 0xfffe9400;
        } else {
            res = 0xff666666;
        }
        return res;
    }

    @Override
    public Map<String, Object> getChild(int groupPosition, int childPosition) {
        String key = mKeys[groupPosition].toString();
        return mGroupedItems.get(key).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group index into the high bits. For example, group 2 child 5 gives 131077. Ids
        // stay distinct while child indexes stay below 65536, which lets hasStableIds return true.
        return (groupPosition << 16) | childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.esop_main_view_list_group, null);
            holder = new ViewHolder();
            holder.list_item_tv_date = (TextView) convertView.findViewById(R.id.list_item_tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = getGroup(groupPosition).toString();
        holder.list_item_tv_date.setText(text);
        holder.list_item_tv_date.setTextColor(getTitleTextColor(groupPosition, text));
        // Consumes taps on the header text with the do-nothing listener.
        holder.list_item_tv_date.setOnClickListener(NULL_CLICK);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.esop_main_item_list, null);
            holder = new ViewHolder();
            holder.list_item_head = (ImageView) convertView.findViewById(R.id.list_item_head_iv);
            holder.list_item_tv_name = (TextView) convertView.findViewById(R.id.list_item_tv_name);
            holder.list_item_tv_warn = (TextView) convertView.findViewById(R.id.list_item_tv_warn);
            holder.list_item_txv = (TextView) convertView.findViewById(R.id.list_item_txv);
            holder.list_item_tv_timeline = (TextView) convertView.findViewById(R.id.list_item_tv_timeline);
            holder.point = convertView.findViewById(R.id.point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the live key set instead of mKeys; see the note on mKeys.
        String key = mGroupedItems.keySet().toArray()[groupPosition].toString();
        final Map<String, Object> listitem = mGroupedItems.get(key).get(childPosition);

        String title;
        String page;
        page = (String) listitem.get("extend2");

        String isMobile = (String) listitem.get("extend1");

        boolean allowClick = false;
        // Rows are drawn as active only for flag "1". Flag "2" rows are drawn dimmed with the item
        // icon, even though onChildClick still opens them.
        if ("1".equals(isMobile)) {
            allowClick = true;
        }
        if (allowClick) {
            // Holders are reused, so the current color may have been dimmed by an earlier row; OR
            // with 0xff000000 restores full alpha and leaves the RGB unchanged.
            holder.list_item_tv_name.setTextColor(holder.list_item_tv_name.getCurrentTextColor() | (0xff << 24));
            holder.list_item_tv_warn.setTextColor(holder.list_item_tv_warn.getCurrentTextColor() | (0xff << 24));
            holder.list_item_txv.setTextColor(holder.list_item_txv.getCurrentTextColor() | (0xff << 24));
            holder.list_item_tv_timeline.setTextColor(holder.list_item_tv_timeline.getCurrentTextColor() | (0xff << 24));
            holder.list_item_tv_warn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // AND with 0x88ffffff keeps only alpha bits 0x88, so opaque 0xff333333 becomes
            // 0x88333333. Applying it again to a row that is already dimmed changes nothing.
            holder.list_item_tv_name.setTextColor(holder.list_item_tv_name.getCurrentTextColor() & 0x88ffffff);
            holder.list_item_tv_warn.setTextColor(holder.list_item_tv_warn.getCurrentTextColor() & 0x88ffffff);
            holder.list_item_txv.setTextColor(holder.list_item_txv.getCurrentTextColor() & 0x88ffffff);
            holder.list_item_tv_timeline.setTextColor(holder.list_item_tv_timeline.getCurrentTextColor() & 0x88ffffff);
            holder.list_item_tv_warn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.esop_main_sop_item_icon, 0);
            holder.list_item_tv_warn.setCompoundDrawablePadding((int) BaseHelper.dip2px(mContext, 6.0F));
        }

        // The head field must be a numeric user id; a missing or non-numeric value throws and
        // stops the row from drawing.
        String userCode = listitem.get("head").toString();
        AvatarLoaderUtil.displayAvatar(ContextCompat.getDrawable(mContext, R.drawable.erp_esop_face_default), Long.parseLong(userCode), holder.list_item_head, null);
        title = listitem.get(KEY_TITLE).toString();

        holder.list_item_txv.setText(title);
        holder.list_item_tv_name.setText((String) listitem.get(KEY_IN_PERSON_NAME));

        Date d = (Date) listitem.get(KEY_END_DATE);
        Date today = mDate;
        String text;
        // Overdue: the text counts from one day after the deadline, and inside that first day it
        // shows the hours left.
        if (today.after(d)) {
            long diffMills = today.getTime() - d.getTime();
            if (diffMills > 24 * 60 * 60 * 1000) { // 大于一天, 按天算
                final double millsInDay = 24 * 60 * 60 * 1000;
                // After the first day the day count drops one day and rounds. For example, 2.7
                // days overdue gives (1.7 + 0.5) = 2.2, floored to 2.
                double diffDay = ((diffMills - millsInDay) / (millsInDay)) + 0.5;
                text = String.format(mContext.getString(R.string.esop_main_warn_violation_day), (int) Math.floor(diffDay));
            } else { // 不够一天, 按小时算
                // Hours left of the first day, rounded. For example, 20 h overdue leaves 4 h, so
                // floor(4.5) = 4. At 23.6 h the sum is 0.9, so the text becomes the
                // coming-violation message.
                double diffHour = ((24 * 60 * 60 * 1000 - diffMills) / (60 * 60 * 1000.0)) + 0.5;
                if (diffHour > 1) {
                    text = String.format(mContext.getString(R.string.esop_main_x_hour_will_violation_fmt), (int) Math.floor(diffHour));
                } else {
                    text = mContext.getString(R.string.esop_main_warn_coming_violation);
                }
            }
            holder.list_item_tv_warn.setText(text);
            holder.list_item_tv_warn.setTextColor(0xffa33164);

            // The timeline shows the whole overdue span rounded to the nearest day; 2.7 days shows
            // 3天.
            float totalDays = diffMills / (86400 * 1000f);
            holder.list_item_tv_timeline.setText(Math.round(totalDays) + "天");
            holder.point.setBackgroundResource(R.drawable.esop_todo_point_expire);
        } else if (sameDate(d, today)) { // 今天
            long diffMills = d.getTime() - today.getTime();
            double diffHour = (diffMills / (60 * 60 * 1000.0)) + 0.5;
            if (diffHour > 1) {
                text = String.format(mContext.getString(R.string.esop_main_x_hour_will_overdue_fmt), (int) Math.floor(diffHour));
            } else {
                text = mContext.getString(R.string.esop_main_warn_coming_overdue);
            }
            holder.list_item_tv_warn.setText(text);
            holder.list_item_tv_warn.setTextColor(0xffae744a);
            holder.list_item_tv_timeline.setText(TIME_FORMAT.format(d));
            holder.point.setBackgroundResource(R.drawable.esop_todo_point_expire);
        } else { // 明天以后
            // Later deadlines clear the warning text, so a reused row does not keep an earlier
            // warning.
            holder.list_item_tv_warn.setText(null);
            holder.list_item_tv_timeline.setText(TIME_FORMAT.format(d));
            holder.point.setBackgroundResource(R.drawable.esop_todo_point_normal);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the given map itself and snapshots its keys; if the map changes later, refreshList
     * must run again so that mKeys and the map agree.
     */
    public void refreshList(TreeMap<String, ArrayList<Map<String, Object>>> list) {
        mGroupedItems = list;
        mKeys = list.keySet().toArray();
        mDataChanged = true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mDataChanged && mExpandableListView.get() != null) {
            if (mExpandableListView.get().getAdapter() != null) {
                int count = getGroupCount();
                for (int i = 0; i < count; i++) {
                    mExpandableListView.get().expandGroup(i);
                }
                mDataChanged = false;
            }
        }
    }

    /**
     * One holder type serves both group and child rows; a group row fills only the date text, and
     * a child row fills the other fields it uses.
     */
    public class ViewHolder {
        ImageView list_item_head;
        TextView list_item_tv_name;
        TextView list_item_tv_warn;
        TextView list_item_txv;
        Button list_item_btn1;
        Button list_item_btn2;
        LinearLayout pushBtn;
        TextView list_item_tv_date;
        TextView list_item_tv_timeline;
        View point;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
