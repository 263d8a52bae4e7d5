/*
 * Lists the entries returned by BzIntegral.GetJifenType: when views are bound, an empty
 * IntegralGetAdapter is attached and initAdapter fetches the entries, then replaces the adapter
 * contents once they arrive. The back button closes the screen and the guide link opens
 * IntegralGetStandard.
 */
package com.example.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.integral.adapter.IntegralGetAdapter;
import com.example.integral.util.BzIntegral;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class IntegralGet extends BaseActivity
        implements View.OnClickListener {

    private ImageView clickimage;
    private ListView mListView;
    private IntegralGetAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.integralget);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mListView = (ListView)findViewById(R.id.listView);
        clickimage = (ImageView)findViewById(R.id.clickimage);
        // Attach an empty list first so the ListView has an adapter before the fetch returns.
        List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();

        adapter = new IntegralGetAdapter(this, lst);
        mListView.setAdapter(adapter);
        initAdapter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        clickimage.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.lookGuide).setOnClickListener(this);
    }

    /**
     * Fetches through an Observable that emits one result and completes, handed with its
     * Subscriber to the base activity's toSubscribe.
     */
    private void initAdapter() {
        Subscriber<List<Map>> subscriber = new Subscriber<List<Map>>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {                e.printStackTrace();            }
            @Override
            public void onNext(List<Map> wayList) {
                // A null reply keeps the current rows, and errors are only printed. Each raw Map
                // is copied into a list typed as Map<String, Object>, an unchecked conversion,
                // because GetJifenType returns raw Maps.
                if (wayList==null) return;
                List<java.util.Map<String, Object>> lst = new ArrayList<java.util.Map<String, Object>>();

                for (Map map : wayList) {
                    lst.add(map);
                }
                adapter.updateList(lst);
            }
        };

        Observable observable = Observable.create(new Observable.OnSubscribe<List<Map>>(){@Override
        public void call(Subscriber<? super List<Map>> subscriber) {
            List<Map> wayList = BzIntegral.GetJifenType();

            subscriber.onNext(wayList);
            subscriber.onCompleted();
        }
        });
        toSubscribe(observable, subscriber);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.lookGuide) {
            // The application context only names the target class; the activity itself starts it.
            Intent intent = new Intent(getApplication(), IntegralGetStandard.class);
            startActivity(intent);
        }
    }
}
