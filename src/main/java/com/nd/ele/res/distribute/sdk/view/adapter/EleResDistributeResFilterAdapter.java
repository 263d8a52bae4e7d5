/*
 * Shows resource types as buttons and tracks which ones are selected for filtering. Selection is
 * kept in three places that must stay in step: each ResourceType's selected flag, the code list
 * mSelectCode and the object list mSelectResType. setData rebuilds the list with an "all" entry at
 * index 0 followed by the delegate's types, then applies the delegate's codes through
 * resetSelectStates. After that, clicks in FilterHolder update all three in place and redraw.
 */
package com.nd.ele.res.distribute.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.module.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 适配器
 */
public class EleResDistributeResFilterAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ResourceType> mResourceTypes;
    private LayoutInflater mInflater;
    ResourceType allResourceType;
    /**
     * Codes of the chosen types; an empty list means the all entry is in effect. getSelectCodes
     * returns this same list, so callers see later changes.
     */
    private List<String> mSelectCode = new ArrayList<>();
    /** 已选择的题型列表 */
    private List<ResourceType> mSelectResType = new ArrayList<>();
    /** 是否单选  false：多选  true：单选，显示全部 */
    private boolean isSingleChoose = false;

    private EleResDistributeResFilterAdapter() {
    }

    /**
     * 初始化adapter
     *
     * @param context
     * @param resourceTypes 标签列表
     */
    public EleResDistributeResFilterAdapter(Context context, List<ResourceType> resourceTypes) {
        mContext = context;
        // The caller's list is used as given, but resetSelectStates and the multi-choice click
        // treat index 0 as the all entry.
        mResourceTypes = resourceTypes;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSingleChoose(boolean singleChoose) {
        this.isSingleChoose = singleChoose;
    }

    public
    @Override
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FilterHolder(mInflater.inflate(R.layout.ele_res_distribute_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mResourceTypes !=null) {
            ResourceType rt = mResourceTypes.get(position);
            if (holder instanceof FilterHolder) {
                ((FilterHolder) holder).bind(rt);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mResourceTypes == null)
            return 0;
        return mResourceTypes.size();
    }

    public void setData(ResListDelegate resListDelegate) {
        mResourceTypes = new ArrayList<>();
        mResourceTypes.add(getAllResourceType());
        // getResourceType must return a non-null list because isEmpty is called on it; an empty
        // list leaves only the all entry.
        if (mResourceTypes != null && !resListDelegate.getResourceType().isEmpty()) {
            mResourceTypes.addAll(resListDelegate.getResourceType());
        }
        resetSelectStates(resListDelegate.getCodes());
        notifyDataSetChanged();
    }

    /**
     * Example: codes ["a"] over [All, a, b] selects only a, and mSelectResType becomes [a]; null
     * or empty codes select only All. Index 0 is read unconditionally, so the list must not be
     * empty.
     */
    public void resetSelectStates(List<String> selectCodes) {
        updateSelectCodes(selectCodes);
        mSelectResType.clear();
        mResourceTypes.get(0).setSelected(mSelectCode.isEmpty());
        for (int i = 1; i < mResourceTypes.size(); i++) {
            boolean isSelect = mSelectCode.contains(mResourceTypes.get(i).getCode());
            mResourceTypes.get(i).setSelected(isSelect);
            if (isSelect){
                mSelectResType.add(mResourceTypes.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void updateSelectCodes(List<String> selectCodes) {
        mSelectCode.clear();
        if (selectCodes != null && selectCodes.size() > 0) {
            mSelectCode.addAll(selectCodes);
        }
    }

    ResourceType getAllResourceType() {
        if (allResourceType == null) {
            allResourceType = new ResourceType("", mContext.getString(R.string.ele_res_distribute_all));
        }
        // The flag is forced back to true on every call because the same reused object may have
        // been deselected by an earlier click.
        allResourceType.setSelected(true);
        return allResourceType;
    }

    /**
     * 判断是否是全部选项
     *
     * @param code 标签code
     */
    boolean isAllOptions(String code) {

        // TextUtils.isEmpty is true for both null and "", so any type without a code behaves as
        // the all option.
        if (TextUtils.isEmpty(code)) {
            return true;
        }
        return false;
    }

    public List<String> getSelectCodes() {
        return mSelectCode;
    }

    public List<ResourceType> getSelectResType(){
        return mSelectResType;
    }

    class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Button mBtnFilter;
        private ResourceType mResourceType;

        public FilterHolder(View itemView) {
            super(itemView);
            mBtnFilter = (Button) itemView.findViewById(R.id.btn_filter);
            mBtnFilter.setOnClickListener(this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bind(ResourceType resourceType) {
            if (resourceType == null) {
                return;
            }
            mResourceType = resourceType;
            mBtnFilter.setText(mResourceType.getName());
            mBtnFilter.setSelected(mResourceType.isSelected());
        }

        @Override
        public void onClick(View v) {
            if (mResourceTypes == null) {
                return;
            }

            int position = getAdapterPosition();

            ResourceType rt = mResourceTypes.get(position);
            // Tapping an already-selected item does nothing, so the same code is not added twice
            // by repeated taps. A selection is cleared only by choosing All, or by choosing
            // another item in single mode.
            if (rt == null || rt.isSelected()) {
                return;
            }

            // Both cases reset every flag and both lists, then record the clicked code unless it
            // is the all entry, so an empty mSelectCode again means All.
            if (isSingleChoose || isAllOptions(rt.getCode())) {

                //设置所有状态为未选择， 选中当前点击项
                for (int i = 0; i < mResourceTypes.size(); i++) {
                    mResourceTypes.get(i).setSelected(false);
                }
                mSelectCode.clear();
                mSelectResType.clear();
                if (!isAllOptions(rt.getCode())) {
                    mSelectCode.add(mResourceType.getCode());
                    mSelectResType.add(mResourceType);
                }
            } else {
                //设置题型（存储code）
                //选择 非例如全部这样的选项， 取消添加的选项选择， 点击项选中
                mResourceTypes.get(0).setSelected(false);
                mSelectCode.add(mResourceType.getCode());
                mSelectResType.add(mResourceType);
            }
            // The clicked item is marked last so that the reset loop above cannot undo it.
            mResourceTypes.get(position).setSelected(true);

            notifyDataSetChanged();
        }
    }

}
