/*
 * Shows the version history of one enterprise document. A header shows the newest version's name,
 * number, time, size and icon, with a paged list of versions below it. Paging state lives in
 * mPageIndex and mHasMoreData: onRefresh restarts at page 1, and onLoad requests the next page of
 * 20 from the presenter. The view callbacks loadLibdocVer (first page) and loadMoreLibdocVer
 * (later pages) update the adapter and the paging flags. Tapping a version opens a preview, and
 * restoring one asks for confirmation before calling the presenter; resumeLibDoc then reloads from
 * page 1.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.HistoryCurrentVersion;
import com.nd.cloudoffice.enterprise.file.entity.HistoryFileModel;
import com.nd.cloudoffice.enterprise.file.entity.HistoryVersion;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileHistoryPresenter;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileHistoryView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseHistoryAdapter;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;
import com.nd.cloudoffice.library.ui.window.BaseDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseFileHistoryActivity extends
        BaseMvpActivity<EnterPriseFileHistoryPresenter, IEnterPriseFileHistoryView>
        implements IEnterPriseFileHistoryView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshListView.OnLoadListener {
    private SwipeRefreshListView mSwipeRefreshLayout;
    private ImageView mBack;
    private TextView mTitle;
    private ListView mHistoryListView;

    private EnterPriseHistoryAdapter mHistoryAdapter;
    private List<HistoryVersion> mDataList = new ArrayList<>();
    //当前版本
    private ImageView mFileImage;
    private TextView mFileName;
    private TextView mVersionCode;
    private TextView mDealDate;
    private TextView mFileSize;
    /**
     * File record passed in by the caller; it may be null. Its version number is overwritten
     * before each preview launch.
     */
    private EnterPriseListModel mData;
    private long mDocId;
    /**
     * One-based number of the last page requested.
     */
    private int mPageIndex = 1;
    /**
     * False once the adapter holds totalCount rows; onLoad then requests nothing.
     */
    private boolean mHasMoreData = true;
    private int currentCode;
    private int type;

    public EnterPriseFileHistoryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_history);
        // The presenter gets the context here; mPresenter comes from createPresenter.
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {
        // A missing docId or type falls back to 0, and a missing data extra leaves mData null.
        mDocId = getIntent().getLongExtra("docId", 0);
        mData = getIntent().getParcelableExtra("data");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.text_enetrprise_file_history_lable));

        //当前版本
        mFileImage = (ImageView) findViewById(R.id.file_image);
        mFileName = (TextView) findViewById(R.id.file_name);
        mVersionCode = (TextView) findViewById(R.id.version_num);
        mDealDate = (TextView) findViewById(R.id.deal_date);
        mFileSize = (TextView) findViewById(R.id.file_size);

        mHistoryListView = (ListView) findViewById(R.id.listview);
        // The adapter gets the type from the intent. mDataList is still empty until the first page
        // arrives.
        mHistoryAdapter = new EnterPriseHistoryAdapter(mContext, mDataList, type);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mSwipeRefreshLayout = (SwipeRefreshListView) findViewById(R.id.file_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mBack.setOnClickListener(this);
        mHistoryAdapter.setResumeOnClickListener(resumeOnClickListener);
        mHistoryAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected EnterPriseFileHistoryPresenter createPresenter() {
        return new EnterPriseFileHistoryPresenter();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_iv_back) {
            back();
        }
    }


    private EnterPriseHistoryAdapter.OnItemClickListener itemClickListener = new EnterPriseHistoryAdapter.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(int position) {
            HistoryVersion data = (HistoryVersion) mHistoryAdapter.getItem(position);
            int verNo = data.getVerNo();
            // Writing verNo into mData changes the shared record, so the preview receives the file
            // with the tapped version number. A null mData is passed on as null.
            if (mData != null) {
                mData.setVersionNo(verNo);
            }

            Intent intent = new Intent(EnterPriseFileHistoryActivity.this, EnterPrisePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("file", mData);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };


    private EnterPriseHistoryAdapter.ResumeOnClickListener resumeOnClickListener = new EnterPriseHistoryAdapter.ResumeOnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void resume(long docId, long verId) {
            // Restoring a version always goes through a confirmation dialog first.
            createDailog(docId, verId);
        }
    };


    @Override
    public void loadLibdocVer(int totalCount, HistoryFileModel model) {
        // Only a non-empty page replaces the list and the header. mDataList keeps the returned
        // list so a later empty answer can show it again.
        if (model != null && model.getAllVers() != null && model.getAllVers().size() != 0) {
            mDataList = model.getAllVers();

            // The newest version's number is handed to the adapter along with the rows.
            mHistoryAdapter.setData(model.getAllVers(), model.getMaxVerDoc().getVerNo());
            setCurrentVersion(model.getMaxVerDoc());
            mSwipeRefreshLayout.setRefreshing(false);
            // More pages exist while fewer rows are shown than the server total. For example, 20
            // rows of 35 enables loading, and 20 of 20 disables it.
            mHasMoreData = mHistoryAdapter.getCount() < totalCount;
            if (mHasMoreData) {
                mSwipeRefreshLayout.setEnableLoad(true);
            } else {
                mSwipeRefreshLayout.setEnableLoad(false);
            }

        } else {
            // An empty or null result keeps the previous mDataList and passes -1 as the version
            // number.
            mSwipeRefreshLayout.setRefreshing(false);
            mHistoryAdapter.setData(mDataList, -1);
        }

    }

    @Override
    public void loadMoreLibdocVer(int totalCount, HistoryFileModel model) {

        if (model != null && model.getAllVers() != null && model.getAllVers().size() != 0) {
            mHistoryAdapter.addDate(model.getAllVers());
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }
        // The load indicator stops in every case, and the flag is recomputed from the adapter's
        // count. For example, 40 rows of 45 keeps loading enabled.
        mSwipeRefreshLayout.setLoading(false);
        mHasMoreData = mHistoryAdapter.getCount() < totalCount;
        if (mHasMoreData) {
            mSwipeRefreshLayout.setEnableLoad(true);
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }

    }

    @Override
    public void resumeLibDoc() {
        // Reloads from page 1 so the header and the list are fetched again.
        onRefresh();
    }


    private void setCurrentVersion(HistoryCurrentVersion data) {
        // A null version leaves the header showing its earlier values.
        if (data != null) {
            mFileName.setText(data.getDocName());
            mVersionCode.setText(String.valueOf(data.getVerNo()));
            // The time is shown to the minute with the yyyy-MM-dd HH:mm pattern. The size goes
            // through SizeUtil, and the icon is chosen from the extension.
            String date = DateUtil.date2Str(data.getOperTime(), "yyyy-MM-dd HH:mm");
            mDealDate.setText(date);
            mFileSize.setText(SizeUtil.getPrintSize((long) data.getDocSize()));
            FileTypeImageUtil.setFileImage(mContext.getApplicationContext(), mFileImage, data.getCsExt());
        }
    }

    private void createDailog(final long docId, final long verId) {

        final BaseDialog.Builder builder = new BaseDialog.Builder(mContext);
        final BaseDialog baseDialog = builder.create();
        builder.setMessage(getResources().getString(R.string.enterprise_history_recovery_dialog_title));
        builder.setNegativeButton(getResources().getString(R.string.enterprise_common_title_cancle), ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveButton(getResources().getString(R.string.enterprise_common_title_sure), ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The presenter performs the restore; the dialog closes without waiting for the
                // result.
                mPresenter.resumeLibDoc(docId, verId);
                baseDialog.dismiss();
            }
        });

        // Back presses and outside touches do not close this dialog.
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the request, so a refresh after loading more starts again at page
        // 1 with loading enabled.
        mPageIndex = 1;
        mSwipeRefreshLayout.setEnableLoad(true);
        mHasMoreData = true;
        mPresenter.getLibdocVer(mDocId, 20, mPageIndex);
    }


    @Override
    public void onLoad() {
        // Nothing happens once all rows are loaded. Otherwise the page number advances before the
        // request, for example from 1 to 2, still 20 per page.
        if (mHasMoreData) {
            mPageIndex++;
            mPresenter.getLibdocVer(mDocId, 20, mPageIndex);

        }
    }
}
