/*
 * Shows the current user's broadcasts as rows of name and status text, fetched from
 * MyBroadcastListDao. Subclasses choose archived or present broadcasts, the tab title and what a
 * tap does. callRefresh first runs once the row column is found in onViewCreated, and
 * onDestroyView cancels a request still in flight. loading doubles as a busy flag: while it is
 * set, further refresh calls return at once.
 */
package com.nd.sdp.live.impl.mmyzone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.bean.VideoBroadcastList;
import com.nd.sdp.live.core.mmyzone.dao.MyBroadcastListDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A tab of my live zone: my broadcasts, one row each.
 */
public abstract class BaseMyLiveFragment extends BaseFragment {
    private LinearLayout llList;
    /**
     * Non-null only while a request runs; both callbacks clear it, as does onDestroyView.
     */
    private Subscription loading;

    public abstract int getFragmentNameRes();

    protected abstract boolean isArchived();

    protected abstract void onItemClick(VideoLiveBroadcast broadcast);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_mmyzone_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llList = (LinearLayout) view.findViewById(R.id.ll_list);
        callRefresh();
    }

    public void callRefresh() {
        // Skips a refresh before the view exists and while one is already loading, so repeated
        // calls cannot start overlapping requests.
        if (llList == null || loading != null) {
            return;
        }
        loading = new MyBroadcastListDao().getObservable(isArchived()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoBroadcastList>() {
                    @Override
                    public void call(VideoBroadcastList list) {
                        // Cleared first so a later refresh is allowed even when the fragment is no
                        // longer attached.
                        loading = null;
                        // The response can arrive after the fragment is detached, when
                        // getResources and getActivity can no longer be used.
                        if (!isAdded()) {
                            return;
                        }
                        // Old rows are removed only once new data has arrived, so a failed refresh
                        // leaves the previous list on screen.
                        llList.removeAllViews();
                        String[] states = getResources().getStringArray(R.array.live_broadcast_status);
                        for (final VideoLiveBroadcast b : list.items) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.live_item_simple_row, llList, false);
                            // The status is capped at the last status name, e.g. status 7 with
                            // four names shows the fourth.
                            tv.setText(b.getName() + " · " + states[Math.min(b.getStatus(), states.length - 1)]);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClick(b);
                                }
                            });
                            llList.addView(tv);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = null;
                        if (isAdded()) {
                            RemindUtils.instance.showMessage(getActivity(), R.string.live_remind_load_fail_load_fail);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing drops the pending callbacks so they do not touch the destroyed view;
        // loading is cleared so the next view can load again.
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
        super.onDestroyView();
    }
}
