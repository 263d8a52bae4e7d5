package com.nd.sdp.ele.android.reader.pdf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.pdf.widget.ReaderView;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * PDF渲染插件<br/>
 * 负责PDF的加载
 *
 */
public class PdfRenderPlugin extends RenderPlugin {

    private ReaderView mReaderView;
    private int mPageCount;
    private PdfAdapter mPdfAdapter;
    private MuPDFCore mCore;

    public PdfRenderPlugin(PluginContext pluginContext, PluginEntry info) {
        super(pluginContext, info);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws RenderFoundException for a null or non-PDF document, and for one that fails to load
     * before this returns. With an Activity context, loading waits for the storage permission
     * grant; a grant that comes only after this has returned loads the document then.
     */
    @Override
    public IRender open(final Document document) throws RenderFoundException {
        if (document == null || document.getDocType() != Document.Type.PDF) {
            throw new RenderFoundException();
        }
        if (getPluginContext() != null && getPluginContext().getContext() instanceof Activity) {
            Activity activity = (Activity) getPluginContext().getContext();
            final RenderFoundException[] failure = new RenderFoundException[1];
            PermissionUtil.request(activity, new BasePermissionResultListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(Activity activity) {
                    // Runs only once permission is granted. A load failure is kept for open to
                    // throw when the grant came before it returned; a later one is only printed.
                    try {
                        openPdf(document);
                    } catch (RenderFoundException e) {
                        failure[0] = e;
                        e.printStackTrace();
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (failure[0] != null) {
                throw failure[0];
            }
        } else {
            // Without an Activity, the load runs at once and its failure reaches the caller.
            openPdf(document);
        }
        return this;
    }

    private void openPdf(final Document document) throws RenderFoundException {
        // Start parsing the PDF document
        File file = new File(document.getDocUri());
        Uri myUri = Uri.fromFile(file);
        // Uri.fromFile percent-encodes the path, and decoding restores the plain file path, e.g.
        // "%20" back to a space.
        String path=Uri.decode(myUri.getEncodedPath());
        MuPDFCore core;
        try {
            core = new MuPDFCore(getContext(), path);
        }catch (Exception e){
            throw new RenderFoundException();
        }
        if (mCore != null) {
            mCore.onDestroy();
        }
        mCore = core;
        // The count is read once, and the adapter's getCount returns this stored value.
        mPageCount = mCore.countPages();
        mPdfAdapter = new PdfAdapter(mCore, this);
        mPdfAdapter.notifyDataSetChanged(new AbsItemData<Document>(document) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return mPageCount;
            }

            @Override
            public Object getItem(int position) {
                // Every position maps to the same document.
                return get();
            }
        });
        // A view bound while the load was pending gets the adapter now.
        if (mReaderView != null) {
            mReaderView.setAdapter(mPdfAdapter);
            mPdfAdapter.setFitWidth(getReaderPlayer().isFitWidth());
        }
    }

    @Override
    public void onRenderBindView(View renderView) {
        // 找到对应的mReaderView
        mReaderView = (ReaderView) renderView.findViewById(R.id.reader_view);
        mReaderView.setAppId(getAppId());
        // The adapter is set here only if the load has finished; otherwise openPdf sets it.
        if (mPdfAdapter != null) {
            mReaderView.setAdapter(mPdfAdapter);
            mPdfAdapter.setFitWidth(getReaderPlayer().isFitWidth());
        }
        mReaderView.setFitWidth(getReaderPlayer().isFitWidth());
    }

    @Override
    public void gotoPage(int index) {
        // Page numbers are 1-based and view indexes 0-based, so page 1 shows view 0.
        mReaderView.setDisplayedViewIndex(index - 1);
    }

    @Override
    public int getPageCount() {
        return mPdfAdapter == null ? 0 : mPdfAdapter.getCount();
    }

    @Override
    public int getPageNumber() {
        // Returns 0 before a view is bound, otherwise the 1-based page.
        return mReaderView == null ? 0 : mReaderView.getDisplayedViewIndex() + 1;
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        if (mCore != null) {
            mCore.onDestroy();
            mCore = null;
        }
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Refreshes only when active and both adapter and view exist.
        if (isActive() && mPdfAdapter != null && mReaderView != null) {
            mPdfAdapter.notifyDataSetChanged();
            mReaderView.refresh();
        }
    }
}
