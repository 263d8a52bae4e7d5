package com.nd.sdp.live.core.base.model.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One page of the live component: cmp://com.nd.sdp.component.videolive/&lt;page name&gt;.
 */
public interface ICompPage {
    String getPageName();

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener);

    /** The function code RbacFactory checks before the page opens. */
    String getRbacCode();
}
