/*
 * Screen for sharing one or more enterprise files or folders, received under the "file" extra,
 * with people picked from the organisation. On start it shows the first item's icon and name, then
 * opens the people chooser at once; cancelling that first pick closes the screen. Picked person
 * ids live in mPersonList and are shown by the horizontal adapter, which reports removals back
 * through onDelClicked. On share, the ids, the two permission toggles and an optional expiry date
 * from SelectTimeLimitPop are packed into a ShareModel for the presenter, and shareSuccess closes
 * the screen.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.ShareModel;
import com.nd.cloudoffice.enterprise.file.pop.SelectTimeLimitPop;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseSharePresenter;
import com.nd.cloudoffice.enterprise.file.utils.DateUtil;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseShareView;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.OnPersonDelListener;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPrisePersonAdapter;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnterPriseFileShareActivity extends BaseMvpActivity<EnterPriseSharePresenter, IEnterPriseShareView>
        implements View.OnClickListener, IEnterPriseShareView, OnPersonDelListener {
    private final static String TAG = "EnterPriseFileShare";
    private SelectTimeLimitPop selectTimeLimitPop;
    private ImageView mIvFile;
    private TextView mTvValidDate;
    private TextView mShare;
    private TextView mCancel;
    private ImageView mIvDownOpen;
    private ImageView mIvShareOpen;
    private List<EnterPriseListModel> enterPriseList;
    /**
     * Ids of the chosen share targets. Rebuilt from each chooser result, sent back to the chooser
     * as the preselection, and emptied one id at a time by adapter deletes. If it is empty,
     * sharing is refused.
     */
    private List<Long> mPersonList = new ArrayList<>();
    private EnterPrisePersonAdapter adapte;
    private TextView mTvFileName;
    /**
     * Stays null until a date is picked, in which case no valid date is sent and the share has no
     * expiry set by this screen.
     */
    private Date mValidDate;
    /**
     * Both permission flags start false, matching a closed switch; each tap on the matching icon
     * flips the flag and swaps the icon.
     */
    private boolean isAllowDown;
    private boolean isAllowShare;
    private RecyclerView mRecyclerView;
    /**
     * Decided only from the first passed item's doc type: 1 means files, anything else means
     * folders. It selects both the ShareModel field and the extra key used for the ids.
     */
    private boolean isFile;
    /**
     * Remembers whether the pending chooser launch is the automatic one from processLogic, so
     * onActivityResult knows whether a cancel should close the screen.
     */
    private boolean isFinish;

    public EnterPriseFileShareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enetrprise_file_share);
        // The presenter is given the context here, before processLogic can trigger any presenter
        // call.
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {
        // Can be null if the caller sent no "file" extra; processLogic guards with isNotEmpty, but
        // doShare and toFileList iterate it directly.
        enterPriseList = getIntent().getParcelableArrayListExtra("file");
    }

    @Override
    protected void bindViews() {
        mCancel = (TextView) findViewById(R.id.cancel);
        mShare = (TextView) findViewById(R.id.share);
        mTvValidDate = (TextView) findViewById(R.id.tv_valid_date);
        mIvFile = (ImageView) findViewById(R.id.iv_file);
        mTvFileName = (TextView) findViewById(R.id.tv_file_name);
        mIvDownOpen = (ImageView) findViewById(R.id.iv_down_open);
        mIvShareOpen = (ImageView) findViewById(R.id.iv_share_open);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_job_data);
        // The adapter starts with no data; onActivityResult later assigns its list. This activity
        // is passed as the delete listener, so chip removals reach onDelClicked.
        adapte = new EnterPrisePersonAdapter(this, null, this);
        mRecyclerView.setAdapter(adapte);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        selectTimeLimitPop = new SelectTimeLimitPop(this, new SelectTimeLimitPop.SelectListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSelectDate(Date ddate) {
                // A null date from the popup is ignored, which keeps the previous choice and
                // label.
                if (Helper.isNotEmpty(ddate)) {
                    mValidDate = ddate;
                    // The label is the weekday text from DateUtil, a comma, then month-day and
                    // 24-hour time, for example "<weekday>,MM-dd HH:mm".
                    String date = DateUtil.getWeek(ddate) + ","
                            + Helper.date2String(ddate, "MM-dd HH:mm");
                    mTvValidDate.setText(date);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        findViewById(R.id.fileList).setOnClickListener(this);
        if (Helper.isNotEmpty(enterPriseList)) {
            EnterPriseListModel priseListModel = enterPriseList.get(0);
            // Type 1 marks files. With several files the label shows a count from the format
            // string instead of a name. Folders always show the first folder's name, with null
            // shown as empty, plus a folder icon.
            if (priseListModel.getDocCommType() == 1) {
                isFile = true;
                FileTypeImageUtil.setFileImage(getApplicationContext(), mIvFile, priseListModel.getExt());
                if (enterPriseList.size() > 1) {
                    mTvFileName.setText(String.format(getResources().getString(R.string.enterprise_format_file_size),
                            enterPriseList.size()));
                } else {
                    mTvFileName.setText(priseListModel.getName());
                }
            } else {
                isFile = false;
                mTvFileName.setText(priseListModel.getName() == null ? "" : priseListModel.getName());
                mIvFile.setImageResource(R.drawable.enterprise_folder);

            }
        }
        // The chooser opens straight away with finish set to true, so a cancel here ends the
        // activity instead of leaving an empty share form.
        selectPerson(true);
    }

    @Override
    protected void setListener() {
        mCancel.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mIvDownOpen.setOnClickListener(this);
        mIvShareOpen.setOnClickListener(this);
        findViewById(R.id.add_person).setOnClickListener(this);
        findViewById(R.id.btnSelectTime).setOnClickListener(this);

    }

    @Override
    protected EnterPriseSharePresenter createPresenter() {
        return new EnterPriseSharePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.share:
                doShare();
                break;
            case R.id.iv_down_open:
                isAllowDown = !isAllowDown;
                mIvDownOpen.setImageResource(isAllowDown ? R.drawable.enterprise_open : R.drawable.enterprise_close);
                break;
            case R.id.iv_share_open:
                isAllowShare = !isAllowShare;
                mIvShareOpen.setImageResource(isAllowShare ? R.drawable.enterprise_open : R.drawable.enterprise_close);
                break;
            case R.id.btnSelectTime:
                selectTimeLimitPop.show(view);
                break;
            case R.id.add_person:
                selectPerson(false);
                break;
            case R.id.fileList:
                toFileList();
                break;
        }
    }

    private void doShare() {
        if (Helper.isEmpty(mPersonList)) {
            ToastHelper.displayToastShort(this, getResources().getString(R.string.enetrprise_hint_no_person));
        } else {
            // Every passed item's id is collected. For two files with ids 5 and 9 this gives [5,
            // 9], sent as doc ids, or as dir numbers when isFile is false.
            List<Long> docIds = new ArrayList<>();
            for (EnterPriseListModel en : enterPriseList) {
                docIds.add(en.getId());
            }
            ShareModel shareModel = new ShareModel();
            if (isFile) {
                shareModel.setDocIds(docIds);
            } else {
                shareModel.setDirNos(docIds);
            }
            if (Helper.isNotEmpty(mValidDate)) {
                // The date is formatted with a server time pattern taken from resources, not the
                // pattern used for the on-screen label.
                shareModel.setValidDate(Helper.date2String(mValidDate,
                        getResources().getString(R.string.enetrprise_server_time_template)));
            }
            shareModel.setAuthPersonIds(mPersonList);
            // Preview is always granted; download and re-share follow the toggles.
            shareModel.setPreview(true);
            shareModel.setDownload(isAllowDown);
            shareModel.setShare(isAllowShare);
            mPresenter.shareFile(shareModel);
        }
    }

    private void toFileList() {
        Intent intent = new Intent(this, EnterPriseFrontListActivity.class);
        intent.putExtra("name", CloudPersonInfoBz.getPersonName() == null ? "" : CloudPersonInfoBz.getPersonName());
        // Ids are joined with a trailing comma, so ids 5 and 9 become "5,9,". The key "docIds" or
        // "dirNo" tells the list screen which kind they are.
        StringBuilder docIds = new StringBuilder();
        for (EnterPriseListModel en : enterPriseList) {
            docIds.append(en.getId()).append(",");
        }
        if (isFile) {
            intent.putExtra("docIds", docIds.toString());
        } else {
            intent.putExtra("dirNo", docIds.toString());
        }
        startActivity(intent);
    }

    /*选择分享人窗口*/
    private void selectPerson(boolean finish) {
        // Stored before launch because the result arrives later in onActivityResult, which reads
        // the flag to choose between finishing and just returning.
        isFinish = finish;
        Intent intent = new Intent(getApplication(), CoOrgPeopleChoiceActivity.class);
        intent.putExtra("state", "1");
        intent.putExtra("multiple_choice", true);
        intent.putExtra("org_people_columns",
                new String[]{"SPersonName", "LUcPeocode", "PersonId", "SFirstSpell", "LState", "LUserRight", "LDepCode"});
        // The current selection goes in as a comma-joined string (see getPersonList) so the
        // chooser opens with those people already marked.
        intent.putExtra("include_org_people_id", getPersonList());
        startActivityForResult(intent, 1);
    }

    /**
     * Builds "id," for each person in order, for example [3, 8] gives "3,8,". An empty list gives
     * "".
     */
    private String getPersonList() {
        StringBuilder personList = new StringBuilder();
        for (Long en : mPersonList) {
            personList.append(en).append(",");
        }

        return personList.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            // Any non-OK result, such as the user backing out, leaves the current selection as it
            // was; only the first automatic pick also closes the screen.
            if (resultCode != RESULT_OK) {
                if (isFinish)
                    finish();
                return;
            }
            ArrayList<OrgPeople> peoples = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
            if (peoples == null) {
                // When the result intent carries no "result" list, the people are read from
                // OrgTempCache instead.
                peoples = (ArrayList<OrgPeople>) OrgTempCache.getInstance().getPeoplesAndSet(null);
            }
            try {
                // The list is cleared first, so each chooser result replaces the selection instead
                // of adding to it. The adapter is then given the same people list, keeping chips
                // and ids in step.
                mPersonList.clear();
                for (OrgPeople o : peoples) {
                    long petsonId = o.getPersonId();
                    mPersonList.add(petsonId);
                }
                adapte.mData = peoples;
                adapte.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception while rebuilding, for example if no people list could be found, is
                // only logged.
                Log.i(TAG, e.getMessage());
            }

        }
    }

    @Override
    public void shareSuccess() {
        finish();
    }

    @Override
    public void onDelClicked(long personId) {
        // personId is a primitive long, which cannot narrow to int, so this call boxes it and
        // resolves to remove(Object). That removes the matching id by value, not by index.
        mPersonList.remove(personId);
    }
}
