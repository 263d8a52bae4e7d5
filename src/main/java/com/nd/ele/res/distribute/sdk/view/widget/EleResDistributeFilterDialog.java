/*
 * Shows a dialog holding a four-column grid of resource types that the user can select, then hands
 * the selection back to the host. The static factory puts the delegate and the single-choice flag
 * into the fragment arguments, and the fields marked @Restore read them back under the same keys.
 * When the base dialog calls afterCreate, the code binds the views, wires the buttons and builds
 * the adapter, in that order. Pressing the confirm button passes the adapter's selected codes and
 * types to the FilterClick callback, if one is set, and then dismisses the dialog.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.module.ResourceType;
import com.nd.ele.res.distribute.sdk.view.adapter.EleResDistributeResFilterAdapter;
import com.nd.ele.res.distribute.sdk.view.base.BaseDialogFragment;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

public class EleResDistributeFilterDialog extends BaseDialogFragment {
    public static final String TAG = "EleResDistributeFilterDialog";

    private ImageView mIvCancel;
    private RecyclerView mRvFilter;
    private Button mBtnSure;
    /**
     * Read only once, in initListener, so setOnCancelClickListener must be called before
     * afterCreate runs; setting it later does not change the cancel icon.
     */
    private View.OnClickListener mOnClickListener;
    private EleResDistributeResFilterAdapter adapter;

    /**
     * Filled from the argument key "delegate" that newInstance writes; the same pairing links
     * "is_single_choose" to isSingleChoose.
     */
    @Restore("delegate")
    private ResListDelegate mDelegate;
    /**
     * Stays an empty list when there is no delegate or the delegate has no resource types, so the
     * adapter gets an empty list rather than null.
     */
    private List<ResourceType> mResourceTypes = new ArrayList<>();
    @Restore("is_single_choose")
    private boolean isSingleChoose;
    /**
     * Read when the confirm button is clicked, so it can be set at any time before that click.
     */
    private FilterClick filterClick;

    public static EleResDistributeFilterDialog newInstance(ResListDelegate delegate) {
        return newInstance(delegate, false);
    }

    public static EleResDistributeFilterDialog newInstance(ResListDelegate delegate, boolean isSingleChoose) {
        EleResDistributeFilterDialog fragment = new EleResDistributeFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("delegate", delegate);
        bundle.putBoolean("is_single_choose", isSingleChoose);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.EleResDistributeFilterDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_filter_dialog;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        if(mDelegate!=null && mDelegate.getResourceType()!=null){
            mResourceTypes = mDelegate.getResourceType();
        }
        // initListener needs the views from initView, and the confirm handler reads the adapter
        // that initRecyclerView creates.
        initView();
        initListener();
        initRecyclerView();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElResDialogWindowAnimFade;
    }

    private void initView() {
        mIvCancel = (ImageView) findViewCall(R.id.ele_qa_iv_cancel);
        mRvFilter = (RecyclerView) findViewCall(R.id.rv_filter);
        mBtnSure = (Button) findViewCall(R.id.btn_sure);
    }

    private void initListener() {
        mIvCancel.setOnClickListener(mOnClickListener);
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filterClick != null){
                    // The adapter keeps the selection state, and both lists are read at the moment
                    // of the click.
                    filterClick.filterComplete(adapter.getSelectCodes(), adapter.getSelectResType());
                }
                // The dialog closes even when no callback is set.
                dismiss();
            }
        });
    }

    private void initRecyclerView(){
        adapter = new EleResDistributeResFilterAdapter(getContext(), mResourceTypes);
        adapter.setSingleChoose(isSingleChoose);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        mRvFilter.setLayoutManager(layoutManager);
        mRvFilter.setAdapter(adapter);
        // The delegate is handed over after the adapter is attached; it may be null if the
        // argument was missing.
        adapter.setData(mDelegate);
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setFilterClick(FilterClick filterClick) {
        this.filterClick = filterClick;
    }

    public interface FilterClick{
        void filterComplete(List<String> selectCodes, List<ResourceType> resourceTypes);
    }
}
