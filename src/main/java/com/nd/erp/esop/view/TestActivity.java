/*
 * Hosts a map view on a test screen and centres it on a fixed coordinate at start-up, then moves
 * to that point again with animation when the progress bar is tapped. The activity lifecycle
 * callbacks are forwarded to the map view so it is created, resumed, paused, saved and released
 * along with the screen. hashMapToJson is a static helper that turns a string map into flat JSON
 * object text, using escapeJson for each key and value.
 */
package com.nd.erp.esop.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.amap.api.maps.model.LatLng;
import com.erp.common.widget.GaoDeMapView;
import com.erp.service.common.GxDownServiceTask;
import com.erp.service.common.GxUpServiceTask;
import com.erp.service.util.UpLoadFileUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class TestActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    private RadioGroup mGPSModeGroup;
    private GxDownServiceTask gxDownServiceTask;
    private GxUpServiceTask gxUpServiceTask;
    private ProgressBar mPb;
    private GaoDeMapView mGdMV;
    private UUID session;
    private UpLoadFileUtil mUpLoadFileUtil;

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy each pass the event on to the map view,
     * and onPause and onDestroy also call deactivate on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mGdMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGdMV.onPause();
        mGdMV.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGdMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGdMV.onDestroy();
        mGdMV.deactivate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_test);
        mPb = (ProgressBar) findViewById(R.id.pb_process);

        // The listener is set before mGdMV is assigned. This works because a click can only arrive
        // after onCreate has finished, when the field already holds the map view.
        mPb.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onClick(View v) {
                mGdMV.locationToPosition(new LatLng(39.989614, 116.481763), true, 1000L);

            }
        });

        // The map view receives the saved state in its onCreate before mapViewTest moves it, so
        // the moves act on a created view.
        mGdMV = (GaoDeMapView) findViewById(R.id.gdMV);
        mGdMV.onCreate(savedInstanceState);
        mapViewTest();
    }

    /**
     * First centres the map on the point, then makes the same animated move, with true and 1000L,
     * that a progress bar click repeats.
     */
    private void mapViewTest() {
        mGdMV.locationToPositionCenter(new LatLng(39.989614, 116.481763));
        mGdMV.locationToPosition(new LatLng(39.989614, 116.481763), true, 1000L);
    }

    //把map转成json字符串，空map返回空串
    public static String hashMapToJson(Map<String, String> map) {
        // An empty map returns the empty string rather than {}, so callers must treat an empty
        // result as no object.
        if (map.size() == 0) {
            return "";
        }
        String string = "{";
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            // Keys and values are written between quotes with quotes and backslashes escaped, and every value becomes a
            // string. Example: {a=1, b=2} gives {"a":"1","b":"2"}, in the map's iteration order.
            string = string + "\"" + escapeJson(e.getKey()) + "\":";
            string = string + "\"" + escapeJson(e.getValue()) + "\",";
        }
        // Each entry ends with a comma, so the last comma is the trailing one and cutting there
        // drops it before the closing brace. The empty-map return above keeps this line from
        // running with no comma, where lastIndexOf would give -1.
        string = string.substring(0, string.lastIndexOf(","));
        return string + "}";
    }

    /**
     * Only backslashes and double quotes are escaped, backslashes first so the added quote escapes
     * are not doubled; control characters pass through unchanged. A null argument returns null,
     * which the concatenation in hashMapToJson writes as the word null between quotes.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
