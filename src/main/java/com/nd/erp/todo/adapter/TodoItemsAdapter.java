/*
 * Shows EnToDoListItem entries in a RecyclerView with sticky date headers. Row binding is handed
 * to the ItemViewHolderBinder passed to the constructor, while the adapter itself decides the
 * grouping. getHeaderId puts every item whose end time has passed under one overdue header and
 * groups the rest by calendar day. onBindHeaderViewHolder labels each group as overdue, today or
 * month/day. Both header methods compare against the current time on each call, so groups shift as
 * time passes. setItemData replaces the list and addItemData appends to it, and each notifies a
 * full data change.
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
import com.nd.erp.todo.entity.EnToDoListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoItemsAdapter extends RecyclerView.Adapter<TodoItemsAdapter.TodoItemHolder>
        implements StickyRecyclerHeadersAdapter {

    /**
     * Eight-digit day key that getHeaderId parses to a long, so all end times on the same calendar
     * day map to one header id.
     */
    private static final SimpleDateFormat GROUP_ID_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Two-digit month and day, used as the header label for future days other than today.
     */
    private static final SimpleDateFormat GROUP_FORMAT = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * The layout resource ids double as view types, so onCreateViewHolder inflates the view type
     * directly.
     */
    private static final int VIEW_TYPE_NON_STICKY = R.layout.erp_todo_item_todo;
    private static final int VIEW_TYPE_STICKY = R.layout.erp_todo_item_todo_group;

    /**
     * Never null; setItemData and addItemData both return this live list rather than a copy.
     */
    private List<EnToDoListItem> mListItems = new ArrayList<>();

    private ItemViewHolderBinder mItemViewHolderBinder;

    /**
     * Stays -1 until getHeaderId sees the first overdue item, then stays 0 for the rest of the
     * adapter's life.
     */
    private long mOverdueHeadId = -1L;

    /**
     * 构造函数
     *
     * @param itemViewHolderBinder 在 {@link #onBindViewHolder(TodoItemHolder, int)} 中实现具体的绑定操作
     */
    public TodoItemsAdapter(ItemViewHolderBinder itemViewHolderBinder) {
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
    public TodoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TodoItemHolder(view);
    }

    /**
     * 逐条绑定，即每个数据 {@link EnToDoListItem} 赋给每一行的Item view的过程。
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(TodoItemHolder holder, int position) {
        mItemViewHolderBinder.onBindViewHolder(holder, position, mListItems.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular item.
        return position;
    }

    @Override
    public void onBindViewHolder(final TodoItemHolder holder, final int position, List<Object> payloads) {
        // The default implementation ignores payloads and falls back to the two-argument
        // onBindViewHolder, so partial updates still rebind the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public long getHeaderId(int position) {
        Date now = new Date();
        // The end time must be non-null, because Date.after throws on null.
        Date date = mListItems.get(position).getEndTime();

        final long id;
        // An end time equal to now is not yet overdue; only times strictly before now are.
        if (now.after(date)) {
            if (-1L == mOverdueHeadId) {
                // Overdue items use id 0, which no yyyyMMdd value can equal, so they never share
                // a header with any day.
                mOverdueHeadId = 0L;
            }
            id = mOverdueHeadId;
        } else {
            String format = GROUP_ID_FORMAT.format(date);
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
        Date date = mListItems.get(position).getEndTime();

        // Overdue is tested before today, so an item due earlier today is labelled overdue in red,
        // and only later times today get the orange today label. This matches the ids getHeaderId
        // gives these items.
        if (now.after(date)) {
            todoGroupHolder.group.setText(R.string.erp_todo_p_overdue);
            todoGroupHolder.group.setTextColor(0xFFFF0000);
        } else if (TodoUtil.isSameDay(now, date)) {
            todoGroupHolder.group.setText(R.string.erp_todo_p_today);
            todoGroupHolder.group.setTextColor(0xFFFE9400);
        } else {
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
        // Every row uses the same item layout; headers are inflated separately through
        // onCreateHeaderViewHolder.
        return VIEW_TYPE_NON_STICKY;
    }

    /**
     *  添加的数据进入list中，更新显示
     * @param items
     * @return
     */
    public List<EnToDoListItem> setItemData(List<EnToDoListItem> items) {
        // A null argument leaves the list untouched and sends no notification.
        if (items != null) {
            mListItems.clear();
            mListItems.addAll(items);
            notifyDataSetChanged();
        }
        return mListItems;
    }

    /**
     * 将获取到的list追加到原来的listItem中，更新显示
     * @param items
     * @return
     */
    public List<EnToDoListItem> addItemData(List<EnToDoListItem> items) {
        if (items != null) {
            // notifyDataSetChanged rebinds everything rather than announcing only the inserted
            // range.
            mListItems.addAll(items);
            notifyDataSetChanged();
        }
        return mListItems;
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
        void onBindViewHolder(TodoItemHolder holder, int position, EnToDoListItem data);
    }

    /**
     * DVA待办事宜－－解析传过来的item view布局(erp_todo_item_todo)
     */
    public static final class TodoItemHolder extends RecyclerView.ViewHolder {

        public View point;
        public TextView timeline;
        public ImageView avatar;
        public TextView name;
        public TextView warn;
        public TextView hit;
        public TextView title;
        public Button first;
        public Button second;

        public TodoItemHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.point);
            timeline = (TextView) itemView.findViewById(R.id.tv_timeline);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            warn = (TextView) itemView.findViewById(R.id.tv_warn);
            hit = (TextView) itemView.findViewById(R.id.tv_hit);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            first = (Button) itemView.findViewById(R.id.btn_first);
            second = (Button) itemView.findViewById(R.id.btn_second);
        }
    }

    /**
     * DVA待办事宜－－解析传过来的group布局(erp_todo_item_todo_group)
     */
    public static final class TodoGroupHolder extends RecyclerView.ViewHolder {
        TextView group;

        public TodoGroupHolder(View itemView) {
            super(itemView);
            group = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

}
