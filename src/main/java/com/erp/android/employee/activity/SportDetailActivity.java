/*
 * Shows a paged ranking list of sports performance for one person and year, both taken from the
 * launching intent. GetItemRanks runs the request on an io thread and handles the result on the
 * main thread, appending rows to one accumulated list that is handed to the adapter.
 * Pull-to-refresh empties that list and restarts at the first page, while scrolling to the bottom
 * asks for the next page; isLoadingMore keeps scrolling from starting a second request while one
 * is running.
 */
package com.erp.android.employee.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.erp.android.employee.R;
import com.erp.android.employee.adapter.NdSportDetailAdapter;
import com.erp.android.employee.bz.PersonInfoGetBz;
import com.erp.android.employee.common.EmployeeConfig;
import com.erp.android.employee.entity.SportDetailResponse;
import com.erp.android.employee.entity.SportPersonItem;
import com.erp.common.widget.RefreshableView;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 小蚂蚁运动会
 */
public class SportDetailActivity extends Activity {
    private ListView mLvItems;
    private NdSportDetailAdapter mNdSportDetailAdapter;
    private RefreshableView refreshableView;

    private int year;
    private String sPersonCode;
    /**
     * 1-based page number. It is stepped back when a request fails or a response carries no rows,
     * so the same page is asked for again.
     */
    private int mPageIndex = EmployeeConfig.PageIndex;
    private boolean isLoadingMore = false;
    /**
     * Starts false, so scrolling cannot load more until a response reports a next page.
     */
    private boolean hasMoreData = false;

    /**
     * Holds every row loaded since the last refresh; the adapter is given this same list after
     * each page arrives.
     */
    private ArrayList<SportPersonItem> sportPersonItems = new ArrayList<>();

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        findViews();
        initComponent();
    }

    private void initComponent() {
        // Year defaults to 2016 when the intent has no "year" extra; it is sent to the server as a
        // string.
        year = getIntent().getIntExtra("year", 2016);
        sPersonCode = getIntent().getStringExtra("personCode");
        initLv();
        // The first page loads on opening; refresh and scrolling load the others.
        isLoadingMore = true;
        GetItemRanks();
    }

    private void initLv() {
        // Starts with no items; rows reach it only through setSportPersonItems in onNext.
        mNdSportDetailAdapter = new NdSportDetailAdapter(this, null);
        mLvItems.setAdapter(mNdSportDetailAdapter);

        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingMore = true;
                // The list is emptied here but the adapter is not told until the first page comes
                // back.
                sportPersonItems.clear();
                mPageIndex = EmployeeConfig.PageIndex;
                GetItemRanks();
            }
        }, 0);


        mLvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen; for example rows 10 to 19 visible out of 20
                // gives 10 + 10 == 20, so with mPageIndex at 1 it becomes 2 and that page is
                // fetched.
                if (firstVisibleItem + visibleItemCount == totalItemCount && hasMoreData && !isLoadingMore) {
                    isLoadingMore = true;
                    mPageIndex++;
                    GetItemRanks();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    private void findViews() {
        refreshableView = (RefreshableView) findViewById(R.id.refreshView);
        mLvItems = (ListView) findViewById(R.id.lv_ranks);
    }

    private void GetItemRanks() {
        final Subscription subscriptions = Observable.create(new Observable.OnSubscribe<SportDetailResponse>() {
            @Override
            public void call(Subscriber<? super SportDetailResponse> subscriber) {
                try {
                    // mPageIndex is read here on the io thread, after the caller has already set
                    // it for this request.
                    SportDetailResponse sportDetailResponse = PersonInfoGetBz.GetItemRanks(mPageIndex, EmployeeConfig.PageSize, "" + year, sPersonCode);
                    subscriber.onNext(sportDetailResponse);
                    subscriber.onCompleted();
                } catch (HTTPException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SportDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        refreshableView.finishRefreshing();
                        isLoadingMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshableView.finishRefreshing();
                        // Steps the page back so the failed page is asked for again; onCompleted
                        // does not follow an error, so the loading flag must also be cleared here.
                        mPageIndex--;
                        isLoadingMore = false;
                    }

                    @Override
                    public void onNext(SportDetailResponse finalSportDetailResponse) {
                        refreshableView.finishRefreshing();
                        if (finalSportDetailResponse != null) {
                            if (finalSportDetailResponse.getSportDetailData() != null) {
                                if (finalSportDetailResponse.getSportDetailData().getSportPersonsPerformance() != null) {
                                    // hasMoreData changes only when the performance object is
                                    // present; otherwise it keeps its previous value.
                                    hasMoreData = finalSportDetailResponse.getSportDetailData().getSportPersonsPerformance().isHasNextPage();
                                    if (finalSportDetailResponse.getSportDetailData().getSportPersonsPerformance().getRows() != null) {
                                        sportPersonItems.addAll(finalSportDetailResponse.getSportDetailData().getSportPersonsPerformance().getRows());
                                        mNdSportDetailAdapter.setSportPersonItems(sportPersonItems);
                                    } else {
                                        mPageIndex--;
                                    }
                                } else {
                                    mPageIndex--;
                                }

                            } else {
                                mPageIndex--;
                            }
                        } else {
                            mPageIndex--;
                        }

                        // Cleared again in onCompleted, which follows this call on success.
                        isLoadingMore = false;
                    }
                });

        mCompositeSubscription.add(subscriptions);
    }
}
