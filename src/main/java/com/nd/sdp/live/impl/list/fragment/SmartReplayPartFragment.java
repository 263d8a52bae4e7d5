/*
 * Runs the replay list page in the same way as the live list, but without categories. Pages of
 * PAGE_SIZE are fetched and handled on the main thread, and the banners list is shared with
 * ReplayListAdapter. Each page's rows are handed to the adapter's addData. The loading
 * Subscription blocks a second request while one is in flight, and reaching the last row asks for
 * the next page, with replays.size() as its offset.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.core.list.dao.ReplyListDao;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ReplayListAdapter;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 回放列表, a page at a time.
 */
public class SmartReplayPartFragment extends BaseFragment {
    public static final int PAGE_SIZE = 20;
    private RecyclerView rvList;
    private ReplayListAdapter adapter;
    private final List<BannerEntity> banners = new ArrayList<>();
    private final List<ReplayEntity> replays = new ArrayList<>();
    private Subscription loading;
    private boolean hasMore = true;

    public static SmartReplayPartFragment newInstance() {
        return new SmartReplayPartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_replay_part, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(lm);
        // The banners and replays lists are shared with the adapter, so clearing them here changes
        // what it shows.
        adapter = new ReplayListAdapter(getActivity(), banners, replays, true);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Repeated scroll events at the end are absorbed by the loading guard in load.
                if (hasMore && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(replays.size());
                }
            }
        });
        load(0);
    }

    private void load(final int offset) {
        if (loading != null) {
            return;
        }
        loading = new ReplyListDao().getListData(offset, PAGE_SIZE, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayList>() {
                    @Override
                    public void call(ReplayList list) {
                        // Cleared before the isAdded check, so a late result still frees the guard
                        // for the next load.
                        loading = null;
                        if (!isAdded()) {
                            return;
                        }
                        // A first page replaces the banners and empties replays before the new
                        // rows are handed over.
                        if (offset == 0) {
                            banners.clear();
                            banners.addAll(list.banners);
                            replays.clear();
                        }
                        // The new page is counted on top of the rows already held, because its
                        // items go to the adapter rather than being added here. With count 30, 20
                        // held and 10 new, 30 < 30 is false and paging ends.
                        hasMore = replays.size() + list.items.size() < list.count && !list.items.isEmpty();
                        adapter.addData(list.items, hasMore);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = null;
                        // Only a load(0) from a newly created view can set this back, so paging
                        // stops for this view.
                        hasMore = false;
                        if (isAdded()) {
                            // An empty batch with false tells the adapter that no more rows
                            // follow; the failure message is shown after that.
                            adapter.addData(new ArrayList<ReplayEntity>(), false);
                            adapter.notifyDataSetChanged();
                            RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_load_fail_load_fail);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps callbacks from reaching a destroyed view, and clearing loading lets
        // the next view's first load run.
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
        super.onDestroyView();
    }
}
