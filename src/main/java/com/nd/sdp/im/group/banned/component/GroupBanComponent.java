/*
 * Connects the group-ban module to the app component framework. Page navigation, init and destroy
 * do nothing here. Only logout does work: it passes the event to the base class, then resets the
 * manager's in-memory fetch and message-id caches.
 */
package com.nd.sdp.im.group.banned.component;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

@Keep
public class GroupBanComponent extends ComponentBase {
	@Override
	public void goPage(Context context, PageUri pageUri) {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri PageUri) {
		return null;
	}

	@Override
	public void goPageForResult(PageUri PageUri, ICallBackListener callBackListener) {

	}

	@Override
	public void onInit() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void logOutEvent(MapScriptable parameters) {
		super.logOutEvent(parameters);

		// This clears only the manager's maps; GroupBanned rows already stored in the database
		// stay as they are.
		GroupBannedManager.getInstance().clear();
	}
}
