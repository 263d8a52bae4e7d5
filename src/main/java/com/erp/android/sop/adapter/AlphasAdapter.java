/*
 * Supplies the 26 letters A to Z as centred TextViews and keeps one marked position, drawn with
 * white text on blue while the others stay grey on transparent. A tap stores the position, redraws
 * every row through notifyDataSetChanged and then passes the letter to the listener; resetSelAlpha
 * removes the mark. The mark lives only in mSelPos, so it is gone when the adapter is built again.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The A-Z index beside the list of all forms: a tap on a letter marks it and tells the listener.
 */
public class AlphasAdapter extends BaseAdapter {

    public interface OnAlphaSelectedListener {
        void onAlphaSelected(char alpha);
    }

    private static final char[] ALPHAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Context mContext;
    private final OnAlphaSelectedListener mListener;
    /**
     * -1 marks nothing, since it matches none of the positions 0 to 25.
     */
    private int mSelPos = -1;

    public AlphasAdapter(Context context, OnAlphaSelectedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Clears the marked letter. */
    public void resetSelAlpha() {
        mSelPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ALPHAS.length;
    }

    @Override
    public Object getItem(int position) {
        return ALPHAS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; otherwise a new one is made in code,
        // without a layout file.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText(String.valueOf(ALPHAS[position]));
        tv.setBackgroundColor(position == mSelPos ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        tv.setTextColor(position == mSelPos ? Color.WHITE : Color.parseColor("#616161"));
        // Set again on every bind, so a recycled view answers with its current position and not
        // the letter it showed before.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelPos = position;
                notifyDataSetChanged();
                // A null listener is allowed; the letter is still marked.
                if (mListener != null) {
                    mListener.onAlphaSelected(ALPHAS[position]);
                }
            }
        });
        return tv;
    }
}
