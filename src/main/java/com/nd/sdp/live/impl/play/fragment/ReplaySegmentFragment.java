/*
 * Shows a replay's segments in a RecyclerView. The first page loads when the view is created, and
 * the next page loads when the list is scrolled to its last item. The presenter, built with the
 * replay id from the arguments, fetches the segments and reports back through setSegmentList,
 * addSegmentList, notifyNoMore or requestListError. notifyNoMore and requestListError end paging
 * through hasMore. A tap marks the segment in the adapter and hands it to the host activity.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.presenter.ReplaySegmentContract;
import com.nd.sdp.live.core.list.presenter.imp.ReplaySegmentPresenter;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ReplaySegmentListAdapter;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放片段: the replay's segments, ten at a time; a tap plays one.
 */
public class ReplaySegmentFragment extends BaseFragment implements ReplaySegmentContract.View, ISegmentFragmentCallback {
    private static final String ARG_RID = "ARG_RID";
    private ReplaySegmentContract.Presenter presenter;
    private ReplaySegmentListAdapter adapter;
    /**
     * Paging stays on until the presenter reports no more data or an error, and nothing here turns
     * it back on.
     */
    private boolean hasMore = true;

    /**
     * rid goes through the arguments bundle so it is still there when the system re-creates the
     * fragment.
     */
    public static ReplaySegmentFragment newInstance(String rid) {
        ReplaySegmentFragment f = new ReplaySegmentFragment();
        Bundle b = new Bundle();
        b.putString(ARG_RID, rid);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_replay_segment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_list);
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(lm);
        adapter = new ReplaySegmentListAdapter(getActivity(), this, new ArrayList<ReplaySegment>());
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page when the last item is visible, more data is expected and
                // a first page has come in; the current segment count is the offset, e.g. after 10
                // segments the next request starts at 10.
                if (hasMore && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && presenter.getSegmentSize() > 0) {
                    presenter.requestSegmentList(presenter.getSegmentSize());
                }
            }
        });
        presenter = new ReplaySegmentPresenter(getArguments().getString(ARG_RID), this);
        // Offset 0 asks for the first page, which arrives through setSegmentList and replaces the
        // adapter's data.
        presenter.requestSegmentList(0);
    }

    @Override
    public void setSegmentList(List<ReplaySegment> items) {
        adapter.setData(items);
    }

    @Override
    public void addSegmentList(List<ReplaySegment> items) {
        // Later pages are appended after the segments already shown.
        adapter.addData(items);
    }

    @Override
    public void requestListError() {
        // An error ends paging like an empty page does, so scrolling to the end no longer
        // requests; the message tells the user why.
        hasMore = false;
        adapter.setHasMoreData(false);
        adapter.notifyDataSetChanged();
        RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_load_fail_load_fail);
    }

    @Override
    public void notifyNoMore() {
        hasMore = false;
        adapter.setHasMoreData(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSegmentClick(ReplaySegment segment) {
        // Marks the tapped segment in the adapter by its id before the host is told.
        adapter.setFocusItemID(segment.getSegment_id());
        // Only a host implementing ISegmentActivityCallback is told of the tap; under any other
        // host just the focus changes.
        if (getActivity() instanceof ISegmentActivityCallback) {
            ((ISegmentActivityCallback) getActivity()).onDisplayInnerItemClick(segment, segment.getTitle());
        }
    }

    @Override
    public boolean canOperateView() {
        // Reports whether the fragment is still attached, which tells callers whether its views
        // can still be updated.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released along with the view; onViewCreated builds a new one for the
        // next view.
        presenter.destroy();
        super.onDestroyView();
    }
}
