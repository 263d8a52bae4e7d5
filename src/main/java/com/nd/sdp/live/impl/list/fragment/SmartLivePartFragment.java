/*
 * Runs the live list page: it fetches the category row once, and fetches the broadcasts of the
 * chosen category in pages of PAGE_SIZE, with results delivered on the main thread. The banners
 * and broadcasts lists are shared with BroadcastListAdapter, so each load changes them in place
 * and then notifies the adapter. A single Subscription in loading marks a fetch in flight, and
 * load returns at once while it is set. A category tap unsubscribes it first, so that category's
 * first page can start. Scrolling to the last row asks for the next page, with broadcasts.size()
 * as its offset.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.core.list.dao.BroadCastListDao;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 直播列表: categories on top, the banner, then the broadcasts of the chosen category, a page at a
 * time.
 */
public class SmartLivePartFragment extends BaseFragment {
    public static final int PAGE_SIZE = 20;
    private LinearLayout llCategory;
    private RecyclerView rvList;
    private BroadcastListAdapter adapter;
    private final List<BannerEntity> banners = new ArrayList<>();
    private final List<VideoLiveBroadcast> broadcasts = new ArrayList<>();
    /**
     * Id of the selected category; 0 matches the all-categories entry that is added first, and
     * each page request is filtered by this id.
     */
    private int catalogId = 0;
    /**
     * Non-null only while a page request is in flight; both result handlers, a category tap and
     * onDestroyView clear it.
     */
    private Subscription loading;
    /**
     * Set from each page's result and set to false on failure; while it is false, scrolling
     * requests no further page.
     */
    private boolean hasMore = true;

    public static SmartLivePartFragment newInstance() {
        return new SmartLivePartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_live_part, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llCategory = (LinearLayout) view.findViewById(R.id.ll_category);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(lm);
        adapter = new BroadcastListAdapter(getActivity(), banners, broadcasts);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step once the last adapter position is visible; the
                // loading guard in load keeps these repeated calls from sending duplicate
                // requests.
                if (hasMore && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(broadcasts.size());
                }
            }
        });
        loadCategories();
        load(0);
    }

    private void loadCategories() {
        new GetLiveCategoryDao().get(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveCategoryRspEntity>() {
                    @Override
                    public void call(LiveCategoryRspEntity entity) {
                        if (!isAdded()) {
                            return;
                        }
                        // Cleared first so a repeated callback won't add the row twice; the all
                        // entry is placed before the server's categories.
                        llCategory.removeAllViews();
                        addCategory(0, getString(R.string.live_category_all));
                        for (LiveCategoryRspEntity.Category c : entity.items) {
                            addCategory(c.id, c.name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void addCategory(final int id, String name) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.live_item_category, llCategory, false);
        tv.setText(name);
        // Marks the entry that matches catalogId, so the all entry starts selected while catalogId
        // is 0.
        tv.setSelected(id == catalogId);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped view stays selected; every other child of the row is unselected.
                for (int i = 0; i < llCategory.getChildCount(); i++) {
                    llCategory.getChildAt(i).setSelected(llCategory.getChildAt(i) == v);
                }
                catalogId = id;
                // Dropping the request in flight is needed because load ignores calls while
                // loading is set; without it the tap would be lost, and a late page of the old
                // category could be added.
                if (loading != null) {
                    loading.unsubscribe();
                    loading = null;
                }
                load(0);
            }
        });
        llCategory.addView(tv);
    }

    /** Loads the page at offset; offset 0 replaces the list. */
    private void load(final int offset) {
        if (loading != null) {
            return;
        }
        loading = new BroadCastListDao().get(offset, PAGE_SIZE, catalogId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList list) {
                        // Cleared before the isAdded check, so a result that arrives after the
                        // fragment is detached still frees the guard.
                        loading = null;
                        if (!isAdded()) {
                            return;
                        }
                        // A first page also replaces the banners and the server time, which later
                        // pages leave unchanged.
                        if (offset == 0) {
                            broadcasts.clear();
                            banners.clear();
                            banners.addAll(list.banners);
                            adapter.setServerTime(list.server_time);
                        }
                        broadcasts.addAll(list.items);
                        // Example with count 45 and pages of 20: after 20 and after 40 rows more
                        // are expected, and after 45 none are; an empty page also ends paging,
                        // whatever count says.
                        hasMore = broadcasts.size() < list.count && !list.items.isEmpty();
                        adapter.setHasMoreData(hasMore);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = null;
                        // Stops scroll paging after a failure; a category tap still calls load(0),
                        // and its result sets hasMore again.
                        hasMore = false;
                        if (isAdded()) {
                            adapter.setHasMoreData(false);
                            adapter.notifyDataSetChanged();
                            RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_load_fail_load_fail);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps the callbacks from touching a view that is gone, and clearing
        // loading lets the next view's load(0) run.
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
        super.onDestroyView();
    }
}
