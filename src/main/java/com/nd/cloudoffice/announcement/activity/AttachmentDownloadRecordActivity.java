/*
 * Shows, for one attachment of an announcement, two swipeable pages of people: those who have
 * downloaded it and those who have not. loadIntent reads the announcement and attachId from the
 * launching Intent. It has to run before bindViews, because initView and getDataView read the
 * announcement straight away. bindViews builds both pages, and each page starts its own query
 * through toSubscribe and fills itself when the result arrives. setListener links the two radio
 * tabs and the ViewPager so that choosing a tab switches the page and swiping a page checks the
 * matching tab.
 */
package com.nd.cloudoffice.announcement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AttachmentDownloadRecordAdapter;
import com.nd.cloudoffice.announcement.adapter.ViewPagerAdapter;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Person;
import com.nd.cloudoffice.announcement.entity.ResultData;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AttachmentDownloadRecordActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private RadioButton rd1;
    private RadioButton rd2;
    private LinearLayout ivBack;
    private RadioGroup rgTab;
    /**
     * Falls back to 0 when the Intent carries no "attachId" extra.
     */
    private int attachId;
    private TextView tvTitle;
    private Announcement ac;

    private void initView() {
        ivBack = (LinearLayout) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        rd1 = (RadioButton) findViewById(R.id.tab_downloaded);
        rd2 = (RadioButton) findViewById(R.id.tab_undownload);
        viewPager.setCurrentItem(0);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        tvTitle.setText(ac.getTitle());
        // Starting labels with no count; onNext of each page replaces them with the server total
        // once its query returns.
        rd1.setText(R.string.announce_has_download0);
        rd2.setText(R.string.announce_undownload0);
        List<View> views = new ArrayList<View>();
        // 1: downloaded, 0: not downloaded
        views.add(getDataView(1));
        // Page order matters: index 0 is the downloaded list and index 1 the not-downloaded list,
        // the same mapping used by onCheckedChanged and onPageSelected.
        views.add(getDataView(0));
        ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vAdapter);
    }

    private void setOperEvent() {
        ivBack.setOnClickListener(this);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns a tab id into a page index; any other id leaves the pager as it is.
                switch (checkedId) {
                case R.id.tab_downloaded:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tab_undownload:
                    viewPager.setCurrentItem(1);
                    break;
                }
            }
        });

        // Keeps the tabs in step with swipes; checking a tab here fires onCheckedChanged, which
        // asks for the page that is already showing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton)findViewById(R.id.tab_downloaded)).setChecked((position == 0));
                ((RadioButton)findViewById(R.id.tab_undownload)).setChecked((position == 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Inflates one list page and subscribes to its query, then returns the page at once while it
     * still shows its loading view; the result fills it later. type 1 queries people who
     * downloaded and 0 those who did not, and the same value picks which tab label gets the total.
     */
    private View getDataView(final int type) {
        View view = getLayoutInflater().inflate(R.layout.download_list, null);
        final LinearLayout loadingView=(LinearLayout)view.findViewById(R.id.lly_loading);
        final TextView emptyView = (TextView) view.findViewById(R.id.tv_empty);
        final GridView nsGridView = (GridView) view.findViewById(R.id.ns_gridview);
        Subscriber<ResultData<List<Person>>> subscriber=new Subscriber<ResultData<List<Person>>>()
        {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading view is hidden; the empty view stays hidden, so the
                // page is blank apart from the toast.
                loadingView.setVisibility(View.GONE);
                ToastHelper.displayToastShort(AttachmentDownloadRecordActivity.this,e.getMessage());
            }

            @Override
            public void onNext(ResultData<List<Person>> resultData) {
                // A null result is treated like an empty list, so the empty view is shown and the
                // count reads 0.
                List<Person> pList = null;
                if(resultData==null)
                    pList=null;
                else
                    pList=resultData.getData();
                loadingView.setVisibility(View.GONE);
                // The count comes from getTotal, not from the list size; for example, a total of 5
                // gives the label "已下载 (5)".
                if(1==type)
                    rd1.setText("已下载 ("+(resultData==null?0:resultData.getTotal()) + ")");
                else
                    rd2.setText("未下载 ("+(resultData==null?0:resultData.getTotal()) + ")");
                if(Utils.notEmpty(pList))
                {
                    @SuppressWarnings("deprecation")
                    WindowManager wm = getWindowManager();
                    // The screen width in pixels is passed to the adapter together with the list
                    // and the type.
                    int screenWidth = wm.getDefaultDisplay().getWidth();

                    AttachmentDownloadRecordAdapter adapter = new AttachmentDownloadRecordAdapter(AttachmentDownloadRecordActivity.this, pList,type,screenWidth);
                    nsGridView.setAdapter(adapter);
                }
                else
                {
                    // Reached for a null or empty list.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        Observable<ResultData<List<Person>>> observable = Observable.create(new Observable.OnSubscribe<ResultData<List<Person>>>() {
            @Override
            public void call(Subscriber<? super ResultData<List<Person>>> sb) {

                try {
                    // The query is keyed by the announcement id, the page type, the announcement's
                    // visible range and attachId, along with the two fixed arguments 1.
                    ResultData<List<Person>> rData= AnnounceBz.getAcRecordList(1,
                            ac.getId(),type,1,
                            ac .getVisibleRange(),
                            attachId);
                    // Emits one value and then completes; any exception from the query is passed
                    // to onError instead.
                    sb.onNext(rData);
                    sb.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    sb.onError(e);
                }
            }
        });
        // Hands both to BaseActivity's toSubscribe, which decides how and where the subscription
        // runs.
        toSubscribe(observable, subscriber);
        return view;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.attachment_download_case);
    }

    @Override
    protected void loadIntent() {
        Intent intent=getIntent();
        ac = (Announcement) intent.getSerializableExtra("announcement");
        // 0 when the extra is missing.
        attachId=intent.getIntExtra("attachId", 0);
    }

    @Override
    protected void bindViews() {
        initView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        setOperEvent();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that uses this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
