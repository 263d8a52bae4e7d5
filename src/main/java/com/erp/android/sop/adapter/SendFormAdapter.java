/*
 * Binds sent forms into RecyclerView rows with one button that either opens the form or shows an
 * unsupported notice. When the adapter is built with hasRead false, each tap on a supported form
 * also posts a read message on an IO thread. A reply containing "Y" makes the hosting
 * EsopHomeActivity recount and notifies the OnReadSuccessListener. Navigation starts at once and
 * does not wait for that reply, and each read request is added to the caller's
 * CompositeSubscription.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.view.EsopHomeActivity;
import com.erp.android.sop.view.EsopSendFormFragment;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SendFormAdapter extends BaseFormAdapter {

    private String lookDetail, noSupported;//按钮可点击和不可点击的提示字符串
    private EsopSendFormFragment.OnReadSuccessListener mOnReadSuccessListener;
    /**
     * Set once by the constructor and shared by all rows. Nothing in this adapter changes it, so
     * while it is false, every tap on a supported row posts the read message.
     */
    private boolean mHasRead = false;//此单据是否已阅真实标志位
    private CompositeSubscription mCompositeSubscription;

    public SendFormAdapter(Context mContext, ArrayList<FormSearchResponse> forms,
                           EsopSendFormFragment.OnReadSuccessListener onReadSuccessListener,
                           CompositeSubscription compositeSubscription, boolean hasRead) {

        super(mContext, forms);

        mOnReadSuccessListener = onReadSuccessListener;
        lookDetail = mContext.getResources().getString(R.string.ERP_ESOP_Look_Detail);
        noSupported = mContext.getResources().getString(R.string.ERP_ESOP_No_Supported);
        mCompositeSubscription = compositeSubscription;
        mHasRead = hasRead;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View v = mInflater.inflate(R.layout.item_esop_send_form, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        final FormSearchResponse mItem = forms.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // Any non-zero support value gets the detail label and the selector background; 0 gets the
        // pressed-grey background and the unsupported label.
        if(mItem.getLSuppostMobile() != 0 ) {

            //手机端支持该订单
            viewHolder.btnOrderOne.setBackgroundResource(R.drawable.selector_esop_btn_grey);
            viewHolder.btnOrderOne.setText(lookDetail);
        } else {

            //手机端不支持该订单
            viewHolder.btnOrderOne.setBackgroundResource(R.drawable.erp_esop_btn_grey_press);
            viewHolder.btnOrderOne.setText(noSupported);
        }

        //查看详情或不支持提示点击事件
        viewHolder.btnOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mItem.getLSuppostMobile() != 0) {

                    // The read message is started before navigating but runs asynchronously, so
                    // the screen change below happens without waiting for it.
                    if(!mHasRead) {
                        //如果还没有被阅，则发送被阅消息，并且刷新计数
                        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                String result = null;
                                try {

                                    // Any exception from the post is caught and turned into a null
                                    // result, so onError is not reached from here and onNext still
                                    // fires once, with null.
                                    result = EsopPostBz.SaveSendMsg("" + mItem.getLVoucherCode(), "" + mItem.getPkey(), "已阅本单据");
                                } catch (Exception e) {

                                    result = null;
                                    e.printStackTrace();

                                } finally {

                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(String result) {

                                        // A reply counts as success when it contains "Y" anywhere.
                                        // A null reply or any other text does nothing and shows no
                                        // toast.
                                        if(result != null && result.contains("Y")) {

                                            //已阅成功
                                            ((EsopHomeActivity) mContext).getFormCenterCount();//重新计数
                                            if(mOnReadSuccessListener != null) {

                                                mOnReadSuccessListener.onReadSuccess();//刷新数据
                                            }
                                        }
                                    }
                                });
                        // Added to the caller's composite so that unsubscribing it drops replies
                        // that are still pending.
                        mCompositeSubscription.add(subscription);
                    }

                    // Values 1 and 2 open the form detail with its key; any other non-zero value
                    // opens the form's link through IntentHelp.toForm.
                    if(mItem.getLSuppostMobile() == 1 || mItem.getLSuppostMobile() == 2) {

                        IntentHelp.toFormDetail(mContext, "" + mItem.getLVoucherCode(), "" + mItem.getPkey(),
                                mItem.getSVoucherName(), mItem.getSSubmitPerson(),
                                mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());

                    } else {

                        IntentHelp.toForm(mContext, mItem.getSLink(), mItem.getSVoucherName());
                    }
                } else {

                    ToastHelper.displayToastShort(mContext, "手机端暂不支持该类单据查看功能");
                }
            }
        });

        // The avatar is set only when a submitter ID exists. A non-numeric ID loads the avatar for
        // 0, and a null ID leaves whatever avatar the recycled holder last showed.
        if(mItem.getSSubmitPerson() != null) {
            long uid = 0;
            try {

                uid = Long.parseLong(mItem.getSSubmitPerson());
            } catch (Exception e) {
                uid = 0;
            } finally {

                AvatarLoaderUtil.displayAvatar(uid, viewHolder.rIvAvatar, null);
            }
        }

        viewHolder.tvOrderName.setText(mItem.getSVoucherName());
        viewHolder.tvPersonName.setText(mItem.getSSubmitPersonName());
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView rIvAvatar;
        private TextView tvOrderName;//订单名称
        private TextView tvPersonName;//发送者
        private Button btnOrderOne;//查看详情/不支持
        public ViewHolder(View itemView) {
            super(itemView);

            rIvAvatar = (RoundImageView) itemView.findViewById(R.id.rIv_avatar);
            tvOrderName = (TextView) itemView.findViewById(R.id.tv_orderName);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_personName);
            btnOrderOne = (Button) itemView.findViewById(R.id.btn_orderOne);
        }
    }
}
