/*
 * Backs a RecyclerView list of form instances, showing each row's submitter, form type icon,
 * abstract, state label and time, with quick actions in a long-press popup. Three parallel lists
 * stay index-aligned: the forms themselves, a FormItemState of precomputed display values per
 * form, and a list of digit positions per abstract. setmFormList and addmFormList build the
 * derived entries, and every removal drops the same index from all three. Popup buttons come back
 * through onBtnClicked, which runs mark-read or quick-approval calls on an IO thread and handles
 * each result on the main thread by updating local storage, broadcasting count changes and
 * refreshing rows. A removed row that is on screen is flagged by removeFormItem, animated by
 * onBindViewHolder through animDelete, and dropped from the lists only once its height has
 * collapsed.
 */
package com.nd.erp.esop.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.MoveDistanceGetRunnable;
import com.erp.common.util.TextViewUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.erp.esop.CloudESOPConfig;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.ApprovalResponse;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.MessageResult;
import com.nd.erp.esop.pop.OperationPop;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The adapter is also the popup's button listener, so the button labels set in the constructor are
 * the same strings that onBtnClicked later compares against.
 */
public class EsopFormAdapter extends RecyclerView.Adapter implements OperationPop.OnBtnClickListener{

    /**
     * Values for the animType argument of removeFormItem and animDelete; the quick-approval path
     * passes 2, the move animation.
     */
    public final static int ScaleAnimType = 1;
    public final static int MoveAnimType = 2;
    private Context mContext;
    /**
     * The three lists below must always have equal length and matching order, because
     * onBindViewHolder reads all of them at the same position.
     */
    private List<FormInstance> mFormInstances = new ArrayList<>();
    private ArrayList<FormItemState> mFormItemStates = new ArrayList<>();
    private ArrayList<ArrayList<DigitPos>> mContentDigitPos = new ArrayList<>();
    /**
     * In MyApproval mode, true means the list shows forms that are already handled: rows then show
     * agreed or rejected instead of waiting, and a long-press opens no popup.
     */
    private boolean hasApprovaled = false;
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("HH:mm");
    private int animPos = -1;//需要执行动画的position;
    private int mAnimType = -1;//动画类型;{ScaleAnimType, MoveAnimType}中的一种
    private int formType;
    /**
     * Colors are resolved once here rather than on every bind.
     */
    private int redColor;
    private int greenColor;
    private int blueColor;
    private int greyColor;
    private int darkBlueColor;
    /**
     * These strings serve both as labels shown in rows and as the button names matched in
     * onBtnClicked; if two had equal text, the earlier branch of that if-else chain would always
     * win.
     */
    private String hasAgree;
    private String hasReject;
    private String waitApproval;
    private String noPass;
    private String hasPass;
    private String approvaling;
    private String hasRevoked;
    private String approvalSuccess;
    private String approvalFailure;
    private String markSuccess;
    private String agree;
    private String disagree;
    private String hasRead;
    private String allHasRead;
    private String copy;
    private String urge;

    /**
     * Held weakly so the adapter does not keep the list's layout manager alive; removeFormItem
     * reads the visible positions from it.
     */
    private WeakReference<LinearLayoutManager> mListViewReference;
    private OperationPop operationPop;
    /**
     * Supplied by the owner, which can unsubscribe every pending network call at once. It may be
     * null, in which case the calls still run but are not tracked.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * The layout manager must be the one attached to this list, because removeFormItem compares
     * its visible range with adapter indexes.
     */
    public EsopFormAdapter(Context context,int formType,boolean hasApprovaled, LinearLayoutManager layoutManager, CompositeSubscription compositeSubscription){
        mContext = context;
        this.formType = formType;
        this.hasApprovaled = hasApprovaled;

        Resources resource = mContext.getResources();
        redColor = ContextCompat.getColor(mContext, R.color.cloudesop_red);
        greenColor = ContextCompat.getColor(mContext, R.color.cloudesop_green);
        blueColor = ContextCompat.getColor(mContext, R.color.cloudesop_blue);
        greyColor = ContextCompat.getColor(mContext, R.color.cloudesop_light_gray);
        darkBlueColor = ContextCompat.getColor(mContext, R.color.cloudesop_darkblue_color);

        hasAgree = resource.getString(R.string.CloudEsop_HasAgree);
        hasReject = resource.getString(R.string.CloudEsop_HasDisagree);
        waitApproval = resource.getString(R.string.CloudEsop_Wait_Approval);
        noPass = resource.getString(R.string.CloudEsop_NoPass);
        hasPass = resource.getString(R.string.CloudEsop_HasPass);
        approvaling = resource.getString(R.string.CloudEsop_Approvaling);
        hasRevoked = resource.getString(R.string.CloudEsop_HasRevocation);
        approvalSuccess = resource.getString(R.string.CloudEsop_ApprovalSuccess);
        approvalFailure = resource.getString(R.string.Cloudesop_ApprovalFailure);
        markSuccess = resource.getString(R.string.CloudEsop_MarkSuccess);
        agree = resource.getString(R.string.CloudEsop_Agree);
        disagree = resource.getString(R.string.CloudEsop_Disagree);
        hasRead = resource.getString(R.string.CloudEsop_HasRead);
        allHasRead = resource.getString(R.string.CloudEsop_AllHasRead);
        copy = resource.getString(R.string.CloudEsop_Copy);
        urge = resource.getString(R.string.CloudEsop_Urge);



        mListViewReference = new WeakReference(layoutManager);
        // One popup instance serves every row; each long-press passes that row's form to show.
        operationPop = new OperationPop(context);
        // The popup's two buttons depend on the list type. Own applications get copy and urge,
        // with urge left blank when the hideUrge company property is set. Pending approvals get
        // agree and disagree, and forms sent to the user get read and all-read. Other formType
        // values never set a listener on the popup.
        switch (formType) {
            case EsopConfig.MyApply:
                if (!CloudESOPConfig.getComPropertyBool("hideUrge", false)) {
                    operationPop.setOnBtnClickListener(this, copy,urge,formType);
                } else {
                    operationPop.setOnBtnClickListener(this, copy,"",formType);

                }
                break;
            case EsopConfig.MyApproval:
                operationPop.setOnBtnClickListener(this, agree,disagree,formType);
                break;
            case EsopConfig.MySend:
                operationPop.setOnBtnClickListener(this, hasRead,allHasRead,formType);
                break;
        }

        mCompositeSubscription = compositeSubscription;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds one FormItemState and one digit-position list per given form and appends them. It
     * must therefore be given exactly the forms just appended to mFormInstances, in the same
     * order; null input adds nothing.
     */
    private void addFormItemStates(List<FormInstance> formInstances){
        if (formInstances != null){
            for (int i = 0; i < formInstances.size(); i++){
                FormInstance tmpFormInstance = formInstances.get(i);
                FormItemState formItemState = new FormItemState();
                formItemState.litIconId = getlitIconId(tmpFormInstance.getSVoucherType());
                formItemState.time = getDateText(tmpFormInstance.getDUpdateDate());

                // In MyApply and MySend lists, flow state 1 shows the last updater's name followed
                // by the approvaling label. States 2, 3 and 4 show the pass, no-pass and revoked
                // labels in green, red and grey. Any other flow state leaves stateStr null and
                // stateColor 0.
                switch (formType){
                    case EsopConfig.MyApply:
                    case EsopConfig.MySend:
                        switch (tmpFormInstance.getLFlowState()){
                            case 1:
                                formItemState.stateStr = tmpFormInstance.getsUpdatePerName() + " " + approvaling;
                                formItemState.stateColor = darkBlueColor;
                                break;
                            case 2:
                                formItemState.stateStr = hasPass;
                                formItemState.stateColor = greenColor;
                                break;
                            case 3:
                                formItemState.stateStr = noPass;
                                formItemState.stateColor = redColor;
                                break;
                            case 4:
                                formItemState.stateStr = hasRevoked;
                                formItemState.stateColor = greyColor;
                                break;
                        }
                        break;
                    case EsopConfig.MyApproval:
                        // For handled approvals, a deal state of 1 shows agreed in green and any
                        // other value shows rejected in red; unhandled ones always show waiting in
                        // blue.
                        if (hasApprovaled){
                            if (tmpFormInstance.getlDealState() == 1){
                                formItemState.stateStr = hasAgree;
                                formItemState.stateColor = greenColor;

                            }else {
                                formItemState.stateStr = hasReject;
                                formItemState.stateColor = redColor;

                            }
                        }else {
                            formItemState.stateStr = waitApproval;
                            formItemState.stateColor = blueColor;
                        }
                        break;
                }
                // An empty list is still added for an abstract with no digits, so the digit list
                // stays aligned with the form at the same index.
                mFormItemStates.add(formItemState);
                String s = tmpFormInstance.getsAbstract();
                if (!TextUtils.isEmpty(s)){
                    ArrayList<String> digitStrs = findDigits(s);

                    if (digitStrs.size() > 0){
                        ArrayList<DigitPos> digitPoses = getDigitPos(digitStrs, s);
                        mContentDigitPos.add(digitPoses);
                    }else {
                        mContentDigitPos.add(new ArrayList<DigitPos>());
                    }
                }else {
                    mContentDigitPos.add(new ArrayList<DigitPos>());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the XML root are not applied to
        // the row.
        View v = View.inflate(mContext, R.layout.item_esop_form, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        // Binding is skipped for positions past the end of the form list, so such a holder keeps
        // whatever it last displayed.
        if (position < mFormInstances.size()){
            final FormItemState formItemState = mFormItemStates.get(position);
            final FormInstance formInstance = mFormInstances.get(position);

            // The company id and the submitter id are parsed as longs to look up the account id
            // used for the avatar; a non-numeric value throws NumberFormatException. With no
            // submitter, the avatar view keeps its previous image.
            if(!TextUtils.isEmpty(formInstance.getSSubmitPerson())) {
                long  uid = PeopleDao.getUcIdByPId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(formInstance.getSSubmitPerson()));
                AvatarLoaderUtil.displayAvatar(uid, viewHolder.ivHead, null);
            }
            // Concatenating with "" turns a null name into the text "null" rather than passing
            // null to setText.
            viewHolder.tvName.setText("" + formInstance.getSSubmitPersonName());
            viewHolder.ivFormType.setImageResource(formItemState.litIconId);
            viewHolder.tvFormName.setText("" + formInstance.getSVoucherName());
            ArrayList<DigitPos> list = mContentDigitPos.get(position);
            viewHolder.tvContent.setText("" + formInstance.getsAbstract());
            viewHolder.tvFormState.setTextColor(formItemState.stateColor);
            // Inside the text, the approving label is recolored blue, while the rest (the
            // updater's name) keeps the dark blue stateColor set just above. The range passed to
            // TextViewUtil is positions[0] to positions[1], as found by findString.
            if (formItemState.stateStr.contains(approvaling)) {
                int positions[] = TextViewUtil.findString(formItemState.stateStr, approvaling);
                TextViewUtil.setTextColor(viewHolder.tvFormState, formItemState.stateStr, blueColor, positions[0], positions[1]);
            }else{
                viewHolder.tvFormState.setText(formItemState.stateStr);
            }

            // Alpha is set in both branches because holders are recycled; setting it only for
            // revoked rows would leave reused rows faded.
            if(formItemState.stateStr.equals(hasRevoked)){
                viewHolder.llytForm.setAlpha(0.6f);
            } else {
                viewHolder.llytForm.setAlpha(1f);
            }
            viewHolder.tvTime.setText(formItemState.time);

            // The unread dot shows only in the sent-to-me list, and only while the form's read
            // state is 0. INVISIBLE rather than GONE keeps the row layout from shifting when the
            // dot changes.
            if (formType == EsopConfig.MySend && formInstance.getLReadState() == 0){
                viewHolder.ivPoint.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivPoint.setVisibility(View.INVISIBLE);
            }

            // A new listener is attached on every bind, so it captures this position's
            // formInstance. A long-press opens the action popup except for handled approvals, and
            // returning false leaves the event unconsumed in both cases.
            viewHolder.llytForm.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {

                    if (formType == EsopConfig.MyApproval && hasApprovaled) {
                        return false;
                    }
                    operationPop.show(v, formInstance);

                    return false;
                }
            });

            viewHolder.llytForm.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    // Opening a sent form first marks it read in the database, then on the
                    // in-memory form with the same code. notifyDataSetChanged then hides the
                    // unread dot before the detail screen opens.
                    if (formType == EsopConfig.MySend){
                        CloudFormDBManager.MarkSendFormReaded(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formInstance.getLFormInstanceCode());

                        String formInstanceCode = formInstance.getLFormInstanceCode();
                        int formSize = mFormInstances.size();
                        for (int i = 0; i < formSize; i++){
                            // The entry is found by code rather than by the bound position, which
                            // may have shifted since this listener was attached.
                            if (formInstanceCode.equals(mFormInstances.get(i).getLFormInstanceCode())) {
                                FormInstance tmpFormInstance = mFormInstances.get(i);
                                tmpFormInstance.setLReadState(1);
                                mFormInstances.set(i,tmpFormInstance);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                    // Opens the detail screen with false for the flag that the copy action in
                    // onBtnClicked sets to true.
                    IntentHelp.toFormDetail(mContext, formInstance.getLPageCode(),
                            formInstance.getLFormInstanceCode(), formInstance.getLPkey(), "", formInstance.getSSubmitPersonName(), ""
                            , false, "" + formInstance.getSVoucherType());
                }
            });

            // A pending delete animation set by removeFormItem runs when its row is rebound. Both
            // markers are reset at once, so later binds of this position do not restart it.
            if (animPos != -1 && mAnimType != -1 && animPos == position){
                animDelete(mAnimType, viewHolder.llytContent, position);
                mAnimType = -1;
                animPos = -1;
            }
            viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    IntentHelp.toPersonInfo(mContext, formInstance.getSSubmitPerson());
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a removal every later row gets a new id.
        return position;
    }

    @Override
    public int getItemCount() {
        // The null check covers the case where setmFormList was given null.
        return mFormInstances == null ? 0 : mFormInstances.size();
    }

    /**
     * Dispatch works by comparing the tapped button's label with the strings loaded in the
     * constructor. Read marks one form by its numeric code, and all-read sends an empty id array,
     * which dealMarkReadResult treats as every form. Agree and disagree send approval states 0 and
     * 1. Every started call is added to the shared subscription when there is one.
     */
    @Override
    public void onBtnClicked(String operationName, FormInstance formInstance) {
        if (operationName.equals(urge)){
            IntentHelp.toUrge(mContext, formInstance.getsUpdatePerson(), formInstance.getLFormInstanceCode(), formInstance.getsUpdatePerName());
        }else if(operationName.equals(copy)){
            IntentHelp.toFormDetail(mContext, formInstance.getLPageCode(), formInstance.getLFormInstanceCode()
                    , formInstance.getLPkey(), "", formInstance.getSSubmitPersonName(), "", true, ""+ formInstance.getSVoucherType());
        }else if(operationName.equals(hasRead)){
            int[] formIds = new int[1];
            if (formInstance != null){
                String formInstanceCode = formInstance.getLFormInstanceCode();
                if (!TextUtils.isEmpty(formInstanceCode)) {
                    // Integer.parseInt throws NumberFormatException for a code that is not an int,
                    // so this path relies on numeric form codes.
                    formIds[0] = Integer.parseInt(formInstanceCode);
                    Subscription subscription = MarkRead(formIds);
                    if (mCompositeSubscription != null) {
                        mCompositeSubscription.add(subscription);
                    }
                }
            }
        }else if (operationName.equals(allHasRead)){
            Subscription subscription = MarkRead(new int[0]);
            if (mCompositeSubscription != null) {
                mCompositeSubscription.add(subscription);
            }
        }else if (operationName.equals(agree)){
            Subscription subscription = QuickApproval(formInstance.getLFormInstanceCode(), 0);
            if (mCompositeSubscription != null) {
                mCompositeSubscription.add(subscription);
            }
        }else if(operationName.equals(disagree)){
            Subscription subscription = QuickApproval(formInstance.getLFormInstanceCode(), 1);
            if (mCompositeSubscription != null) {
                mCompositeSubscription.add(subscription);
            }
        }

    }

    /**
     * Runs EsopBz.QuickApproval on an IO thread and delivers the response to dealApprovalResult on
     * the main thread. The returned Subscription lets the owner cancel delivery.
     */
    private Subscription QuickApproval(final String formInstanceId, final int lState){

        Subscription subscriptions = Observable.create(new Observable.OnSubscribe<ApprovalResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ApprovalResponse> subscriber) {
                ApprovalResponse approvalResponse = null;
                // An HTTPException is turned into a null response rather than an error, so
                // dealApprovalResult shows the failure toast. The finally block emits exactly one
                // value and then completes.
                try {
                    approvalResponse = EsopBz.QuickApproval(formInstanceId, lState);
                } catch (HTTPException e) {
                    approvalResponse = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(approvalResponse);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApprovalResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ApprovalResponse approvalResponse) {
                        dealApprovalResult(approvalResponse, formInstanceId);

                    }
                });
        return subscriptions;
    }

    /**
     * Success needs a non-null response with code 1; anything else shows the failure toast. On
     * success the returned form count is saved and broadcast locally. When the handled form is
     * also returned, extra fields mark the broadcast as a quick approval and name that form's
     * code.
     */
    private void dealApprovalResult(ApprovalResponse approvalResponse, String formInstanceId){
        if (approvalResponse != null) {
            if (approvalResponse.getCode() == 1) {
                FormCount formCount = approvalResponse.getFormcentCount();
                FormInstance formInstance = approvalResponse.getFormInstance();
                if (formCount != null) {
                    CloudFormDBManager.insertFormCount(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formCount);
                    Intent intent = new Intent("com.nd.erp.cloudesop.countChangeAction");
                    intent.putExtra("formCount", formCount);
                    intent.putExtra("ucUid", CloudPersonInfoBz.getUcUid());
                    intent.putExtra("ucOid", CloudPersonInfoBz.getUcOid());
                    if (formInstance != null) {
                        intent.putExtra("isQuickApproval", true);
                        intent.putExtra("formInstanceCode", formInstance.getLFormInstanceCode());
                        intent.putExtra("type", 1);
                    }
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }

                // The handled form leaves this list with the move animation, is deleted from local
                // pending storage and stored among handled forms. A system-wide broadcast then
                // tells other screens that approvals changed. The row is removed by the requested
                // id, while storage uses the returned form's code.
                if (formInstance != null) {
                    ToastHelper.displayToastShort(mContext, approvalSuccess);
                    removeFormItem(formInstanceId, 2);
                    CloudFormDBManager.delFormItem(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formInstance.getLFormInstanceCode(), 2, false);
                    ArrayList<FormInstance> formInstances = new ArrayList<>();
                    formInstances.add(formInstance);
                    CloudFormDBManager.insertMyApprovaledForms(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formInstances, true);
                    mContext.sendBroadcast(new Intent("com.nd.erp.cloudesop.ApprovalformChangeAction").putExtra("isApproved", true));
                }
            }else {
                ToastHelper.displayToastShort(mContext, approvalFailure);
            }
        }else {
            ToastHelper.displayToastShort(mContext, approvalFailure);
        }
    }

    /**
     * Turns each digit run into start and end offsets within s. Each search continues after the
     * previous match, so repeated digits map to successive occurrences. For example, if the first
     * match ends at offset 6, the next search runs on s.substring(6), and a hit at 2..3 in that
     * remainder is stored as 8..9. A run that findString reports as -1 is skipped without moving
     * the pointer.
     */
    private ArrayList<DigitPos> getDigitPos(ArrayList<String> digitStrs, String s){
        ArrayList<EsopFormAdapter.DigitPos> digitPosList = new ArrayList<>();
        int curPos = 0;//截取串的指针;
        String curString = s;//截取串;
        for (int i = 0; i < digitStrs.size(); i++){
            int pos[] = TextViewUtil.findString(curString, digitStrs.get(i));
            if (pos[0] != -1 && pos[1] != -1){
                DigitPos digitPos = new DigitPos();
                digitPos.start = pos[0] + curPos;
                digitPos.end = pos[1] + curPos;
                digitPosList.add(digitPos);
                curPos = digitPos.end;
                curString = curString.substring(pos[1]);
            }
        }
        return digitPosList;
    }
    /**
     * Collects maximal runs of digits in order of appearance, so "A12B3" gives "12" and "3", and
     * "007" stays one run with its zeros. Any non-digit splits a run, so "1.5" gives "1" and "5".
     */
    private ArrayList<String> findDigits(String s){
        ArrayList<String> digits = new ArrayList<>();
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(s);
        while (m.find()){
            digits.add(m.group());
        }
        return digits;
    }

    /**
     * Removes the form whose code equals formInstanceId. If its row lies between the first and
     * last visible positions, only the animation markers are set and the rows rebound;
     * onBindViewHolder then starts animDelete, and the entry stays in the lists until the collapse
     * ends. Otherwise all three lists drop it at once. Only the off-screen branch stops the scan.
     */
    public synchronized void  removeFormItem(String formInstanceId,int animType) {
        int size = mFormInstances.size();
        for (int i = 0; i < size; i++) {
            if (mFormInstances.get(i).getLFormInstanceCode().equals(formInstanceId)) {
                LinearLayoutManager layoutManager = mListViewReference.get();
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                if (i >= firstVisiblePos && i <= lastVisiblePos) {
                    // Only one pending animation is recorded; a second visible removal before the
                    // next bind replaces these markers.
                    animPos = i;
                    mAnimType = animType;
                    notifyDataSetChanged();
                } else {
                    mFormInstances.remove(i);
                    mFormItemStates.remove(i);
                    mContentDigitPos.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * A date on the same calendar day as now shows only the time, a date in the same year shows
     * month and day, and older dates show the full date; null gives an empty string. The
     * comparison uses Date's deprecated getters, which work in the default time zone.
     */
    private String getDateText(Date dUpdateDate) {
        String dateText = "";
        if (dUpdateDate != null) {
            Date date = new Date();
            if (date.getYear() == dUpdateDate.getYear() && date.getMonth() == dUpdateDate.getMonth() && date.getDate() == dUpdateDate.getDate()) {
                dateText = dayFormat.format(dUpdateDate);
            } else if (date.getYear() == dUpdateDate.getYear()) {
                dateText = monthFormat.format(dUpdateDate);
            } else {
                dateText = yearFormat.format(dUpdateDate);
            }
        }
        return dateText;
    }

    /**
     * Type 0 and any type not listed below fall back to the work-ask icon.
     */
    private int getlitIconId(int sVoucherType){
        int litIconId = R.drawable.cloudesop_lit_workask;
        if (sVoucherType != 0){
            if (sVoucherType == EsopConfig.FormType.Leave){
                litIconId = R.drawable.cloudesop_lit_leave;
            }else if (sVoucherType == EsopConfig.FormType.BusinessTrip){
                litIconId = R.drawable.cloudesop_lit_tripbusiness;
            }else if (sVoucherType == EsopConfig.FormType.WorkOut){
                litIconId = R.drawable.cloudesop_lit_outwork;
            }else if (sVoucherType == EsopConfig.FormType.ThingGet){
                litIconId = R.drawable.cloudesop_lit_thingget;
            }else if (sVoucherType == EsopConfig.FormType.WorkAsk){
                litIconId = R.drawable.cloudesop_lit_workask;
            }else if (sVoucherType == EsopConfig.FormType.MoneyBack){
                litIconId = R.drawable.cloudesop_lit_moneyback;
            }
        }
        return litIconId;
    }

    /**
     * The adapter keeps the given list itself rather than a copy, so later changes by the caller
     * show up on the next refresh. The derived lists are cleared first so they are rebuilt in step
     * with it.
     */
    public void setmFormList(ArrayList<FormInstance> formList) {
        mFormItemStates.clear();
        mContentDigitPos.clear();
        this.mFormInstances = formList;
        addFormItemStates(mFormInstances);
        notifyDataSetChanged();
    }

    /**
     * Empties the form list in place, which after setmFormList is also the caller's list. It does
     * not notify the RecyclerView, so callers refresh the view themselves.
     */
    public void clear(){
        mFormInstances.clear();
        mFormItemStates.clear();
        mContentDigitPos.clear();
    }

    /**
     * Appends forms and builds derived entries only for the new ones, which keeps the three lists
     * aligned. When no list is held yet, the given list is adopted as is.
     */
    public void addmFormList(List<FormInstance> addFormList) {
        if (mFormInstances != null) {
            mFormInstances.addAll(addFormList);
        } else {
            mFormInstances = addFormList;
            mFormItemStates.clear();
            mContentDigitPos.clear();
        }
        addFormItemStates(addFormList);
        notifyDataSetChanged();
    }

    /**
     * Uses the same threading as QuickApproval, but calls EsopBz.MarkRead; an empty array stands
     * for all forms, as dealMarkReadResult interprets it.
     */
    private Subscription MarkRead(final int[] formInstanceIds){

        Subscription subscriptions = Observable.create(new Observable.OnSubscribe<MessageResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MessageResult> subscriber) {
                MessageResult msgResult = null;
                // An HTTPException becomes a null result, which dealMarkReadResult ignores without
                // a toast.
                try {
                    msgResult = EsopBz.MarkRead(formInstanceIds);
                } catch (HTTPException e) {
                    msgResult = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(msgResult);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageResult>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessageResult msgResult) {
                        dealMarkReadResult(msgResult, formInstanceIds);

                    }
                });
        return subscriptions;
    }

    /**
     * Acts only on a non-null result with code 1. An empty id array marks every loaded form read
     * and calls the bulk database update. Otherwise each id, as decimal text, is matched to the
     * form with that code (id 42 matches code "42"), and only the matched forms are written back.
     * The final notify refreshes the unread dots.
     */
    private void dealMarkReadResult(MessageResult msgResult, final int[] formInstanceIds){
        if (msgResult != null  && msgResult.getCode() == 1) {
            ToastHelper.displayToastShort(mContext, markSuccess);
            int idSize = formInstanceIds.length;
            int formSize = mFormInstances.size();
            ArrayList<FormInstance> changeFormInstances = new ArrayList<>();
            if (idSize == 0){
                for (int i = 0; i < formSize; i++){
                    FormInstance tmpFormInstance = mFormInstances.get(i);
                    tmpFormInstance.setLReadState(1);
                    mFormInstances.set(i, tmpFormInstance);
                }
                CloudFormDBManager.MarkAllSendFormReaded(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
            }else {
                for (int i = 0; i < idSize; i++){
                    int id = formInstanceIds[i];
                    for (int j = 0; j < formSize; j++){
                        if (("" + id).equals(mFormInstances.get(j).getLFormInstanceCode())){
                            FormInstance tmpFormInstance = mFormInstances.get(j);
                            tmpFormInstance.setLReadState(1);
                            changeFormInstances.add(tmpFormInstance);
                            mFormInstances.set(j, tmpFormInstance);
                            break;
                        }
                    }
                }
                if (changeFormInstances.size() > 0){
                    CloudFormDBManager.insertMySendForms(mContext, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), changeFormInstances);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 播放消失动画,再收起高度并移除该项;
     */
    private void animDelete(int animType, final View v, final int pos){
        Animation animation = null;
        if (animType == ScaleAnimType) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_animset);
        }else if (animType == MoveAnimType){
            animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_animset);
        }
        // The height is read before animating so the collapse can start from it and the view can
        // be restored for reuse. The form is captured now because pos may no longer point to it
        // when the collapse ends.
        final int originHeight = v.getHeight();
        final FormInstance target = mFormInstances.get(pos);
        animation.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
                MoveDistanceGetRunnable moveDistanceGetRunnable = new MoveDistanceGetRunnable(originHeight, 0f, 400
                        , animation.getInterpolator(), v, new MoveDistanceGetRunnable.OnMoveListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void getCurLoc(float loc) {
                        v.getLayoutParams().height = (int) loc;
                        v.requestLayout();
                    }

                    @Override
                    public void onMoveFinished(int i) {
                        v.getLayoutParams().height = originHeight;
                        v.requestLayout();
                        v.setVisibility(View.VISIBLE);
                        // The form's current index is looked up again, since earlier removals may
                        // have shifted it; the three parallel lists are removed at that index.
                        int idx = mFormInstances.indexOf(target);
                        if (idx != -1) {
                            mFormInstances.remove(idx);
                            mFormItemStates.remove(idx);
                            mContentDigitPos.remove(idx);
                        }
                        notifyDataSetChanged();
                    }
                },0);
                moveDistanceGetRunnable.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    /**
     * Caches the row's subviews once per inflated item, so binding does not repeat the
     * findViewById lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llytContent;
        private RoundImageView ivHead;
        private TextView tvName;
        private ImageView ivFormType;
        private TextView tvFormName;
        private TextView tvContent;
        private TextView tvFormState;
        private TextView tvTime;
        private LinearLayout llytForm;
        private ImageView ivPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            llytContent = (LinearLayout)itemView.findViewById(R.id.llyt_content);
            ivHead = (RoundImageView)itemView.findViewById(R.id.rIv_Head);
            tvName = (TextView)itemView.findViewById(R.id.tv_Name);
            tvFormName = (TextView)itemView.findViewById(R.id.tv_formName);
            ivFormType = (ImageView)itemView.findViewById(R.id.iv_formType);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvFormState = (TextView)itemView.findViewById(R.id.tv_state);
            tvTime = (TextView) itemView.findViewById(R.id.tv_Time);
            llytForm = (LinearLayout)itemView.findViewById(R.id.llyt_form);
            ivPoint = (ImageView)itemView.findViewById(R.id.iv_point);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Display values computed once per form in addFormItemStates (icon resource, state label and
     * color, time text), so binding does no formatting.
     */
    private class FormItemState{
        public int litIconId;
        public String stateStr;
        public int stateColor;
        public String time;

        private FormItemState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Start and end offsets of one digit run, relative to the whole abstract string rather than to
     * the remainder searched.
     */
    private class DigitPos{
        private int start;
        private int end;

        private DigitPos() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
