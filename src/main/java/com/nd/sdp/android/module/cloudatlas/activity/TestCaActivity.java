/*
 * A test screen that sends CloudAtlas calls with fixed sample values. Each public method taking a
 * View logs its arguments and then makes one SDK call. The calls are setComponentId and four
 * onEventByCompId overloads: id only, id with a label, id with an info map, and id with a map and
 * a numeric value.
 */
package com.nd.sdp.android.module.cloudatlas.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

public class TestCaActivity extends AppCompatActivity {

    private static final String TAG = "TestCaActivity";
    String componentId = "componentId1111";
    String id = "id1111";
    String label = "label1111";
    Map<String, String> infoMap = new HashMap<>();
    int value = 33333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ca);
        // Both map-based events send these same two entries, filled once when the activity is
        // created.
        infoMap.put("aaaa", "1111");
        infoMap.put("bbbb", "2222");
    }

    /**
     * Sets the component id globally in CloudAtlas, while the event methods below also pass the
     * same id explicitly.
     */
    public void setComponent(View view){
        Log.i(TAG, "setComponentId:" + componentId);
        CloudAtlas.setComponentId(componentId);
    }

    public void onEvent1(View view){
        Log.i(TAG, "onEventByCompId,componentId:" + componentId +",id:" + id);
        CloudAtlas.onEventByCompId(componentId, id);
    }

    public void onEvent2(View view){
        Log.i(TAG, "onEventByCompId,componentId:" + componentId +",id:" + id + ",label:" + label);
        CloudAtlas.onEventByCompId(componentId, id, label);
    }

    public void onEvent3(View view){
        Log.i(TAG, "onEventByCompId,componentId:" + componentId +",id:" + id + ",infoMap:" + infoMap);
        CloudAtlas.onEventByCompId(componentId, id, infoMap);
    }

    public void onEvent4(View view){
        Log.i(TAG, "onEventByCompId,componentId:" + componentId +",id:" + id + ",infoMap:" + infoMap + ",value" + value);
        CloudAtlas.onEventByCompId(componentId, id, infoMap, value);
    }
}
