/*
 * Shows tool groups as rows, each with a localized title and a nested four-column grid built by
 * ToolItemAdapter, plus an optional footer view as the last row. Row 0 is the common-tools group,
 * and mCommonToolItems holds the list taken from that group. The button on row 0 toggles edit
 * mode. While editing, row 0's grid can be reordered by dragging and shows remove buttons, and the
 * other rows show add buttons for tools that can still join the common list. The grid's callbacks
 * add, remove or open tools through this adapter, and each change rebinds every row. Leaving edit
 * mode passes the common list to CommonToolSaveListener, and a listener may block the save while
 * the list has fewer than 4 entries.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工具rv的adapter
 */
public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        ToolItemAdapter.CommonToolBeanListener {

    private Context mContext;
    /**
     * Groups in display order; index 0 is always treated as the editable common group.
     */
    private List<ToolBean> mData;

    /**
     * View types: TYPE_FOOTER is used only for the last position and only while a footer view is
     * set.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private View mFooterView;

    /**
     * Never null once the constructor or setData has run, because getCommonToolItems falls back to
     * an empty list.
     */
    private List<AppInfoData> mCommonToolItems;
    private CommonToolSaveListener mListener;

    /**
     * mEdit is flipped by the row-0 button; mIsShow follows it and decides whether row 0 shows its
     * tip text.
     */
    private boolean mEdit = false;
    private boolean mIsShow;

    private OnEditListener mOnEditListener;
    private OnGoToCmpListener mOnGoToCmpListener;

    /**
     * One callback and helper serve all rows: the helper is attached to row 0's grid while editing
     * and detached again when the edit is saved.
     */
    private ToolItemTouchHelperCallback mToolItemTouchHelperCallback = new ToolItemTouchHelperCallback();
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mToolItemTouchHelperCallback);

    public ToolAdapter(Context context, List<ToolBean> items) {
        this.mContext = context;
        this.mData = items;

        getCommonToolItems(items);
    }

    public void setOnCommonToolSaveListener(CommonToolSaveListener listener) {
        this.mListener = listener;
    }

    public void setmOnEditListener(OnEditListener listener) {
        this.mOnEditListener = listener;
    }

    public void setOnGoToCmpListener(OnGoToCmpListener listener) {
        mOnGoToCmpListener = listener;
    }

    public void setData(List<ToolBean> items) {
        this.mData = items;

        getCommonToolItems(items);

        notifyDataSetChanged();
    }

    /**
     * Takes the first group's item list, or a new empty list when there are no groups or the first
     * group has none, so later size, contains, add and remove calls never see null.
     */
    private void getCommonToolItems(List<ToolBean> items) {
        if (items != null && items.size() > 0 && items.get(0).getItems() != null) {
            mCommonToolItems = items.get(0).getItems();
        } else {
            mCommonToolItems = new ArrayList<>();
        }
    }

    public List<AppInfoData> getCurrentCommonTools() {
        return mCommonToolItems;
    }

    public boolean isEdit() {
        return mEdit;
    }

    /**
     * getItemCount already counts the footer once it is set, so getItemCount() - 1 is the footer's
     * index; e.g. 3 groups give a count of 4 and an insertion at 3.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder;
        // The footer holder wraps the supplied view; MyViewHolder skips its view lookups for it.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            myViewHolder = new MyViewHolder(mFooterView);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.erp_tool_item, parent, false);
            myViewHolder = new MyViewHolder(v);
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are left exactly as supplied; only group rows are bound.
        if (getItemViewType(position) == TYPE_NORMAL) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            ToolBean toolBean = mData.get(position);
            if (ClientResourceUtils.getAppMafAcceptLanguage().equals("en")) {
                myHolder.tvTitle.setText(toolBean.getGroupNameEn());
            } else {
                myHolder.tvTitle.setText(toolBean.getGroupName());
            }

            if (position == 0 && mIsShow) {
                myHolder.tvTip.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvTip.setVisibility(View.INVISIBLE);
            }

            // Only row 0 has the edit/save button, and its label follows the current mode.
            myHolder.tvBtn.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            myHolder.tvBtn.setOnClickListener(this);
            myHolder.tvBtn.setText(mEdit ? R.string.co_base_text_save : R.string.co_base_text_edit);

            // A fresh child adapter is built on every bind. displayBtn is mEdit and displayDelete
            // is true only for row 0, so while editing row 0 shows remove buttons and other rows
            // show add buttons.
            ToolItemAdapter adapter = new ToolItemAdapter(
                    mContext,
                    toolBean.getItems(),
                    mEdit,
                    position == 0,
                    this
            );
            myHolder.rvItems.setAdapter(adapter);

            // Dragging is enabled only for row 0 in edit mode; the callback gets that row's list
            // and adapter, so onMove reorders the common tools in place.
            if (mEdit && position == 0) {
                mToolItemTouchHelperCallback.setToolItems(toolBean.getItems(), adapter);
                mItemTouchHelper.attachToRecyclerView(myHolder.rvItems);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // The footer adds one row; e.g. 3 groups with a footer give 4, and null data with a footer
        // gives 1.
        return mFooterView != null ? (mData == null ? 1 : mData.size() + 1) : (mData == null ? 0 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        return (mFooterView != null && position == getItemCount() - 1) ? TYPE_FOOTER : TYPE_NORMAL;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvTip;
        private TextView tvBtn;
        private RecyclerView rvItems;

        MyViewHolder(View itemView) {
            super(itemView);
            if (itemView == mFooterView) {
                return;
            }

            tvTitle = (TextView) itemView.findViewById(R.id.tv_tool_title);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tool_tip);
            tvBtn = (TextView) itemView.findViewById(R.id.tv_tool_btn);
            rvItems = (RecyclerView) itemView.findViewById(R.id.gd_tools);

            // Four cells per grid row.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
            rvItems.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onClick(View v) {
        // While editing with fewer than 4 common tools, a set save listener gets onNotSave and the
        // mode stays as it is; e.g. with 3 tools nothing toggles. With no listener the click falls
        // through and toggles.
        if (mEdit && mCommonToolItems != null && mCommonToolItems.size() < 4) {
            if (mListener != null) {
                mListener.onNotSave();
                return;
            }
        }
        // The edit listener is told the new mode before the save listener runs.
        mEdit = !mEdit;

        if (mOnEditListener != null) {
            mOnEditListener.onEdit(mEdit);
        }

        if (!mEdit) {
            mIsShow = false;
            if (mListener != null) {
                mListener.onSave(mCommonToolItems);
            }
            // Detaching stops drag reordering on row 0 once edit mode ends.
            mItemTouchHelper.attachToRecyclerView(null);
            ((TextView) v).setText(R.string.co_base_text_edit);
        } else {
            mIsShow = true;
            ((TextView) v).setText(R.string.co_base_text_save);
        }

        // Rebinds every row so each grid is rebuilt with the new mode and button flags.
        notifyDataSetChanged();
    }

    @Override
    public void addCommonItem(AppInfoData item) {
        // Appends to the end of the common list; the full refresh makes the other rows recheck
        // their add buttons against the new size.
        mCommonToolItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void removeCommonItem(AppInfoData item) {
        // Removes the first entry equal to the item, by AppInfoData.equals.
        mCommonToolItems.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public boolean canAddToCommonItem(AppInfoData item) {
        // Caps the common list at 4 and keeps duplicates out; e.g. at 4 entries every add button
        // is hidden on the next bind.
        return mEdit && mCommonToolItems != null && mCommonToolItems.size() < 4 && !mCommonToolItems.contains(item);
    }

    @Override
    public void gotoCmp(String cmp) {
        if (mOnGoToCmpListener != null) {
            mOnGoToCmpListener.goToCmp(cmp);
        }
    }

    /**
     * Drives drag reordering inside row 0's grid using the list and adapter handed over by
     * setToolItems.
     */
    private static class ToolItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private List<AppInfoData> mToolItems;
        private ToolItemAdapter mAdapter;

        private void setToolItems(List<AppInfoData> toolItems, ToolItemAdapter adapter) {
            this.mToolItems = toolItems;
            this.mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 只允许左右拖动，不允许滑动
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Positions are indexes within row 0's grid, matching indexes into mToolItems.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // Adjacent swaps shift the dragged item one step at a time; e.g. moving 0 to 2 in
            // [A,B,C] gives [B,A,C] then [B,C,A], so A lands at 2 and the others move left, which
            // is what notifyItemMoved expects.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mToolItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mToolItems, i, i - 1);
                }
            }
            // Notifies the child grid adapter, not the outer one, so only that grid animates.
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // 不处理滑动，但是此处要重写且什么都不做
        }
    }

    /**
     * save gets the common list when edit mode ends; onNotSave is called instead while fewer than
     * 4 tools are chosen.
     */
    public interface CommonToolSaveListener {
        void onSave(List<AppInfoData> list);

        void onNotSave();
    }

    public interface OnEditListener {
        void onEdit(boolean edit);
    }

    public interface OnGoToCmpListener {
        void goToCmp(String cmp);
    }
}
