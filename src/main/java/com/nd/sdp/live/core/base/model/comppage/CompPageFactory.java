/*
 * Routes the component's page requests to page handlers kept in one map, keyed by each handler's
 * page name. The single instance registers every handler once, in its private constructor. goPage,
 * getPage and goPageForResult each resolve the handler through find, then pass the context,
 * PageUri or callback on unchanged. An unknown page name is logged and the request dropped: goPage
 * and goPageForResult do nothing and getPage returns null.
 */
package com.nd.sdp.live.core.base.model.comppage;

import android.content.Context;

import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyApproval;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyAuditDetail;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyDetail1;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyDetail2;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ApplyRefuse;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_LiveList;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_LivePlay;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_ReplayDetail;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_TestTab;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live component's pages by name; the component hands each page request to the page it names.
 */
public class CompPageFactory {
    private static final CompPageFactory INSTANCE = new CompPageFactory();
    /**
     * Keeps insertion order; because add uses put, a later handler with the same page name
     * replaces the earlier one.
     */
    private final Map<String, ICompPage> pages = new LinkedHashMap<>();

    /**
     * The handlers registered here are the only pages the factory can serve, so a new page needs
     * its own add line.
     */
    private CompPageFactory() {
        add(new CompPage_LiveList());
        add(new CompPage_LivePlay());
        add(new CompPage_TestTab());
        add(new CompPage_ApplyApproval());
        add(new CompPage_ApplyRefuse());
        add(new CompPage_ApplyDetail1());
        add(new CompPage_ApplyDetail2());
        add(new CompPage_ApplyAuditDetail());
        add(new CompPage_GoLivePage());
        add(new CompPage_ReplayDetail());
    }

    public static CompPageFactory getInstance() {
        return INSTANCE;
    }

    private void add(ICompPage page) {
        pages.put(page.getPageName(), page);
    }

    /**
     * Looks up by PageUri.getPageName(); on a miss it logs the full page URL, so the unrouted
     * request shows in debug output.
     */
    ICompPage find(PageUri pageUri) {
        ICompPage page = pages.get(pageUri.getPageName());
        if (page == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "no page " + pageUri.getPageUrl());
        }
        return page;
    }

    public void goPage(Context context, PageUri pageUri) {
        ICompPage page = find(pageUri);
        if (page != null) {
            page.goPage(context, pageUri);
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage page = find(pageUri);
        return page == null ? null : page.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage page = find(pageUri);
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        }
    }
}
