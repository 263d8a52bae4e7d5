/*
 * Gates page navigation on a permission check. goPage asks RbacFactory whether the subclass's
 * getRbacCode is allowed. On true it calls executeGoPage, and on false it shows a no-permission
 * message. If the check itself errors, it logs and still calls executeGoPage. Subclasses supply
 * the page name and the navigation step, and a subclass that overrides goPage skips the check.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.comppage.ICompPage;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class CompPage_Base implements ICompPage {
   /**
    * Prefix of every component page URI; subclasses append their page name to it to build page
    * ids.
    */
   protected static final String CMP ="cmp://com.nd.sdp.component.videolive/";


   public String getPageName(String pageUri){
       return pageUri.replace(CMP,"").trim();
   }


   @Override
   public void goPage(final Context context, final PageUri pageUri) {
     // The check runs on the io scheduler and its result is delivered on the main thread, so
     // executeGoPage and the message both run on the UI thread.
     RbacFactory.Instance.check(getRbacCode())
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        executeGoPage(context,pageUri);
                    }else {
                        RemindUtils.instance.showMessage(context, R.string.live_no_permission);
                    }
                }
           }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    RbacFactory.Instance.log("虽然失败了，但是仍然继续提供服务...");
                    // Only an explicit false blocks the page; an error in the check lets
                    // navigation go ahead.
                    executeGoPage(context,pageUri);
                }
            });
   }

    protected abstract void executeGoPage(Context context, PageUri pageUri);
}
