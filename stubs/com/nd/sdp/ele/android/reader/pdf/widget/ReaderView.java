// Stand-in for the maker's PDF reader plugin view: shows which page of how many is displayed.
package com.nd.sdp.ele.android.reader.pdf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.ele.android.reader.pdf.PdfAdapter;

public class ReaderView extends TextView {
    private PdfAdapter adapter;
    private int index;

    public ReaderView(Context context) {
        super(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppId(String appId) {
    }

    public void setAdapter(PdfAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setFitWidth(boolean fitWidth) {
    }

    public void setDisplayedViewIndex(int index) {
        this.index = index;
        refresh();
    }

    public int getDisplayedViewIndex() {
        return index;
    }

    public void refresh() {
        setText(adapter == null ? "" : "PDF page " + (index + 1) + " / " + adapter.getCount());
    }
}
