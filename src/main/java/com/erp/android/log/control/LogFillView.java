/*
 * Shows one log entry (EnFillLog) as an editable row with project, department, task, hours and
 * progress, and writes the user's edits back into that same entry object. initWithTask has to run
 * before any text is edited, because the time and progress watchers and the result handler write
 * into mEnFillLog. The project and department pickers are started through the host's
 * ActivityResult, and the host has to pass the results back to onLaunchActivityResult. The
 * department is then looked up with RxJava: the lookup runs on an IO thread and its result is
 * applied on the main thread. Focus on time and taps on progress are reported to an optional
 * OnMotionViewRequestListener so the host can show its own input controls.
 */
package com.erp.android.log.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.log.LogSelectProjectActivity;
import com.erp.android.log.R;
import com.erp.android.log.ShadowActivity;
import com.erp.android.log.entity.EnFillLog;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Locale;

public class LogFillView extends FrameLayout implements View.OnClickListener {

    /**
     * Request codes passed to the host launcher and matched again in onLaunchActivityResult to
     * choose which result branch runs.
     */
    static final int REQUEST_CODE_SELECTPROJECT = 1;
    static final int REQUEST_CODE_SELECTDEPARTMENT = 2;

    /**
     * Entry currently shown, assigned by initWithTask and null before that; the watchers and
     * result handlers all mutate this one shared object.
     */
    private EnFillLog mEnFillLog;

    /**
     * Consumes every touch; initWithTask installs it on the task field for entries that have a
     * code, so their task name cannot be edited, and removes it for personal entries.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    private TextView mTvProject;//项目
    private TextView mTvDepartment;//部门
    private EditText mEtTask;//任务

    //用作motion控制区域视图
    private View mTimeContainer;//时间-负责交互
    private LogEditTimeView mEtTime;//时间
    private TextView mTvHourUnit;//小时
    private TextView mTvProgress;//进度

    private View mBtnDelete;//删除.

    /**
     * False by default, so onInterceptTouchEvent blocks every child until setEditAble(true) is
     * called.
     */
    private boolean mEditAble;
    /**
     * Supplied by the host through setActivityResult and needed before a project or department
     * click is handled.
     */
    private ActivityResult mActivityResult;

    public LogFillView(Context context) {
        this(context, null);
    }

    public LogFillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.erp_log_view_filllog, this, true);

        mTvProject = (TextView) findViewById(R.id.project);
        mTvDepartment = (TextView) findViewById(R.id.department);
        mEtTask = (EditText) findViewById(R.id.task);
        mTimeContainer = findViewById(R.id.container);
        mEtTime = (LogEditTimeView) findViewById(R.id.time);
        mTvHourUnit = (TextView) findViewById(R.id.tv_hour_unit);
        mTvProgress = (TextView) findViewById(R.id.progress);
        mBtnDelete = findViewById(R.id.delete);

        // In the layout editor preview only the views are bound; no listeners are wired.
        if (isInEditMode()) {
            return;
        }

        mTvProject.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvProgress.setOnClickListener(this);

        mEtTask.addTextChangedListener(new TextObserve() {
            @Override
            public void afterTextChanged(Editable s) {
                //任务 为当前时间块的内容.
                //当且仅当当为个人时间块时 进行修改.
                if (mEnFillLog == null || !TextUtils.isEmpty(mEnFillLog.getCode())) {
                    return;
                }
                mEnFillLog.setContent(s.toString());
            }
        });

        mTimeContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shifts container coordinates by the position of the time field's parent, so a
                // touch at x=50 with that parent at x=40 reaches the field as x=10.
                View normalContainer = (View) mEtTime.getParent();
                event.offsetLocation(-normalContainer.getX(), -normalContainer.getY());
                return mEtTime.dispatchTouchEvent(event);
            }
        });

        // Runs when input into the time field ends: focus moves to the progress view, and the text
        // is checked and normalised.
        mEtTime.setOnTextComposeFinishListener(new LogEditTimeView.OnTextComposeFinishListener() {
            @Override
            public void onTextComposeFinish() {
                try {
                    mTvProgress.requestFocus();
                    mEtTime.clearFocus();

                    String str = mEtTime.getText().toString();
                    // Parsing only checks the text; empty or non-numeric text throws into the
                    // catch. Text such as "12." still parses, then loses its trailing dot and
                    // becomes "12".
                    float f = Float.parseFloat(str);
                    if (str.endsWith(".")) {
                        str = str.substring(0, str.length() - 1);
                        // This setText fires the time watcher below, which stores the trimmed
                        // value in the entry again.
                        mEtTime.setText(str);
                    }

                    mTvHourUnit.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(mEtTime.getHint())) mEtTime.setHint(null);

                } catch (Exception e) {
                    // On invalid text the stored hours are reset to 0 and the field is cleared
                    // back to the hint.
                    mEnFillLog.setlTimeNum(0);
                    mEtTime.setText(null);
                    mEtTime.setHint(R.string.erp_log_work_hour);
                }
            }
        });

        mEtTime.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the host is told, so it can show its own time control, and the
                // cursor moves to the end of the text.
                if (hasFocus){
                    if (mOnMotionViewRequestListener != null) {
                        mOnMotionViewRequestListener.onTimeViewRequest(mEtTime);
                    }
                    mEtTime.setSelection(mEtTime.length());
                }
            }
        });

        // Keeps the entry's hours in step with each edit; for example "1.5" stores 1.5. Text that
        // does not parse, including empty text, hides the unit and shows the hint but leaves the
        // previously stored hours unchanged.
        mEtTime.addTextChangedListener(new TextObserve() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                try {
                    float f = Float.parseFloat(str);
                    mEnFillLog.setlTimeNum(f);
                    mTvHourUnit.setVisibility(VISIBLE);
                    mEtTime.setHint(null);
                } catch (Exception e) {
                    mTvHourUnit.setVisibility(GONE);
                    mEtTime.setHint(R.string.erp_log_work_hour);
                }
            }
        });

        // Progress is shown as, for example, "60%": the percent sign is stripped and 60 is stored.
        // Unparseable or empty text is ignored, so the old percent stays in the entry.
        mTvProgress.addTextChangedListener(new TextObserve() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.endsWith("%")) {
                    str = str.substring(0, str.length() - 1);
                }
                try {
                    int integer = Integer.parseInt(str);
                    mEnFillLog.setlXMPercent(integer);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Binds the row to the given entry and sets each field's content and lock state; the setText
     * calls here fire the watchers, which write the same values back into the entry.
     */
    public void initWithTask(final EnFillLog task) {
        mEnFillLog = task;
        // The delete button carries the entry as its tag so the host's delete listener can tell
        // which entry to remove.
        mBtnDelete.setTag(task);

        final int enabledColor = getResources().getColor(R.color.erp_log_blue);
        final int disabledColor = getResources().getColor(R.color.erp_log_gray);

        //设置项目信息
        if (!TextUtils.isEmpty(task.getsXM()) && !TextUtils.isEmpty(task.getCode())) {
            mTvProject.setEnabled(false);
            mTvProject.setTextColor(disabledColor);
            mTvProject.setText("(" + task.getsXMFName() + ")" + task.getsXM());
            mTvProject.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (!TextUtils.isEmpty(task.getsXM())) {
            mTvProject.setEnabled(true);
            mTvProject.setTextColor(enabledColor);
            mTvProject.setText("(" + task.getsXMFName() + ")" + task.getsXM());
            mTvProject.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.erp_log_fill_icon_arrow, 0);
        } else {
            mTvProject.setEnabled(true);
            mTvProject.setTextColor(enabledColor);
            mTvProject.setText(null);
            mTvProject.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.erp_log_fill_icon_arrow, 0);
        }

        // Entries marked LOG_XM_EMPTY hide the project field entirely.
        if (task.getLogNeedXm() == EnFillLog.LOG_XM_EMPTY) {
            mTvProject.setVisibility(GONE);
        } else {
            mTvProject.setVisibility(VISIBLE);
        }

        //设置部门信息
        if (task.getsDepName() != null && !TextUtils.isEmpty(task.getCode())) {
            mTvDepartment.setEnabled(false);
            mTvDepartment.setTextColor(disabledColor);
            mTvDepartment.setText(task.getsDepName());
            mTvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (task.getsDepName() != null) {
            mTvDepartment.setEnabled(true);
            mTvDepartment.setTextColor(enabledColor);
            mTvDepartment.setText(task.getsDepName());
            mTvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.erp_log_fill_icon_arrow, 0);
        } else {
            mTvDepartment.setEnabled(true);
            mTvDepartment.setTextColor(enabledColor);
            mTvDepartment.setText(task.getsDepName());
            mTvDepartment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.erp_log_fill_icon_arrow, 0);
        }

        //任务信息.
        if (TextUtils.isEmpty(task.getCode())) {
            mEtTask.setText(task.getContent());
            mEtTask.setOnTouchListener(null);
        } else {
            mEtTask.setText(task.getsXmName());
            mEtTask.setOnTouchListener(mOnTouchListener);
        }

        //时间信息.
        if (0 != task.getlTimeNum()) {
            // Formats with Locale.US so the decimal separator is '.', which Float.parseFloat reads
            // back. 10.0 becomes "10.0" and then "10", while 2.0 stays "2.0" because its length is
            // not above 3, and 2.5 stays "2.5".
            String time = String.format(Locale.US, "%.1f", task.getlTimeNum());
            if (time.endsWith(".0") && time.length() > 3) {
                time = time.substring(0, time.length() - 2);
            }
            mEtTime.setText(time);
            mTvHourUnit.setVisibility(VISIBLE);
            mEtTime.setHint(null);
        } else {
            mEtTime.setText(null);
            mTvHourUnit.setVisibility(GONE);
            mEtTime.setHint(R.string.erp_log_work_hour);
        }

        //进度信息
        if (task.getlXMPercent() != 0) {
            mTvProgress.setText(task.getlXMPercent() + "%");
        } else {
            mTvProgress.setText(null);
        }

        // The progress view also carries the entry as its tag, so a host control receiving the
        // view can reach the entry.
        mTvProgress.setTag(task);
    }

    /**
     * Also sets whether onInterceptTouchEvent lets touches reach the children.
     */
    public void setEditAble(boolean editAble) {
        mEditAble = editAble;
        mBtnDelete.setVisibility(editAble ? VISIBLE : GONE);
    }

    public void setDeleteListener(OnClickListener l) {
        mBtnDelete.setOnClickListener(l);
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 加强 只读拦截 这里不允许 子节点响应事件.
        return mEditAble ? super.onInterceptTouchEvent(ev) : true;
    }

    /**
     * Project opens the project picker and department opens ShadowActivity with the request code
     * and target URI as extras. Both go through the host launcher, and progress is handed to the
     * host listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.project) {

            Intent intent = new Intent(getContext(), LogSelectProjectActivity.class);
            mActivityResult.launchActivityForResult(intent, REQUEST_CODE_SELECTPROJECT, this);

        } else if (id == R.id.department) {

            String goPageUri = "cmp://com.nd.social.im/orgnode_choose_single";
            Intent intent = new Intent(getContext(), ShadowActivity.class);
            intent.putExtra("requestCode", REQUEST_CODE_SELECTDEPARTMENT);
            intent.putExtra("goPageUri", goPageUri);
            mActivityResult.launchActivityForResult(intent, REQUEST_CODE_SELECTDEPARTMENT, this);

        } else if (id == R.id.progress) {
            if (mOnMotionViewRequestListener != null) {
                mOnMotionViewRequestListener.onProgressViewRequest(mTvProgress);
            }
        } else if (id == R.id.time) {
            System.out.println("id == R.id.time");
        }
    }

    /**
     * The project branch applies the extras without checking resultCode, whenever data is present
     * for that request code. The department branch only acts on RESULT_OK.
     */
    public void onLaunchActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_SELECTPROJECT) {
            // A null data Intent leaves the entry untouched; otherwise both project names and both
            // codes are copied in, and the field shows "(parent)name".
            if (data == null) return;

            String parentProjectName = data.getStringExtra("parentProjectName");
            String projectName = data.getStringExtra("projectName");
            String parentProjectCode = data.getStringExtra("parentProjectCode");
            String projectCode = data.getStringExtra("projectCode");

            mEnFillLog.setsXMFName(parentProjectName);
            mEnFillLog.setsXM(projectName);
            mEnFillLog.setsXMFCode(parentProjectCode);
            mEnFillLog.setsXMCode(projectCode);

            String projectInfo = "(" + parentProjectName + ")" + projectName;
            mTvProject.setText(projectInfo);

        } else if (requestCode == REQUEST_CODE_SELECTDEPARTMENT && resultCode == Activity.RESULT_OK) {
            // Missing extras default to 0, which requestDepartment rejects, so nothing changes.
            long orgid = data.getLongExtra("orgId", 0);
            long nodeid = data.getLongExtra("nodeId", 0);
            requestDepartment(orgid, nodeid);
        }

    }

    /**
     * Latest department lookup, kept so a newer pick or detaching from the window can cancel it.
     */
    private Subscriber<OrgNode> mLastRequestDepartment;

    private void requestDepartment(long orgId, long nodeId) {
        // Zero ids are ignored. Any earlier lookup is cancelled first, so a slow older reply
        // cannot overwrite a newer selection.
        if (0 == nodeId || 0 == orgId) return;
        cancelLastRequestDepartment();


        mLastRequestDepartment = new Subscriber<OrgNode>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An IllegalArgumentException comes from FetchDepartment when the node has no
                // code, and its message is already the localized text to show; other failures get
                // a generic message.
                if(e instanceof IllegalArgumentException) {
                    GlobalToast.showToast(getContext(), e.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(getContext(), R.string.erp_log_department_pick_fail, Toast.LENGTH_SHORT);
                }

                e.printStackTrace();
            }

            @Override
            public void onNext(OrgNode node) {
                // Copies the node's name and code into the entry and shows the name.
                String code = (String) node.getAdditionalProperties().get("org.node_code");
                String name = node.getNodeName();
                mEnFillLog.setsDepName(name);
                mEnFillLog.setsInDepCode(code);
                mTvDepartment.setText(name);
            }
        };

        // The context is used only to read an error string on the background thread.
        new FetchDepartment().execute(getContext().getApplicationContext(), orgId, nodeId, mLastRequestDepartment);

    }

    private void cancelLastRequestDepartment() {
        if (mLastRequestDepartment != null) {
            mLastRequestDepartment.unsubscribe();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops a pending lookup from writing to the entry or view after the row
        // leaves the window.
        cancelLastRequestDepartment();
    }

    /**
     * Implemented by the host to start the activity for a result; the host later passes that
     * result to onLaunchActivityResult of the given view.
     */
    public interface ActivityResult {
        void launchActivityForResult(Intent intent, int requestCode, LogFillView view);
    }

    public void setActivityResult(ActivityResult activityResult) {
        mActivityResult = activityResult;
    }

    /**
     * Loads the org node on an IO thread, rejects nodes without an "org.node_code" property, and
     * delivers the result to the subscriber on the main thread.
     */
    private static class FetchDepartment {

        public void execute(final Context ctx, final long orgId, final long nodeId, Subscriber<OrgNode> subscriber) {
            Observable.create(new Observable.OnSubscribe<OrgNode>() {
                @Override
                public void call(Subscriber<? super OrgNode> subscriber) {
                    try {
                        // A blocking DAO lookup, which is why subscribeOn(Schedulers.io()) is
                        // applied below.
                        OrgNode node = UCDaoFactory.getInstance().newOrgNodeDao().get(orgId, nodeId);

                        Object code = node.getAdditionalProperties().get("org.node_code");
                        if (code == null) {
                            throw new IllegalArgumentException(ctx.getResources().getString(R.string.erp_log_department_pick_wrong));
                        }
                        subscriber.onNext(node);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }

    }

    /**
     * Lets the host show its own input controls for progress and time instead of the default ones.
     */
    public interface OnMotionViewRequestListener{

        void onProgressViewRequest(TextView tvProgress);

        void onTimeViewRequest(LogEditTimeView et);
    }

    private OnMotionViewRequestListener mOnMotionViewRequestListener;

    public void setOnMotionViewRequestListener(OnMotionViewRequestListener l) {
        mOnMotionViewRequestListener = l;
    }

    /**
     * Empty before and on-change callbacks, so the watchers above only implement afterTextChanged.
     */
    abstract static class TextObserve implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public abstract void afterTextChanged(Editable s);
    }

}
