/*
 * Shows one kind of profile record as a plain list and opens the sport ranks from a line that
 * carries a year. Subclasses choose the kind through recordType. load fetches the lines on the io
 * scheduler through PersonInfoGetBz.GetPersonRecords, and show puts them into mItems and a fresh
 * ArrayAdapter on the main thread. The receiver is registered in onActivityCreated and removed in
 * onDestroyView, where the subscriptions are also cleared, so no load writes into a view that is
 * gone.
 */
package com.erp.android.employee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.android.employee.R;
import com.erp.android.employee.activity.SportDetailActivity;
import com.erp.android.employee.bz.PersonInfoBz;
import com.erp.android.employee.bz.PersonInfoGetBz;
import com.erp.android.employee.entity.EnRecordItem;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A profile page: the lines of one record type of the looked-at user. It loads when the user is
 * known (at once, or on the broadcast com.nd.erp.UserInfoGetAction). A line about a sport meeting
 * opens its ranks.
 */
public abstract class EmployeeRecordFragment extends Fragment {
    private ListView mListView;
    private TextView mEmpty;
    /**
     * Kept in step with the adapter's lines: row i of the list is mItems.get(i), which the click
     * listener relies on.
     */
    private final List<EnRecordItem> mItems = new ArrayList<>();
    /**
     * Gathers every load's subscription; clear() in onDestroyView unsubscribes them all, so a late
     * answer never reaches show.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Each broadcast starts another load without cancelling one still running, so two answers can
     * arrive and the one shown last stays on screen.
     */
    private final BroadcastReceiver mUserInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    /** The record type the server knows this page by. */
    protected abstract String recordType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.employee_fragment_records, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_records);
        mEmpty = (TextView) view.findViewById(R.id.tv_records_empty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                EnRecordItem item = mItems.get(position);
                // Only lines with a positive year open the ranks; a tap on a line with year 0 does
                // nothing.
                if (item.getYear() > 0) {
                    Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                    intent.putExtra("year", item.getYear());
                    // Passes the signed-in person's id from CloudPersonInfoBz, not the looked-at
                    // uid that load uses.
                    intent.putExtra("personCode", CloudPersonInfoBz.getPersonId());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so each created view registers the receiver
        // once.
        getActivity().registerReceiver(mUserInfoReceiver, new IntentFilter("com.nd.erp.UserInfoGetAction"));
        // Loads at once as well as on the broadcast.
        load();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mUserInfoReceiver);
        mSubscriptions.clear();
        super.onDestroyView();
    }

    private void load() {
        // A null or empty looked-at uid falls back to the signed-in user's id. The value is read
        // here, before the request starts, so a later change of lookUid does not affect this load.
        final String uid = TextUtils.isEmpty(PersonInfoBz.getLookUid()) ? CloudPersonInfoBz.getUserId() : PersonInfoBz.getLookUid();
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<List<EnRecordItem>>() {
            @Override
            public void call(Subscriber<? super List<EnRecordItem>> subscriber) {
                try {
                    subscriber.onNext(PersonInfoGetBz.GetPersonRecords(recordType(), uid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception, HTTPException included, goes to onError instead of escaping
                    // on the io thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<EnRecordItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failure goes through show with null, which clears the old lines and shows the
                // empty text.
                show(null);
            }

            @Override
            public void onNext(List<EnRecordItem> items) {
                show(items);
            }
        }));
    }

    private void show(List<EnRecordItem> items) {
        // The answer can arrive when the fragment has no activity; then there is nothing to draw
        // into.
        if (getActivity() == null) {
            return;
        }
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        List<String> lines = new ArrayList<>();
        for (EnRecordItem item : mItems) {
            // Label and text are joined by two spaces; a null part shows as "null" through string
            // concatenation.
            lines.add(item.getLabel() + "  " + item.getText());
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
        // The empty text shows only when no line is left, e.g. after an error or an empty answer.
        mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
