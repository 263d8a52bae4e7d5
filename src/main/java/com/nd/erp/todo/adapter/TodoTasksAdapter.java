/*
 * Shows EnPeopleOrder entries in a RecyclerView with sticky headers grouped by demand date, and
 * supports filtering. Two lists are kept: mOriginData holds everything loaded, and mListItems
 * holds what is shown and is the list every position refers to. setItemData replaces both lists,
 * addItemData appends to both, and filter rebuilds the shown list from the loaded one. Row binding
 * is delegated to the ItemViewHolderBinder. getHeaderId and onBindHeaderViewHolder put past demand
 * dates under one overdue header and group the rest by calendar day against the current time.
 */
package com.nd.erp.todo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.recyclerview.sticky.StickyRecyclerHeadersAdapter;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *   通常这个类中会实现自定义的Adapter继承RecyclerView.Adapter<>并继承泛型中的ViewHolder的操作。
 *   为支持过滤功能，这里对数据源进行了一份复制来作为过滤时使用。
 */

public class TodoTasksAdapter extends RecyclerView.Adapter<TodoTasksAdapter.TodoOrderHolder>
        implements StickyRecyclerHeadersAdapter {

    /**
     * Day key: the eight-digit yyyyMMdd text is parsed to a long, so orders due on the same
     * calendar day share a header id.
     */
    private static final SimpleDateFormat GROUP_ID_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final SimpleDateFormat GROUP_FORMAT = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * Public layout id that doubles as the only view type returned by getItemViewType.
     */
    public final static int VIEW_TYPE_NON_STICKY = R.layout.erp_todo_item_todo;
    private static final int VIEW_TYPE_STICKY = R.layout.erp_todo_item_todo_group;

    /**
     * Shown subset; the positions passed to the binding and header methods index this list.
     */
    private List<EnPeopleOrder> mListItems = new ArrayList<>();
    /**
     * Everything loaded so far, in load order; filter reads from it and never changes it.
     */
    private List<EnPeopleOrder> mOriginData = new ArrayList<>();
    private ItemViewHolderBinder mItemViewHolderBinder;

    /**
     * Changes only once, from -1 to 0, on the first overdue order seen in getHeaderId.
     */
    private long mOverdueHeadId = -1L;

    /**
     * 构造函数
     *
     * @param itemViewHolderBinder 在 {@link #onBindViewHolder(TodoOrderHolder, int)} 中实现具体的绑定操作
     */
    public TodoTasksAdapter(ItemViewHolderBinder itemViewHolderBinder) {
        mItemViewHolderBinder = itemViewHolderBinder;
        setHasStableIds(true);//通过override {@link #getItemId}提供的id，可以有效提高性能
    }

    /**
     * 每个条目来创建ViewHolder对象的方法
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public TodoOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TodoOrderHolder(view);
    }

    /**
     * 逐条绑定，即每个数据 {@link EnPeopleOrder} 赋给每一行的Item view的过程。
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(TodoOrderHolder holder, int position) {
        mItemViewHolderBinder.onBindViewHolder(holder, position, mListItems.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions in the shown list, so after filtering the same id can name a
        // different order.
        return position;
    }

    @Override
    public void onBindViewHolder(final TodoOrderHolder holder, final int position, List<Object> payloads) {
        // The default implementation ignores payloads and calls the two-argument onBindViewHolder,
        // so every update rebinds the full row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public long getHeaderId(int position) {
        Date now = new Date();
        // The demand date must be non-null, as Date.after throws on null; a date equal to now is
        // not counted as overdue.
        Date date = mListItems.get(position).getDemDate();

        final long id;
        if (now.after(date)) {
            if (-1L == mOverdueHeadId) {
                // Overdue orders use id 0, which no yyyyMMdd value can equal, so they never share
                // a header with any day (a negative id would mean no header at all).
                mOverdueHeadId = 0L;
            }
            id = mOverdueHeadId;
        } else {
            final String format = GROUP_ID_FORMAT.format(date);
            id = Long.parseLong(format);
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(VIEW_TYPE_STICKY, parent, false);
        return new TodoGroupHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TodoGroupHolder todoGroupHolder = (TodoGroupHolder) holder;
        Date now = new Date();
        Date date = mListItems.get(position).getDemDate();

        // Overdue is tested first, so an order due earlier today is labelled overdue, and one due
        // later today gets the orange today label. This matches the two header ids getHeaderId
        // gives them.
        if (now.after(date)) {
            todoGroupHolder.group.setText(R.string.erp_todo_p_overdue);
            todoGroupHolder.group.setTextColor(0xFFFF0000);
        } else if (TodoUtil.isSameDay(now, date)) {
            todoGroupHolder.group.setText(R.string.erp_todo_p_today);
            todoGroupHolder.group.setTextColor(0xFFFE9400);
        } else {
            // Future days other than today show month and day in gray.
            todoGroupHolder.group.setText(GROUP_FORMAT.format(date));
            todoGroupHolder.group.setTextColor(0xFF737373);
        }
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NON_STICKY;
    }

    /**
     * 刷新的数据进入原数据源备份和展示用的list中，更新显示
     * @param items 新的数据
     * @return 原数据源备份mOriginData
     */
    public List<EnPeopleOrder> setItemData(List<EnPeopleOrder> items) {
        // A null argument changes neither list and sends no notification.
        if (items != null) {
            // 当执行设置新的数据集的操作时，原有的备份集和展示集都要被置换掉
            mOriginData.clear();
            mOriginData.addAll(items);

            mListItems.clear();
            mListItems.addAll(items);

            notifyDataSetChanged();
        }

        // Returns the live backing list, so changes made by the caller reach the adapter without a
        // notification.
        return mOriginData;
    }

    /**
     * 加载更多的数据时，将获取到的新数据添加到原数据源的备份和待展示数据源中，更新显示
     * @param items 新增的数据
     * @return 原数据源备份mOriginData
     */
    public List<EnPeopleOrder> addItemData(List<EnPeopleOrder> items) {
        if (items != null) {
            // The adapter keeps no filter, so appended orders appear in the shown list even if the
            // last filter would reject them, until filter is called again.
            mOriginData.addAll(items);
            mListItems.addAll(items);

            notifyDataSetChanged();
        }
        return mOriginData;
    }

    /**
     * 对原数据源中的所有内容进行过滤，filter为null时展示全部数据
     * @param filter 过滤逻辑接口
     */
    public void filter(Filter filter) {
        // Clearing first means the shown list is rebuilt in load order from mOriginData; with no
        // loaded data it ends up empty either way.
        mListItems.clear();

        if (filter == null) {
            mListItems.addAll(mOriginData);
        } else {
            for (EnPeopleOrder data : mOriginData) {
                // An order is kept only when filter returns true; for example, a filter that
                // rejects every order leaves zero rows while mOriginData keeps them all.
                if (filter.filter(data)) {
                    mListItems.add(data);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 绑定holder的逻辑
     * Interface Used to bind data to an ItemViewHolder.
     */
    public interface ItemViewHolderBinder {

        /**
         * @param holder holder
         * @param position position
         * @param data T data
         */
        void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder data);
    }

    /**
     * 过滤条件，返回true的数据会被展示
     */
    public interface Filter {
        /**
         * Called once per loaded order on each filter call.
         */
        boolean filter(EnPeopleOrder data);
    }

    /**
     * DVA待办-我的任务切换界面--解析传过来的itemView布局(erp_todo_item_todo)
     */
    public static final class TodoOrderHolder extends RecyclerView.ViewHolder {

        public View point;
        public TextView timeline;
        public ImageView avatar;
        public TextView name;
        public TextView warn;
        public TextView hit;
        public TextView title;
        public Button first;
        public Button second;

        public TodoOrderHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.point);//圆点控件
            timeline = (TextView) itemView.findViewById(R.id.tv_timeline);//显示时间
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);//显示头像
            name = (TextView) itemView.findViewById(R.id.tv_name);//显示名字
            warn = (TextView) itemView.findViewById(R.id.tv_warn);//警告提示
            hit = (TextView) itemView.findViewById(R.id.tv_hit);//文本提示
            title = (TextView) itemView.findViewById(R.id.tv_title);//标题
            first = (Button) itemView.findViewById(R.id.btn_first);//第一个按钮
            second = (Button) itemView.findViewById(R.id.btn_second);//第二个按钮
        }
    }

    /**
     * DVA待办-我的任务切换界面--解析传过来的itemView布局(erp_todo_item_todo_group)
     */
    public static final class TodoGroupHolder extends RecyclerView.ViewHolder {
        TextView group;

        public TodoGroupHolder(View itemView) {
            super(itemView);
            group = (TextView) itemView.findViewById(R.id.tv_date);//待办红色、橙色或灰色的日期文本
        }
    }

}
