// Stand-in for the maker's common library map view com.erp.common.widget.GaoDeMapView (a map of the
// map SDK): no map is drawn; the view shows the position its centre stands at, moves there at once or
// after the animation's duration, and keeps the centre across a saved instance state.
package com.erp.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

public class GaoDeMapView extends TextView {
    private static final String KEY_CENTER = "GaoDeMapView.center";
    private LatLng mCenter;
    private Runnable mPendingMove;

    public GaoDeMapView(Context context) {
        this(context, null);
    }

    public GaoDeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] center = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CENTER);
        if (center != null) {
            setCenter(new LatLng(center[0], center[1]));
        }
    }

    // No map is drawn and no location followed: nothing to resume, pause or stop.
    public void onResume() {
    }

    public void onPause() {
    }

    public void deactivate() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mCenter != null) {
            outState.putDoubleArray(KEY_CENTER, new double[]{mCenter.latitude, mCenter.longitude});
        }
    }

    public void onDestroy() {
        removeCallbacks(mPendingMove);
        mPendingMove = null;
    }

    public void locationToPositionCenter(LatLng latLng) {
        locationToPosition(latLng, false, 0L);
    }

    public void locationToPosition(final LatLng latLng, boolean animate, long duration) {
        removeCallbacks(mPendingMove);
        mPendingMove = null;
        if (!animate || duration <= 0) {
            setCenter(latLng);
            return;
        }
        mPendingMove = new Runnable() {
            @Override
            public void run() {
                mPendingMove = null;
                setCenter(latLng);
            }
        };
        postDelayed(mPendingMove, duration);
    }

    private void setCenter(LatLng latLng) {
        mCenter = latLng;
        setText(latLng == null ? "" : latLng.toString());
    }
}
