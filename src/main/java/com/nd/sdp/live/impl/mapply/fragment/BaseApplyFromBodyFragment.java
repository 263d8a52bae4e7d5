/*
 * Base fragment for the body of a live-broadcast application form: it shows the proposer, host,
 * start time, duration, push type, remind users and remind time, images, reason and audit notes,
 * and collects them into an ApplySubmitRequest. onViewCreated binds the views and then calls
 * configComponent, which either fills the page from an ApplyForm passed in the arguments or asks
 * the presenter for default data. Field clicks open pickers or activities; their results come back
 * through dialog listeners or onActivityResult and update the shared fields beginCalendar,
 * duration, hostUid, anchorTypeObj, remindTimeObj and remindUsers. Subclasses decide editability,
 * image adding and audit display.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.core.mapply.presenter.IApplyFormBodyContract;
import com.nd.sdp.live.core.mapply.presenter.imp.ApplyFormBodyPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.base.uploadbar.ImageUploadBar;
import com.nd.sdp.live.impl.mapply.RemindTimeGen;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;
import com.nd.sdp.live.impl.mapply.ui.PushTypeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.RemindTimeSelActivity;
import com.nd.sdp.live.impl.mapply.widget.ApplyIntervalDialog;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.exception.BaseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseApplyFromBodyFragment extends BaseFragment implements View.OnClickListener,
        IApplyFormBodyContract.View {
    /**
     * 申请参数KEY
     */
    public static final String KYE_FORM = "KYE_FORM";

    /**
     * Public argument key; this class itself reads its form only from BUNDLE_FROM_KEY.
     */
    public static final String KYE_AID = "KYE_AID";

    /**
     * Argument key under which configComponent looks for a serialized ApplyForm to show.
     */
    protected static final String BUNDLE_FROM_KEY = "BUNDLE_FROM_KEY";
    /**
     * fragment 标签
     */
    public static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * 图片选择请求码
     */
    public static final int REQUEST_CHOOSE_IMAGE_CODE = 8001;
    /**
     * 用户选择请求码
     */
    protected final int REQUEST_CHOOSE_USER_CODE = 8000;
    /**
     * 申请人
     */
    protected TextView tvProposer;
    /**
     * 申请标题
     */
    protected EditText etTitle;
    /**
     * 主播 id
     */
    protected String hostUid;
    /**
     * 主播
     */
    protected TextView tvHost;
    /**
     * 主播选择按钮
     */
    protected ImageView ivHostArrow;
    /**
     * 直播开始时间[日期]
     */
    protected TextView tvBeginDate;
    /**
     * 直播开始时间[日期]选择按钮
     */
    protected ImageView ivBeginDateArrow;
    /**
     * 直播开始时间[时间]
     */
    protected TextView tvBeginTime;
    /**
     * 直播开始时间[时间]选择按钮
     */
    protected ImageView ivBeginTimeArrow;
    /**
     * 直播时长
     */
    protected TextView tvDuring;
    /**
     * 时长选择
     */
    protected ImageView ivDuringArrow;
    /**
     * 清晰度
     */
    protected TextView tvPushType;
    /**
     * 清晰度选择
     */
    protected ImageView ivPushTypeArrow;
    /**
     * 提醒列表
     */
    protected TextView tvRemindList;
    /**
     * 提醒列表
     */
    protected ImageView ivRemindListArrow;
    /**
     * 提醒时间
     */
    protected TextView tvRemindTime;
    /**
     * 提醒时间
     */
    protected ImageView ivRemindTimeArrow;
    /**
     * 公告图片选择控件
     */
    protected ImageUploadBar imageUploadBar;
    /**
     * 直播原因
     */
    protected EditText etReason;
    /**
     * 审核区域
     */
    protected LinearLayout layoutAudit;
    /**
     * 审核标题
     */
    protected TextView tvAuditTitle;
    /**
     * 审核备注
     */
    protected TextView tvAudit;
    /**
     * 直播开始时 日历
     */
    protected Calendar beginCalendar;
    /**
     * 时长，分钟
     */
    protected int duration;
    /**
     * 主播类型（清晰度）
     */
    protected Product anchorTypeObj;
    /**
     * 提醒时间
     */
    protected ApplyRemindTimeData remindTimeObj;
    /**
     * 选择提醒人请求码
     */
    protected final int CODE_CHOOSE_PERSON = 1800;

    /**
     * Result code for RemindTimeSelActivity; distinct from the other codes so onActivityResult can
     * switch on it.
     */
    protected final int CODE_SELECT_REMIND_TIME = 1801;

    /**
     * Result code for PushTypeSelActivity.
     */
    protected final int CODE_SELECT_PUSH_TYPE = 1802;

    /**
     * Replaced by the full list loaded from ProductDao when an existing form is shown.
     */
    protected List<Product> products = new ArrayList<>();

    /**
     * Uids of people to remind; replaced by the picker result and sent as-is in
     * getApplySubmitRequest.
     */
    protected ArrayList<String> remindUsers = new ArrayList<>();

    private IApplyFormBodyContract.Presenter presenter;
    private ProductDao productDao = new ProductDao();
    private RemindTimeGen remindTimeGen = new RemindTimeGen();

    /**
     * Routes taps on the picker fields to their selectors; the listeners are only attached in
     * enableEdit, so read-only forms reach here only for the remind list.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_host) {
            selectProposer();
        } else if (id == R.id.tv_begin_date || id == R.id.tv_begin_time) {
            selectTime();
        } else if (id == R.id.tv_begin_date || id == R.id.tv_begin_time) {
            selectTime();
        } else if (id == R.id.tv_during) {
            selectDuring();
        } else if (id == R.id.tv_push_type) {
            selectPushType();
        } else if (id == R.id.tv_remind_list) {
            selectRemindList();
        } else if (id == R.id.tv_remind_time) {
            selectRemindTime();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_malpply_fragment_apply_form_body, null);
    }

    /**
     * Binds every view before configComponent, because enableEdit, enableAudit and setPageData all
     * touch these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvProposer = (TextView) view.findViewById(R.id.tv_proposer);
        etTitle = (EditText) view.findViewById(R.id.et_title);
        tvHost = (TextView) view.findViewById(R.id.tv_host);
        ivHostArrow = (ImageView) view.findViewById(R.id.iv_host_arrow);
        tvBeginDate = (TextView) view.findViewById(R.id.tv_begin_date);
        ivBeginDateArrow = (ImageView) view.findViewById(R.id.iv_begin_date_arrow);
        tvBeginTime = (TextView) view.findViewById(R.id.tv_begin_time);
        ivBeginTimeArrow = (ImageView) view.findViewById(R.id.iv_begin_time_arrow);
        tvDuring = (TextView) view.findViewById(R.id.tv_during);
        ivDuringArrow = (ImageView) view.findViewById(R.id.iv_during_arrow);
        tvPushType = (TextView) view.findViewById(R.id.tv_push_type);
        ivPushTypeArrow = (ImageView) view.findViewById(R.id.iv_push_type_arrow);
        tvRemindList = (TextView) view.findViewById(R.id.tv_remind_list);
        ivRemindListArrow = (ImageView) view.findViewById(R.id.iv_remind_list_arrow);
        tvRemindTime = (TextView) view.findViewById(R.id.tv_remind_time);
        ivRemindTimeArrow = (ImageView) view.findViewById(R.id.iv_remind_time_arrow);
        imageUploadBar = (ImageUploadBar) view.findViewById(R.id.imageUploadBar);
        // The subclass decides whether new images can be added; existing images are still set by
        // setPageData.
        imageUploadBar.setAddImageEnable(isImageAddable());
        etReason = (EditText) view.findViewById(R.id.et_reason);
        layoutAudit = (LinearLayout) view.findViewById(R.id.layout_audit);
        tvAuditTitle = (TextView) view.findViewById(R.id.tv_audit_title);
        tvAudit = (TextView) view.findViewById(R.id.tv_audit);
        configComponent();
    }


    /**
     * The presenter is created first because the no-form branch of setPageData calls it.
     * getArguments() must not be null here, so the fragment needs an arguments Bundle even when no
     * form is passed. enableEdit runs before setPageData so that an empty remind list loaded by
     * setPageData can hide the arrow that enableEdit just made visible.
     */
    private void configComponent() {
        presenter = new ApplyFormBodyPresenter(this);
        ApplyForm form = null;
        if (getArguments().containsKey(BUNDLE_FROM_KEY)) {
            form = (ApplyForm) getArguments().getSerializable(BUNDLE_FROM_KEY);
        }
        enableEdit();
        enableAudit();

        setPageData(form);
    }

    /**
     * The remind list stays clickable in both modes; the other pickers get click listeners only
     * when isApplyEditable is true.
     */
    public void enableEdit() {
        ivRemindListArrow.setVisibility(View.VISIBLE);
        tvRemindList.setOnClickListener(this);
        if (!isApplyEditable()) {
            // INVISIBLE rather than GONE keeps the arrows' space, so the layout looks the same in
            // both modes.
            ivHostArrow.setVisibility(View.INVISIBLE);
            ivBeginDateArrow.setVisibility(View.INVISIBLE);
            ivBeginTimeArrow.setVisibility(View.INVISIBLE);
            ivDuringArrow.setVisibility(View.INVISIBLE);
            ivPushTypeArrow.setVisibility(View.INVISIBLE);
            ivRemindTimeArrow.setVisibility(View.INVISIBLE);
            // Clearing both focus flags stops the title and reason from being edited while still
            // showing their text.
            etTitle.setFocusable(false);
            etTitle.setFocusableInTouchMode(false);
            etReason.setFocusable(false);
            etReason.setFocusableInTouchMode(false);
        } else {
            tvHost.setOnClickListener(this);
            tvBeginDate.setOnClickListener(this);
            tvBeginTime.setOnClickListener(this);
            tvDuring.setOnClickListener(this);
            tvPushType.setOnClickListener(this);
            tvRemindTime.setOnClickListener(this);
        }
    }

    public abstract boolean isApplyEditable();

    public abstract boolean isImageAddable();

    public abstract boolean isAuditOpen();

    /**
     * 根据是否开启审核显示审核区域
     */
    private void enableAudit() {
        // When audit is closed only the container is hidden; the child views keep their
        // visibility, so a later setAuditText can show the area again.
        if (isAuditOpen()) {
            layoutAudit.setVisibility(View.VISIBLE);
            tvAudit.setVisibility(View.VISIBLE);
            tvAuditTitle.setVisibility(View.VISIBLE);
        } else {
            layoutAudit.setVisibility(View.GONE);
        }

    }

    /**
     * @param proposerID 申请人
     * @param hostID     主播
     */
    private void setPHNameTextView(final String proposerID, final String hostID) {
        // The raw ids are shown at once as placeholders and replaced when the nickname lookups
        // emit. hostUid keeps the id, not the name, for the submit request.
        tvProposer.setText(proposerID);
        tvHost.setText(hostID);
        hostUid = hostID;
        // 申请人人昵称处理
        NameCache.instance.getUserNameObservable(proposerID)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        tvProposer.setText(s);
                        return NameCache.instance.getUserNameObservable(hostID);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        tvHost.setText(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * 为申请详细赋值
     *
     * @param form 申请表实体
     */

    void setPageData(final ApplyForm form) {
        // A null form means a new application: the else branch lets the presenter load the page
        // defaults and the product.
        if (form != null) {
            setPHNameTextView(form.getProposer_id(), form.getOwner_id());
            // The label shows hours from getDuration4Hour, while the duration field keeps the
            // minute value from getDuration, which is what is submitted.
            setDuration(String.valueOf(form.getDuration4Hour()));
            duration = form.getDuration();
            // 解析日历
            try {
                // The server time is parsed with a timezone suffix; if parsing fails,
                // beginCalendar stays as it was, and selectRemindTime will refuse to open.
                Date date = TimeUtils.stringToDate(form.getBegin_time(),
                        "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                beginCalendar = Calendar.getInstance();
                beginCalendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            etTitle.setText(form.getName());
            etReason.setText(form.getSummary());
            try {
                // The same string is parsed again to fill the date and time labels with
                // zero-padded yyyy-MM-dd and HH:mm; an empty begin time leaves both labels
                // unchanged.
                String beginTime = form.getBegin_time();
                if (!TextUtils.isEmpty(beginTime)) {
                    Date date = TimeUtils.stringToDate(beginTime, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
                    tvBeginDate.setText(ymd.format(date));
                    tvBeginTime.setText(hm.format(date));
                }

            } catch (ParseException e) {
                AppDebugUtils.get().loges(this.getClass().getSimpleName(), e);
                e.printStackTrace();
            }

            List<String> images = form.getImage();
            List<ImageEntity> list = new ArrayList<>();
            // Each image string is used as both values of its ImageEntity.
            for (String image : images) {
                list.add(new ImageEntity(image, image));
            }
            imageUploadBar.setData(list);

            // The audit note is shown only when the review exists and carries a non-empty audit
            // id.
            if (form.getReview() != null && !TextUtils.isEmpty(form.getReview().getAudit_id()))
                tvAudit.setText(form.getReview().getSummary());

            // Products load on an io thread and are delivered on the main thread. The first
            // product whose pid equals the form's anchor type becomes anchorTypeObj and is shown;
            // with no match anchorTypeObj stays null, so selectPushType opens nothing and the
            // request sends pid 0.
            productDao.get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Product>>() {
                        @Override
                        public void call(List<Product> list) {
                            products = list;
                            for (Product p : list) {
                                if (form.getAnchor_type() == p.pid) {
                                    anchorTypeObj = p;
                                    setPushType(anchorTypeObj);
                                    break;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The failure message is skipped once the fragment is detached.
                            if (canOperateView()) {
                                loadProductFail();
                            }
                        }
                    });
            // setUidList on an empty or null list blanks the label and hides its arrow.
            setUidList(form.getRemind_users());
            // constructData runs on the application context before the lookup that turns the
            // form's remind type and time into a remindTimeObj.
            remindTimeGen.constructData(act.getApplicationContext());
            remindTimeObj = remindTimeGen.getNesApplyRemindTimeData(act.getApplicationContext(),
                    form.getRemind_type(), form.getRemind_time());
            // Custom remind times show their subtitle; every other type shows its title.
            tvRemindTime.setText(remindTimeObj.getType()
                    .equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()) ? remindTimeObj
                    .getSubTitle() : remindTimeObj.getTitle());

        } else {
            presenter.requestPageBaseData();
            presenter.requestProduct();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored for every code; resultCode is not checked here, so any
        // returned Intent is applied.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CHOOSE_USER_CODE:
                    // The uid is shown at once and replaced by the nickname when the lookup emits;
                    // on error the uid stays visible.
                    hostUid = data.getStringExtra("uid");
                    tvHost.setText(hostUid);
                    NameCache.instance.getUserNameObservable(hostUid)
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    tvHost.setText(s);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                    break;
                case CODE_CHOOSE_PERSON:
                    // 选择联系人返回
                    remindUsers = data.getStringArrayListExtra("uids");
                    setUidList(remindUsers);
                    break;
                case CODE_SELECT_REMIND_TIME:
                    // unzipData may return null, in which case the previous choice and its label
                    // are kept.
                    remindTimeObj = RemindTimeSelActivity.unzipData(requestCode, resultCode, data);
                    if (remindTimeObj != null) {
                        tvRemindTime.setText(remindTimeObj.getType()
                                .equals(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue()
                                ) ? remindTimeObj.getSubTitle() : remindTimeObj.getTitle());
                    }
                    break;
                case CODE_SELECT_PUSH_TYPE:
                    anchorTypeObj = PushTypeSelActivity.unzipData(requestCode, resultCode, data);
                    // setPushType ignores a null product, so the label keeps its old text even
                    // though anchorTypeObj is now null.
                    setPushType(anchorTypeObj);
                    break;
                case REQUEST_CHOOSE_IMAGE_CODE:
                    imageUploadBar.onRcvImageResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Shows the product as name(width*height), for example a product named HD with 1280 by 720
     * gives "HD(1280*720)".
     */
    private void setPushType(Product p) {
        if (p != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(p.name).append("(").append(p.width).append("*").append(p.height).append(")");
            tvPushType.setText(sb.toString());
        }
    }

    private void setPushType() {
    }

    /**
     * On null or empty input the label is blanked and the arrow hidden, but remindUsers keeps its
     * previous value.
     */
    private void setUidList(final ArrayList<String> rl) {
        if (rl == null || rl.size() == 0) {
            tvRemindList.setText(" ");
            ivRemindListArrow.setVisibility(View.INVISIBLE);
            return;
        }
        remindUsers = rl;

        // The nickname lookups are synchronous, so the list is built on an io thread and the text
        // is applied on the main thread.
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                StringBuffer nameList = new StringBuffer();
                // With several users each nickname is followed by "、" and then the count text is
                // appended, for three users the three names and a suffix formatted with 3. A name
                // whose lookup throws is left out, but the count still uses the full list size.
                if (rl.size() > 1) {

                    for (String s : rl) {
                        try {
                            nameList.append(NameCache.instance.getUserNickNameSync(s));
                            nameList.append("、");
                        } catch (BaseException e) {
                            e.printStackTrace();
                        }
                    }
                    nameList.append(String.format(
                            getResources().getString(
                                    R.string.ndl_apply_form_remind_person_trix)
                            , rl.size()));
                } else {
                    // A single user shows only that nickname, with no count suffix; if the lookup
                    // throws the text is empty.
                    try {
                        nameList.append(NameCache.instance.getUserNickNameSync(rl.get(0)));
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(nameList.toString());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        tvRemindList.setText(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 选择提醒列表
     */
    protected abstract void selectRemindList();

    /**
     * 选择直播时间
     */
    private void selectTime() {
        // Despite its name this is the upper bound: the same moment ten years from now. The picker
        // allows times from now to that bound and starts at now.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 10);
        Builder builder = Builder.withDateAndTime()
                .setUnlimited(false)
                .setMinCalendar(Calendar.getInstance())
                .setMaxCalendar(minCalendar)
                .setCurrentDate(Calendar.getInstance());
        TimePickerDialogFragment dialogFragment = builder.buildDialogFragment();
        dialogFragment.show(getChildFragmentManager(), "TimePickerDialogFragment");
        dialogFragment.setOnResultListener(new OnResultListener() {
            @Override
            public void onResult(TimePickerResult... result) {
                if (result.length == 0) {
                    return;
                }
                // The first result is taken as the new start; later results are ignored.
                Calendar cal = result[0].getSonarCalendar();

                beginCalendar = cal;
                Date currentDate = cal.getTime();
                // Calendar.MONTH is zero-based, so 1 is added: month index 2 is shown as 3. Month
                // and day are not zero-padded here, unlike the yyyy-MM-dd labels from setPageData.
                tvBeginDate.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                        + "-" + cal.get(Calendar.DAY_OF_MONTH));
                // Only the minutes are padded: 9 hours and 5 minutes gives "9:05", and 14 hours
                // and 30 minutes gives "14:30".
                tvBeginTime.setText(
                        currentDate.getHours() + ":" + (currentDate.getMinutes() > 9
                                ? currentDate.getMinutes() : ("0" + currentDate.getMinutes())));
            }
        });
    }

    /**
     * 选择直播时长
     */
    private void selectDuring() {

        // The result comes back as a string of hours.
        IntervalScrollDialogFragment applyIntervalDialogFragment =
                IntervalScrollDialogFragment.newInstance(0, 24, 0.5f);
        applyIntervalDialogFragment.show(getChildFragmentManager(), "IntervalScrollDialogFragment");
        applyIntervalDialogFragment.setListener(new ApplyIntervalDialog.IClickListener() {
            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Hours are converted to whole minutes by truncation: "1.5" gives 90, and
                        // "0.33" gives 19.8, stored as 19. A string that is not a number is logged
                        // and changes nothing.
                        float f = Float.parseFloat(result);
                        duration = (int) (f * 60);
                        setDuration(result);
                    } catch (NumberFormatException e) {
                        Log.v(BaseApplyFromBodyFragment.this.getClass().getSimpleName(), e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Formats the hour string into the duration label's resource pattern, so callers pass hours,
     * never minutes.
     */
    private void setDuration(String hour) {
        tvDuring.setText(
                String.format(getResources().getString(R.string.ndl_apply_add_duration_hour_exp)
                        , hour));
    }

    /**
     * 选择主播
     */
    public void selectProposer() {
        // Opens the user query with REQUEST_CHOOSE_USER_CODE, so the chosen uid comes back through
        // onActivityResult as the "uid" extra.
        SmartLiveSDPManager.instance.queryUser(getResources().getString(R.string.ndl_apply_add_user), 1, 1,
                new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return REQUEST_CHOOSE_USER_CODE;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return getActivity();
                    }
                });
    }

    /**
     * 选择提醒时间
     */
    protected void selectRemindTime() {
        // With no previous choice the activity gets an empty type and value 0.
        String rt = "";
        int rv = 0;
        if (remindTimeObj != null) {
            rt = remindTimeObj.getType();
            rv = remindTimeObj.getValue();
        }
        // A start time is required because the picker gets its millis; without one the user only
        // sees a toast.
        if (beginCalendar == null) {
            RemindUtils.instance.showMessage(act, R.string.ndl_apply_form_remind_time_toast);
        } else {
            RemindTimeSelActivity.startThisActivityForResult(act, CODE_SELECT_REMIND_TIME
                    , rt, rv,
                    beginCalendar.getTimeInMillis());
        }

    }

    /**
     * 选择清晰度
     */
    protected void selectPushType() {
        // Opens only after a product is known, whether from setPageData, setProduct or a previous
        // pick, because the current pid is passed as the preselection.
        if (anchorTypeObj != null)
            PushTypeSelActivity.startThisActivityForResult(act, CODE_SELECT_PUSH_TYPE
                    , anchorTypeObj.pid);
    }

    @Override
    public boolean canOperateView() {
        // Used before touching views from async callbacks; it becomes false once the fragment is
        // detached.
        return !isDetached();
    }

    @Override
    public ApplySubmitRequest getApplySubmitRequest() {
        // Reads the current field state without validation. beginCalendar may still be null,
        // duration is in minutes, and hostUid is the uid, not the displayed name.
        ApplySubmitRequest request = new ApplySubmitRequest();
        request.setName(etTitle.getText().toString());
        request.setSummary(etReason.getText().toString());
        request.setBeginCalendar(beginCalendar);
        request.setDuration(duration);
        request.setOwner_id(hostUid);
        request.setImageArray(imageUploadBar.getImageEntityArray());
        // 0 is sent as the anchor type when no product has been chosen.
        int pid = anchorTypeObj == null ? 0 : anchorTypeObj.pid;
        request.setAnchor_type(pid);
        request.setRemindMsg(remindTimeObj);
        request.setRemind_users(remindUsers);
        return request;
    }

    /**
     * 设置申请反馈内容
     *
     * @param text 反馈信息
     */
    public void setAuditText(String text) {
        // Shows the audit area even when isAuditOpen returned false, because the container and
        // both children are made visible.
        tvAudit.setText(text);
        layoutAudit.setVisibility(View.VISIBLE);
        tvAudit.setVisibility(View.VISIBLE);
        tvAuditTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProposerName(String s) {
        tvProposer.setText(s);
    }

    @Override
    public void setPresenterData(String s) {
        tvHost.setText(s);
    }

    @Override
    public void setProduct(Product product) {
        // Sets the product that the presenter chose, so selectPushType can open with its pid.
        anchorTypeObj = product;
        setPushType(product);
    }

    @Override
    public void loadProductFail() {
        RemindUtils.instance.showMessage(act, R.string.live_remind_load_fail_load_fail);
    }
}
