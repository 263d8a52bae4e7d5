/*
 * Shows one EnJingPai record: an empty ConsumeAdater is attached to the list when views are bound,
 * then getJingPai fetches the record for the person code held statically in MyActivity and fills
 * in the next-time label and the period list. Fetching and display are split between an Observable
 * that emits the single result and completes, and a Subscriber that updates the views; both are
 * handed to the base activity's toSubscribe.
 */
package com.example.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.integral.adapter.ConsumeAdater;
import com.example.integral.entity.EnJingPai;
import com.example.integral.util.BzIntegral;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class IntegralConsume extends BaseActivity
        implements View.OnClickListener {
    private ListView mListView;
    private ConsumeAdater adapter;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.integralconsume);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mListView = (ListView)findViewById(R.id.listView);
        findViewById(R.id.back).setOnClickListener(this);

        // Start with an empty list so the ListView has an adapter before the fetch returns;
        // getJingPai later swaps the contents in via updateList.
        List<Map<String, String>> lst = new ArrayList<Map<String, String>>();

        adapter = new ConsumeAdater(this, lst);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getJingPai();

    }

    @Override
    protected void setListener() {

    }

    public void getJingPai(){
        Subscriber<EnJingPai> subscriber = new Subscriber<EnJingPai>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {                e.printStackTrace();            }
            @Override
            public void onNext(EnJingPai jp) {
                TextView time = (TextView)findViewById(R.id.nextTime);
                time.setText(jp.getNexttime());

                List<Map<String,String>> lst = jp.getPeriodList();

                // A null period list keeps the rows already shown instead of clearing them; an
                // error only prints the stack trace.
                if (lst!=null){
                    adapter.updateList(lst);
                }
            }
        };

        Observable observable = Observable.create(new Observable.OnSubscribe<EnJingPai>(){            @Override
        public void call(Subscriber<? super EnJingPai> subscriber) {
            EnJingPai jp = BzIntegral.GetJingPai(MyActivity.sPersonCode);

            subscriber.onNext(jp);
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
        }
    }
}
