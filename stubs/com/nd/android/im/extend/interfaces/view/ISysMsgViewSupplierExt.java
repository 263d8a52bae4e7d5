// Stand-in for the maker's IM UI extension API: builds the text a system message shows.
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;

public interface ISysMsgViewSupplierExt {
    void initParam(Context context, SystemMessageImpl message);

    Observable<Pair<Boolean, CharSequence>> getContentObservable();

    Observable<CharSequence> getContentStringObservable();
}
