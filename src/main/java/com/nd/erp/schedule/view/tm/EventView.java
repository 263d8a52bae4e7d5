/*
 * Displays one schedule affair and lets the viewer delete it, edit it, or accept or refuse an
 * appointment for it. onBaseCreate picks the user whose schedule is viewed, binds the views and
 * calls initUIControl. That method loads the affair on a thread-pool thread by its local client
 * code or its server code, then posts showEventData, which masks private text and hands off to
 * fillControls to set button visibility and fill the labels. Deletion runs through confirmation
 * dialogs, repeat series through RepeatEditConfirm_onclick. Edits return through onActivityResult,
 * and isEdited makes both back paths report RESULT_OK. Name-lookup subscribers are kept in
 * mCompositeSubscription and released in onDestroy.
 */
package com.nd.erp.schedule.view.tm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairBespeak;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.BzMobileSync;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairBespeak;
import com.nd.erp.schedule.entity.EnAffairDetail;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class EventView extends BaseActivity{
    private TextView lblTitle;
    private TextView lblTime;
    private TextView lblAddress;
    private TextView lblAffairType;
    private TextView lblXM;
    private TextView lblContent;//原来的标签
    private TextView lblAddPeoPle;
    private TextView lblAddStartPeople;
    private Button btnAccess;
    private Button btnRefuse;
    private ImageView mIvBack;
    /**
     * Code of the user whose schedule is shown, taken from the "currentCode" extra or else the
     * logged-in user. When it differs from the logged-in user, affairCode is read as a server code
     * and the delete and edit listeners are not attached.
     */
    private String currentCode;
    /**
     * Captured in initUIControl and read again by fillControls for the "viewDate" extra, so
     * initUIControl must run before any fillControls call.
     */
    Intent intent;

    /**
     * Written on the loader thread in initUIControl and read afterwards on the UI thread by
     * showEventData, fillControls, the delete dialogs, the edit button and the accept and refuse
     * handlers. All of them dereference it without a null check.
     */
    private EnAffairDetail enAffairDetail = null;
    /**
     * Set after an edit returns RESULT_OK. The back icon and onBackPressed then return RESULT_OK
     * so the caller reloads.
     */
    private Boolean isEdited = false;
    /**
     * Read only when the positive button of the repeat-delete dialog is pressed. Values 0, 1 and 2
     * select the three cases of RepeatEditConfirm_onclick.
     */
    private int repeateEditswitchIndex;   //选择的重复编辑选项
    private String namesAndStates = "";
    /**
     * Set by fillControls from the "viewDate" extra, or to the current time when that extra is
     * empty or the affair is not editable. It marks the viewed occurrence for repeat deletion and
     * is passed on to AddEvent.
     */
    private Date viewDate;
    /**
     * Positive handler of the repeat-delete dialog. It reads the user's beginHour setting, "0"
     * when absent, to decide which calendar date an occurrence belongs to. Choice 0 removes only
     * the viewed day, choice 1 ends the series before it, and choice 2 deletes the whole affair.
     * Each choice runs its store call in the background and returns to the UI thread, where
     * success starts a server sync, sets RESULT_OK and finishes.
     */
    private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            // The value is trimmed here, and Integer.parseInt below throws if it is not an
            // integer.
            EnUserKeyPairConfig bKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), "beginHour");
            final String beginHourString;
            if (bKeyPairConfig != null) {
                beginHourString = bKeyPairConfig.getValue().trim();
            }else {
                beginHourString = "0";
            }
            final EnComplexAffair complexAffair = new EnComplexAffair();

            switch (repeateEditswitchIndex)
            {
                case 0:
                    // The clone keeps viewDate itself unchanged for later use. With beginHour 6
                    // and an affair beginning at 03:00, the removed day becomes viewDate plus one.
                    // An affair at 09:00 keeps viewDate.
                    final Date viewDateTemp0 = (Date)viewDate.clone();
                    if (enAffairDetail.getAffair().getBeginTime().getHours() < Integer.parseInt(beginHourString))
                        viewDateTemp0.setDate(viewDateTemp0.getDate()+1);   //往后滑一天
                    // The type check that sets the meeting flag travels with the affair in
                    // complexAffair into delRepeatAffairOneDay.
                    boolean isMeeting = false;
                    if (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 12)) {
                        isMeeting = true;
                    }
                    complexAffair.setAffair(enAffairDetail.getAffair());
                    complexAffair.setMeeting(isMeeting);
                    ThreadUtil.runBackground(new Runnable() {
                        @Override
                        public void run() {
                            final boolean result;
                            // Runs on a background thread. result is final so the UI-thread
                            // runnable can read it.
                            result = BzAffair.delRepeatAffairOneDay(complexAffair, viewDateTemp0);
                            EventView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result)
                                    {
                                        SyncBiz.AsyncSyncToServer();//新增需要跟服务器同步
                                        setResult(RESULT_OK, new Intent());//这个，是删除重复活动某一天后，需要回到主页面
                                        finish();
                                    }
                                }
                            });

                        }
                    });
                    break;
                case 1:
                    // Carries the affair together with its repeat record, whose end date is moved
                    // before the store update.
                    final EnComplexAffair updateAffair = new EnComplexAffair();
                    ThreadUtil.runBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The repeat record is looked up by the logged-in user and the affair
                            // code. That code is the local client code that initUIControl put on
                            // the affair.
                            EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance().getUserCode(),enAffairDetail.getAffair().getAffairCode());
                            updateAffair.setAffair(enAffairDetail.getAffair());

                            // The series ends on the day before the viewed occurrence. For
                            // example, with beginHour 6, an affair at 09:00 and viewDate the 10th,
                            // the new end date is the 9th. An affair before beginHour lies on the
                            // next date, so its series ends on viewDate itself.
                            final Date viewDateTemp1 = (Date)viewDate.clone();

                            if (enAffairDetail.getAffair().getBeginTime().getHours() >= Integer.parseInt(beginHourString))
                                viewDateTemp1.setDate(viewDateTemp1.getDate()-1);   //往前滑一天
                            // If no repeat record is found, updateAffairRepeatEndTime receives a
                            // null repeat.
                            if (oldRepeat != null) {
                                oldRepeat.setEndDate(viewDateTemp1);
                            }
                            updateAffair.setRepeat(oldRepeat);
                            final boolean result;
                            // The boolean decides between finishing with RESULT_OK and showing a
                            // failure toast.
                            result = BzAffair.updateAffairRepeatEndTime(updateAffair);
                            EventView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result)
                                    {
                                        SyncBiz.AsyncSyncToServer();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }
                                    else{
                                        ToastHelper.displayToastLong(EventView.this, "活动删除失败");
                                    }
                                }
                            });
                        }
                    });
                    break;
                case 2:
                    // Whole-series deletion uses the same path as deleting a single affair.
                    final EnComplexAffair complexAffair1 = new EnComplexAffair();
                    complexAffair1.setAffair(enAffairDetail.getAffair());
                    ThreadUtil.runBackground(new Runnable() {
                        @Override
                        public void run() {
                            final boolean result = BzAffair.deleteAffair(complexAffair1);
                            EventView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result)
                                    {
                                        // The local broadcast on "com.nd.erp.tm.UPDATE" lets
                                        // in-process listeners reload after the affair is gone.
                                        LocalBroadcastManager.getInstance(EventView.this.getApplication()).sendBroadcast(new Intent("com.nd.erp.tm.UPDATE"));
                                        SyncBiz.AsyncSyncToServer();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }
                                    else{
                                        ToastHelper.displayToastLong(EventView.this, "活动删除失败");
                                    }
                                }
                            });
                        }

                    });
                    break;
            }
            // The dialog is dismissed at once, before the background work finishes, so each
            // outcome is reported after the dialog has closed.
            dialog.dismiss();
        }
    };

    /**
     * Sets the window background before the layout is inflated.
     */
    @Override
    protected void onBeforeCreate(Bundle savedInstanceState)
    {
        Drawable bgColor = getResources().getDrawable(R.drawable.bgColor);
        getWindow().setBackgroundDrawable(bgColor);
    }

    /**
     * Order matters: the layout must exist before findUIControl, and currentCode must be set
     * before initUIControl compares it with the logged-in user.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.erp_tm_activity_eventview);

        Bundle extras = getIntent().getExtras();
        // A missing "currentCode" extra means the logged-in user's own schedule.
        if (extras.getString("currentCode") != null) {
            currentCode = extras.getString("currentCode");
        } else {
            currentCode = ErpUserConfig.getInstance().getUserCode();
        }

        findUIControl();
        initUIControl();
    }

    /**
     * The delete and edit buttons are the left and right buttons of the shared title bar in this
     * layout.
     */
    private void findUIControl()
    {
        lblTitle = (TextView) findViewById(R.id.tmEventView_lblTitle);
        lblTime = (TextView) findViewById(R.id.tmEventView_lblTime);
        lblAddress = (TextView) findViewById(R.id.tmEventView_lblAddress);
        lblAffairType = (TextView) findViewById(R.id.tmEventView_lblAffairType);
        lblXM = (TextView) findViewById(R.id.tmEventView_lblXM);
        lblContent = (TextView) findViewById(R.id.tmEventView_lblContent);
        lblAddPeoPle = (TextView) findViewById(R.id.tmEventView_addPeople);
        lblAddStartPeople = (TextView) findViewById(R.id.tmEventView_startPeople);
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        btnAccess = (Button) findViewById(R.id.tmEventView_btnAccess);
        btnRefuse = (Button) findViewById(R.id.tmEventView_btnRefuse);
        imgTitle_del = (ImageView) findViewById(R.id.sys_TitleBar_leftBtn);
        imgTitle_edit = (ImageView) findViewById(R.id.sys_TitleBar_rightBtn);

    }

    /**
     * The back icon returns RESULT_OK only after an edit. The rest works out which code affairCode
     * holds, loads the affair off the UI thread and shows it, retrying once after a server sync
     * when no local copy exists.
     */
    private void initUIControl() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }
        });
        intent = getIntent();
        int affairCode = intent.getIntExtra("affairCode", 0);
        // An IM launch, or viewing another user's schedule, means affairCode is a server code.
        // Otherwise it is a local client code.
        boolean isFromNetWork = intent.getIntExtra("isIM", 0) == 1; //来自即时通讯
        isFromNetWork = isFromNetWork ||!TextUtils.equals(currentCode, ErpUserConfig.getInstance().getUserCode()); //来自网络

        // Atomic holders let the anonymous runnables update both codes. -1 marks a code not known
        // yet.
        final AtomicInteger serverCode = new AtomicInteger(-1);
        final AtomicInteger clientCode = new AtomicInteger(-1);

        //用ref对它进行管理
        if (isFromNetWork) {
            serverCode.set(affairCode);
        } else { //本地数据的确认接受，保存的是clientCode
            clientCode.set(affairCode);
        }

        // Delete and edit stay hidden and the loading indicator shows until fillControls decides.
        imgTitle_del.setVisibility(View.GONE);
        imgTitle_edit.setVisibility(View.GONE);
        findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.VISIBLE);
        NDApp.threadPool.submit(new AsyncRunner(null) {
            @Override
            public void run() {
                // The missing code is looked up from the known one. For example, when opened from
                // IM with affairCode 500, serverCode is 500 and clientCode comes from the local
                // mapping.
                if (-1 == clientCode.get()) {
                    //从服务器得到clientCode
                    clientCode.set(BzAffair.getClientCodeByServerCode(serverCode.get(), currentCode));
                }
                else {
                    //从客户端得到ServerCode
                    serverCode.set(BzMobileSync.getServerCodeByClientCode(clientCode.get(), 0, "AffairCode"));
                }
                // A local detail is tried first. Any exception is printed and the lookup falls
                // through to the user-and-server-code query.
                if(-1 != clientCode.get()) {
                    try {
                        enAffairDetail = BzAffairBespeak.getBespeakAffair(clientCode.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //本地没有完整的活动数据时，按用户和服务端活动编号获取
                if (enAffairDetail == null || enAffairDetail.getAffair() == null || TextUtils.isEmpty(enAffairDetail.getAffair().getTypeCode()))
                    enAffairDetail = BzAffairBespeak.getAffairBespeakByUserIDAndAffairCode(currentCode, String.valueOf(serverCode.get()));

                // On success the detail is adjusted on this thread before being shown. On failure
                // a toast is shown and the activity finishes.
                if (enAffairDetail != null && enAffairDetail.getAffair() != null) {
                    final AtomicBoolean isBespeakUser = new AtomicBoolean(false);
                    // Makes the affair carry the local code, so the delete, repeat and edit calls
                    // act on the local record.
                    if (-1 != clientCode.get()){
                        enAffairDetail.getAffair().setAffairCode(clientCode.get());
                    }
                    // The bespeak flag and bespeak codes are settled before the UI thread reads
                    // them in showEventData.
                    judgeIsBespeak(isBespeakUser);
                    updateClientCode(clientCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEventData(isBespeakUser, clientCode, SysContext.sameDept);
                        }
                    });

                    // Without a local copy, a server sync runs on this thread and the lookup is
                    // repeated with the affair's code, which is still the server code. If a local
                    // code appears, the detail is redrawn as editable.
                    if(-1 == clientCode.get()) {
                        SyncBiz.SyncFromServer(getApplication());
                        int clientId = BzAffair.getClientCodeByServerCode(enAffairDetail.getAffair().getAffairCode(), currentCode); //更新clientCode的值
                        clientCode.set(clientId);
                        if (-1 != clientId) {
                            enAffairDetail.getAffair().setAffairCode(clientId);
                            judgeIsBespeak(isBespeakUser);
                            updateClientCode(clientCode);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEventData(isBespeakUser, clientCode, SysContext.sameDept);
                                }
                            });
                        }
                    }
                } else {
                    ToastHelper.displayToastWithQuickClose(EventView.this.getApplication(), "时间表数据获取失败，请重试");
                    finish();
                }
            }
        });
    }

    /**
     * Sets the flag when the logged-in user is the recipient of any bespeak. It never clears the
     * flag, and a null list leaves it unchanged.
     */
    private void judgeIsBespeak(AtomicBoolean isBespeakUser) {
        List<EnAffairBespeak> bespeakList = enAffairDetail.getBespeakList();
        if (bespeakList != null) {
            for (EnAffairBespeak bespeak : bespeakList) {
                if(ErpUserConfig.getInstance().getUserCode().equals(bespeak.getInceptUserID())) {
                    isBespeakUser.set(true);
                }
            }
        }
    }

    /**
     * Rewrites every bespeak's affair code to the local code, only when that code is known.
     */
    private void updateClientCode(AtomicInteger clientCode) {
        if (-1 != clientCode.get()) {
            List<EnAffairBespeak> bespeakList = enAffairDetail.getBespeakList();
            if (bespeakList != null) {
                for (EnAffairBespeak bespeak : bespeakList) {
                    bespeak.setAffairCode(clientCode.get());
                }
            }
        }
    }

    /**
     * If the viewer neither owns the affair nor receives a bespeak, title and memo are replaced by
     * a mask. This happens for shareType 0, and for shareType 2 when sameDept is false. Other
     * share types show as stored. Editing is allowed only once a local code exists.
     */
    private void showEventData(AtomicBoolean isBespeakUser, AtomicInteger clientCode, boolean sameDept) {
        if (-1 == clientCode.get()) {
            imgTitle_del.setVisibility(View.GONE);
            imgTitle_edit.setVisibility(View.GONE);
        }
        if (!ErpUserConfig.getInstance().getUserCode().equals(enAffairDetail.getAffair().getUserID()) && !isBespeakUser.get()) {
            if (enAffairDetail.getAffair().getShareType() == 0) {
                enAffairDetail.getAffair().setTitle("*******(非公开)");
                enAffairDetail.getAffair().setMemo("*******(非公开)");
            } else if (enAffairDetail.getAffair().getShareType() == 2 && !sameDept) {
                    enAffairDetail.getAffair().setTitle("*******(非公开)");
                    enAffairDetail.getAffair().setMemo("*******(非公开)");
            }
        }
        //本地的活动，可编辑
        fillControls(-1 != clientCode.get());
        findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.GONE);
    }

    /**
     * Several rules in fillControls can hide these buttons, and only the first rule can show them,
     * so any hiding rule wins.
     */
    private ImageView imgTitle_del;
    private ImageView imgTitle_edit;

    /**
     * Used after an edit returns. It passes editable as true, but the type and ownership rules
     * below can still hide the buttons.
     */
    private void fillControls() {
        fillControls(true);
    }

    private void fillControls(boolean editable) {
        if (enAffairDetail != null) {
            //接收活动不能删除和编辑
            String dateString = intent.getStringExtra("viewDate");//viewDate 为空时判断为不可编辑状态

            // The buttons are shown only with both a non-empty viewDate extra and editable.
            // Otherwise viewDate falls back to the current time.
            if (!TextUtils.isEmpty(dateString) && editable)
            {
                imgTitle_del.setVisibility(View.VISIBLE);
                imgTitle_edit.setVisibility(View.VISIBLE);
                viewDate = DateHelper.buildDate(dateString);
            } else {
                imgTitle_del.setVisibility(View.GONE);
                imgTitle_edit.setVisibility(View.GONE);
                viewDate = new Date();
            }

            // These type and owner checks run after the first rule and can only hide the buttons.
            if (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 8) ||
                    (!enAffairDetail.getAffair().getUserID().equals(enAffairDetail.getAffair().getMemoUserID()) &&
                            (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 6) || BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 13)))) //摘牌,主持人抄送时都不能编辑删除
            {
                imgTitle_del.setVisibility(View.GONE);
                imgTitle_edit.setVisibility(View.GONE);
            }

            // Hides the buttons unless the logged-in user is the memo user. It also hides them for
            // a non-owner when either of two types applies.
            if ((!enAffairDetail.getAffair().getUserID().equals(ErpUserConfig.getInstance().getUserCode()) &&
                    (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 2) || BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 4))) ||
                    !enAffairDetail.getAffair().getMemoUserID().equals(ErpUserConfig.getInstance().getUserCode()))//下达的但主持人不是自己也不能编辑删除
            {
                imgTitle_del.setVisibility(View.GONE);
                imgTitle_edit.setVisibility(View.GONE);
            }

            // Lets a long memo scroll inside its label.
            lblContent.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Listeners are attached only on the logged-in user's own schedule. Elsewhere the
            // buttons have no click handler even when visible.
            if (currentCode.equals(ErpUserConfig.getInstance().getUserCode())) {
                imgTitle_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The series dialog appears only for a repeating affair whose parentCode
                        // is 0. Every other affair gets a plain delete confirmation.
                        if (enAffairDetail.getAffair().getIsRepeat() == 1 && enAffairDetail.getAffair().getParentCode()==0)//删除重复活动提示框
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EventView.this);
                            builder.setTitle("删除重复事件");
                            builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
                            builder.setNegativeButton("取消", null);
                            // Item 0 is preselected, and the field is reset to 0 to match it. Each
                            // tap stores the index for RepeatEditConfirm_onclick.
                            repeateEditswitchIndex = 0;
                            builder.setSingleChoiceItems(getResources().getStringArray(R.array.delete_repeat_affair_list), 0, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    repeateEditswitchIndex = which;
                                }
                            });
                            builder.create().show();
                        } else {//删除单次活动或者非日历活动

                            // The cancel button does nothing beyond closing the dialog. The
                            // positive button mirrors case 2 of RepeatEditConfirm_onclick.
                            new AlertDialog.Builder(EventView.this).setTitle("是否确定要删除").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {    //删除
                                    final EnComplexAffair complexAffair = new EnComplexAffair();
                                    complexAffair.setAffair(enAffairDetail.getAffair());
                                    ThreadUtil.runBackground(new Runnable() {
                                        @Override
                                        public void run() {
                                            final boolean result =  BzAffair.deleteAffair(complexAffair);
                                            EventView.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result)
                                                    {
                                                        LocalBroadcastManager.getInstance(EventView.this.getApplication()).sendBroadcast(new Intent("com.nd.erp.tm.UPDATE"));
                                                        SyncBiz.AsyncSyncToServer();
                                                        setResult(RESULT_OK, new Intent());
                                                        finish();
                                                    }
                                                    else{
                                                        ToastHelper.displayToastLong(EventView.this, "活动删除失败");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }).show();
                        }
                    }
                });

                // The affair is passed to AddEvent as JSON together with the formatted viewDate.
                // The reply arrives in onActivityResult under request code 0.
                imgTitle_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EventView.this, AddEvent.class);
                        intent.putExtra("EnAffair", JSONHelper.serialize(enAffairDetail.getAffair()));
                        intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
                        startActivityForResult(intent, 0);
                    }
                });
            }

            // The accept and refuse handlers are attached whenever a detail exists, whether or not
            // it is the user's own schedule.
            btnAccess.setOnClickListener(onTmAffairAccessClick);
            btnRefuse.setOnClickListener(onTmAffairRefuseClick);
        }

        EnAffair affair = enAffairDetail.getAffair();
        if (affair != null) {
            // The title is rendered as HTML, so markup in it is interpreted.
            lblTitle.setText(Html.fromHtml(affair.getTitle()));
            //lblTime
            Date beginTime = affair.getBeginTime();
            Date endTime = affair.getEndTime();
            String timeTxt;
            // When begin and end fall on different calendar days, both ends show month and
            // day. Otherwise only hours and minutes are shown.
            if (!DateHelper.format("yyyy-MM-dd", beginTime).equals(DateHelper.format("yyyy-MM-dd", endTime))) {
                // An affair from 22:00 to 01:00 the next day shows month and day on both ends, and
                // hourDiff supplies the duration in both branches.
                timeTxt = DateHelper.format("MM-dd HH:mm", beginTime) + " - " + DateHelper.format("MM-dd HH:mm", endTime);
                timeTxt += " (" + DateHelper.hourDiff(beginTime, endTime) + "小时)";
            } else {
                timeTxt = DateHelper.format("HH:mm", beginTime) + " - " + DateHelper.format("HH:mm", endTime);
                timeTxt += " (" + DateHelper.hourDiff(beginTime, endTime) + "小时)";
            }
            lblTime.setText(timeTxt);
            // Four type checks mark a deadline affair. The flag picks which participant branch
            // below runs, and it excludes the bespeak branch.
            boolean isDealine = false;
            if (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 2) ||
                    BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 4) ||
                    BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 1) ||
                    BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 3)) {
                isDealine = true;
            }
            // The bespeak branch needs isAffairType 1, a non-empty bespeak list and a non-deadline
            // affair.
            if (enAffairDetail.getAffair().getIsAffairType() == 1 && enAffairDetail.getBespeakList() != null && enAffairDetail.getBespeakList().size() != 0 && !isDealine) {
                lblAddPeoPle.setVisibility(View.VISIBLE);
                lblAddStartPeople.setVisibility(View.VISIBLE);
                //lblAddress
                String address = enAffairDetail.getAffair().getAddress();
                // A blank or whitespace-only address hides the label instead of showing an empty
                // value.
                if (address.trim().equals("")) {
                    lblAddress.setVisibility(View.GONE);
                } else {
                    lblAddress.setVisibility(View.VISIBLE);
                    lblAddress.setText("地点: " + address);
                }
                if (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 13) || BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 12)) {
                    lblAffairType.setText("会议预约事件");
                    lblAffairType.setVisibility(View.VISIBLE);
                } else if (BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 6) ||
                        BzAffair.checkIsType(enAffairDetail.getAffair().getTypeCode(), 5)) {
                    lblAffairType.setText("预约事件");//6主持人  5普通参与人
                    lblAffairType.setVisibility(View.VISIBLE);
                }
                // Each onNext appends one string. onCompleted takes the last string as the
                // initiator and joins the rest with commas as recipients. Emissions "A", "B", "C"
                // give initiator C and recipients "A,B".
                final List<String> namesAndStates = new ArrayList<>();
                Subscriber<String> subscriber = new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        String strStartName = namesAndStates.remove(namesAndStates.size() - 1);
                        lblAddStartPeople.setText(String.format(Locale.getDefault(),"%s%s","发起者: ", strStartName));
                        lblAddPeoPle.setText(String.format(Locale.getDefault(),"%s%s","接收者: ", Html.fromHtml(TextUtils.join(",",namesAndStates))));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String result) {
                        namesAndStates.add(result);
                    }
                };
                // Registered so that onDestroy unsubscribes it and no callback touches the views
                // afterwards.
                mCompositeSubscription.add(subscriber);
                BzAffair.getPersonNameAndStateFromBespeaks(enAffairDetail.getBespeakList(),enAffairDetail.getAffair().getUserID(),subscriber);

            }else if (isDealine){
                lblAffairType.setText("DeadLine事件");
                lblAffairType.setVisibility(View.VISIBLE);
                lblAddPeoPle.setVisibility(View.VISIBLE);
                lblAddStartPeople.setVisibility(View.VISIBLE);
                String address = enAffairDetail.getAffair().getAddress();
                if (address.trim().equals("")) {
                    lblAddress.setVisibility(View.GONE);
                } else {
                    lblAddress.setVisibility(View.VISIBLE);
                    lblAddress.setText("地点: " + address);
                }
                // A deadline lookup emits one whole list, whose last element is the initiator. The
                // remaining names become the recipients.
                Subscriber<List<String>> subscriber = new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<String> result) {
                        String strStartName = result.remove(result.size() - 1);
                        lblAddStartPeople.setText(String.format(Locale.getDefault(),"%s%s","发起者: ", strStartName));
                        lblAddPeoPle.setText(String.format(Locale.getDefault(),"%s%s","接收者: ", TextUtils.join(",",result)));

                    }

                };
                mCompositeSubscription.add(subscriber);
                // On the user's own schedule names are fetched by affair code. Otherwise the
                // bespeak recipients are listed with the owner appended last, so the owner becomes
                // the initiator.
                if (currentCode.equals(ErpUserConfig.getInstance().getUserCode())
                    )
                {
                    BzAffair.getDeadLineAcceptUserName(enAffairDetail.getAffair().getAffairCode(),subscriber);
                }
                else
                {
                    List<String> userCodes = new ArrayList<>();
                    if (enAffairDetail.getBespeakList() != null)
                    for(int i = 0 ; i < enAffairDetail.getBespeakList().size() ; i++){
                        userCodes.add(enAffairDetail.getBespeakList().get(i).getInceptUserID());
                    }
                    userCodes.add(enAffairDetail.getAffair().getUserID());
                    BzAffair.getPersonNameFromUserIds(userCodes,subscriber);
                }
            }
            //lblContent
            lblContent.setText(enAffairDetail.getAffair().getMemo());
            //lblXM
            if (!TextUtils.isEmpty(enAffairDetail.getAffair().getXMFCode())) {
                // Two codes are resolved to names. The first is required for display, and the
                // second is appended after " - " only when present.
                String[] XMNames = BzAffair.getXMName(new String[]{enAffairDetail.getAffair().getXMFCode(), enAffairDetail.getAffair().getXMCode()});
                if (XMNames != null && XMNames[0] != null) {
                    if (XMNames[1] == null) {
                        XMNames[1] = "";
                        lblXM.setText(XMNames[0]);
                    } else
                        lblXM.setText(XMNames[0] + " - " + XMNames[1]);
                }
            }
        }
    }

    /**
     * After a successful edit the affair is replaced from the returned JSON, when present, the
     * edit is recorded and the controls are refilled. Any other result code leaves the view as it
     * is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //编辑完成返回
        if (resultCode == RESULT_OK) {
            if (data.getStringExtra("EnAffair") != null) {

                enAffairDetail.setAffair(JSONHelper.deserialize(EnAffair.class, data.getStringExtra("EnAffair")));
            }
            isEdited = true;
            fillControls();
        }
    }

    //btnAccess的事件处理函数
    private View.OnClickListener onTmAffairAccessClick = new View.OnClickListener()
    {
        // Accepts the bespeak on a thread-pool thread. Success syncs and finishes without setting
        // a result, and failure shows a toast and keeps the screen open.
        public void onClick(View v)
        {
            NDApp.threadPool.submit(new AsyncRunner(null) {
                @Override
                public void run() {
                    final boolean result ;
                    result = BzAffair.acceptBespeak(enAffairDetail.getAffair());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result)
                            {
                                SyncBiz.AsyncSyncToServer();//需要跟服务器同步
                                finish();
                            }
                            else{
                                ToastHelper.displayToastShort(EventView.this, "预约接受失败,请重新接受");
                            }

                        }
                    });
                }
            });
        }
    };



    private View.OnClickListener onTmAffairRefuseClick = new View.OnClickListener()
    {
        // Mirrors accept with denyBespeak: success syncs and finishes, and failure shows a toast.
        public void onClick(View v)
        {
            NDApp.threadPool.submit(new AsyncRunner(null) {
                @Override
                public void run() {
                    final boolean result;
                    result = BzAffair.denyBespeak(enAffairDetail.getAffair());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result)
                            {
                                SyncBiz.AsyncSyncToServer();
                                finish();
                            }
                            else
                            {
                                ToastHelper.displayToastShort(EventView.this, "预约拒绝失败");
                            }
                        }
                    });
                }
            });

        }
    };
    /**
     * Holds the name-lookup subscribers created by fillControls, which can be called again after
     * an edit.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Mirrors the back icon so that an edit is reported however the screen is left.
     */
    @Override
    public void onBackPressed() {
        if (isEdited) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * Unsubscribing stops pending name lookups from updating views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCompositeSubscription.hasSubscriptions()){
            mCompositeSubscription.unsubscribe();
        }
    }
}
