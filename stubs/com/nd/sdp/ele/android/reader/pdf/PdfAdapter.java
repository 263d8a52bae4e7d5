// Stand-in for the maker's PDF reader plugin page adapter: the page count of the open document.
package com.nd.sdp.ele.android.reader.pdf;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

public class PdfAdapter {
    private final MuPDFCore core;
    private AbsItemData<?> data;
    private boolean fitWidth;

    public PdfAdapter(MuPDFCore core, RenderPlugin plugin) {
        this.core = core;
    }

    public void notifyDataSetChanged(AbsItemData<?> data) {
        this.data = data;
    }

    public void notifyDataSetChanged() {
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    public int getCount() {
        return data == null ? 0 : data.getCount();
    }
}
