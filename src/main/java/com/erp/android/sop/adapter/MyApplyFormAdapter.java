/*
 * Binds each form the user submitted into a RecyclerView row, in one of two modes fixed at
 * construction: unarchived rows show a coloured flow status and an urge button, and archived rows
 * show the finish date and hide that button. onBindViewHolder fills in the text, loads the
 * submitter's avatar and wires two buttons. The first button calls Urge, which sends the urge
 * request on an IO thread and shows a toast with the outcome on the main thread. The second button
 * opens the form detail or shows a toast. Every urge subscription goes into the
 * CompositeSubscription passed in by the caller.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.entity.Result;
import com.erp.common.util.DateUtil;
import com.erp.common.util.GxToastUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyApplyFormAdapter extends BaseFormAdapter {

    private GxToastUtil toastUtil;
    private CompositeSubscription mCompositeSubscription;
    private String urgeSuccess, urgeFailure;//催办成功和失败的提示
    private int abordColor, dealColor, grayColor;//状态颜色
    private String status, dealing, rejected, obsolete, archived, archivedTime;//订单状态
    private String lookDetail, noSupported;//按钮可点击和不可点击的提示字符串
    public static final  int NOFILE = 1;//未归档
    public static final int FILE = 2;//已归档
    /**
     * Compared only against NOFILE in onBindViewHolder: NOFILE selects the status layout, and FILE
     * or any other value selects the archived layout, for every row.
     */
    private int state = NOFILE;//订单状态，默认未归档

    /**
     * 构造函数
     * @param mContext
     * @param forms 我的申请Item数据源
     * @param state 订单状态
     * @param compositeSubscription
     */
    public MyApplyFormAdapter(Context mContext, ArrayList<FormSearchResponse> forms, int state, CompositeSubscription compositeSubscription
    ) {

        super(mContext, forms);
        this.state = state;
        toastUtil = new GxToastUtil(mContext);

        // Colours and strings are resolved once here, so each bind only assigns cached values.
        Resources resources = mContext.getResources();
        abordColor = resources.getColor(R.color.esop_golden);
        dealColor = resources.getColor(R.color.esop_blue);
        grayColor = resources.getColor(R.color.erp_gray);
        status = resources.getString(R.string.ERP_ESOP_status);
        dealing = resources.getString(R.string.ERP_ESOP_dealing);
        rejected = resources.getString(R.string.ERP_ESOP_rejected);
        obsolete = resources.getString(R.string.ERP_ESOP_obsolete);
        archived = resources.getString(R.string.ERP_ESOP_archived);
        archivedTime = resources.getString(R.string.ERP_ESOP_archivedTime);
        lookDetail = resources.getString(R.string.ERP_ESOP_Look_Detail);
        noSupported = resources.getString(R.string.ERP_ESOP_No_Supported);
        urgeSuccess = resources.getString(R.string.ERP_ESOP_Urge_Success);
        urgeFailure = resources.getString(R.string.ERP_ESOP_Urge_Failure);

        // Urge adds each request to this composite and never unsubscribes it itself, so cancelling
        // is left to the caller.
        mCompositeSubscription = compositeSubscription;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View v = mInflater.inflate(R.layout.item_esop_myapply_form, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // Captured as final so both click listeners below act on the form bound at this position;
        // the listeners are replaced on every bind, so a recycled holder never acts on an older
        // item.
        final FormSearchResponse mItem = forms.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvOrderName.setText(mItem.getSVoucherName());
        viewHolder.tvPersonName.setText(mItem.getSSubmitPersonName());

        if(state == NOFILE) {
            viewHolder.tvStateName.setText(status);//未归档状态，设置申请状态
            // Mapping: 1 dealing and 2 archived in blue, 3 rejected and 4 obsolete in golden. Any
            // other value leaves the text and colour set by the holder's previous binding.
            int flowState = mItem.getLFlowState();
            if (flowState == 1) {
                viewHolder.tvState.setText(dealing);
                viewHolder.tvState.setTextColor(dealColor);
            } else if (flowState == 3) {
                viewHolder.tvState.setText(rejected);
                viewHolder.tvState.setTextColor(abordColor);
            } else if (flowState == 4) {
                viewHolder.tvState.setText(obsolete);
                viewHolder.tvState.setTextColor(abordColor);
            } else if (flowState == 2) {
                viewHolder.tvState.setText(archived);
                viewHolder.tvState.setTextColor(dealColor);
            }
            // Made visible explicitly because a recycled holder may come from the archived branch,
            // which hides the button.
            viewHolder.btnOrderOne.setVisibility(View.VISIBLE);//显示催办按钮

        } else {
            viewHolder.tvStateName.setText(archivedTime);//归档状态，设置归档时间
            // Cleared first so that a missing or filtered finish date leaves the field blank
            // instead of showing a recycled value.
            viewHolder.tvState.setText("");

            if(mItem.getDFinishTime() != null) {

                Date date = mItem.getDFinishTime();
                if(date != null) {
                    String dateStr = DateUtil.dateToStr(date);
                    // An empty formatted date, or one equal to 2000-01-01, is not shown, and the
                    // field stays blank.
                    if(!(TextUtils.isEmpty(dateStr) || dateStr.equals("2000-01-01"))) {
                        viewHolder.tvState.setText(dateStr);
                    }
                }
            }

            viewHolder.tvState.setTextColor(grayColor);
            // INVISIBLE rather than GONE keeps the button's space in the row, so both modes share
            // the same layout.
            viewHolder.btnOrderOne.setVisibility(View.INVISIBLE); //不支持催办
        }

        // A submitter ID that is null or not a number makes Long.parseLong throw, and uid falls
        // back to 0. The finally block loads an avatar either way, e.g. "abc" leads to
        // displayAvatar(0, ...).
        long uid = 0;
        try {

            uid = Long.parseLong(mItem.getSSubmitPerson());
        } catch (Exception e) {
            uid = 0;
        } finally {

            AvatarLoaderUtil.displayAvatar(uid, viewHolder.rIvAvatar, null);
        }

        //催办点击事件
        viewHolder.btnOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Urge(mItem.getLFormInstanceCode());//催办
            }
        });

        //查看详情或不支持提醒
        if(mItem.getLSuppostMobile() != 0 ) {

            //手机端支持该订单
            viewHolder.btnOrderTwo.setBackgroundResource(R.drawable.selector_esop_btn_grey);
            viewHolder.btnOrderTwo.setText(lookDetail);
        } else {

            //手机端不支持该订单
            viewHolder.btnOrderTwo.setBackgroundResource(R.drawable.erp_esop_btn_grey_press);
            viewHolder.btnOrderTwo.setText(noSupported);
        }

        //查看详情或不支持提示点击事件
        viewHolder.btnOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only support values 1 and 2 open the detail screen; any other value, including
                // 0, shows the fixed toast text.
                if(mItem.getLSuppostMobile() == 1 || mItem.getLSuppostMobile() == 2) {

                    // Concatenating with "" passes the voucher code and key in their string form.
                    IntentHelp.toFormDetail(mContext, "" + mItem.getLVoucherCode(), "" + mItem.getPkey(),
                            mItem.getSVoucherName(), mItem.getSSubmitPerson(), mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());

                } else {

                    ToastHelper.displayToastShort(mContext, "手机端暂不支持该类单据查看功能");
                }
            }
        });
    }

    /**
     * 催办
     * @param LFormInstanceCode
     */
    private void Urge(final int LFormInstanceCode) {

        // The request body runs on Schedulers.io(), and results are delivered on the Android main
        // thread so the toasts can touch the UI.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Result>() {

            @Override
            public void call(Subscriber<? super Result> subscriber) {
                Result result = EsopPostBz.Urge(LFormInstanceCode);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An exception thrown by the urge request shows the failure text.
                    @Override
                    public void onError(Throwable e) {

                        toastUtil.show(urgeFailure);
                    }

                    @Override
                    public void onNext(Result result) {

                        // Success needs a non-null Result with code 1. A null result or any other
                        // code, e.g. 0, shows urgeFailure.
                        if(result != null && result.getCode() == 1) {

                            toastUtil.show(urgeSuccess);
                        } else {

                            toastUtil.show(urgeFailure);
                        }
                    }
                });
        // Once this composite has been unsubscribed, RxJava unsubscribes any subscription added to
        // it afterwards straight away, so later urge replies are dropped.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Holds the row's views, found once when the row is created, so binding does no findViewById
     * lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView rIvAvatar;
        private TextView tvOrderName;//订单名称
        private TextView tvPersonName;//发送者
        private TextView tvStateName, tvState;//当前状态/归档时间显示
        private Button btnOrderOne;//催办/空
        private Button btnOrderTwo;//查看详情/不支持
        public ViewHolder(View itemView) {
            super(itemView);

            rIvAvatar = (RoundImageView) itemView.findViewById(R.id.rIv_avatar);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_orderName);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_personName);
            tvStateName = (TextView) itemView.findViewById(R.id.tv_stateName);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            btnOrderOne = (Button) itemView.findViewById(R.id.btn_orderOne);
            btnOrderTwo = (Button) itemView.findViewById(R.id.btn_orderTwo);
        }
    }
}
