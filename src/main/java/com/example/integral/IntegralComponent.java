/*
 * Plugs the integral screens into the host component framework: goPage starts MyActivity, getPage
 * returns a PageWrapper naming that class, and the remaining hooks are empty or defer to the base
 * class.
 */
package com.example.integral;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class IntegralComponent extends ComponentBase
{




	@Override
	public void onInit() {

	}

	@Override
	public void onDestroy() {

	}


	@Override
	public void goPage(Context context, PageUri paramPageUri) {
		Intent intent = new Intent(context,MyActivity.class);
		// Needed because the passed context need not be an Activity; Android will not start an
		// activity from a non-activity context without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri paramPageUri) {
		return new PageWrapper(MyActivity.class.getName());
	}

	@Override
	public void goPageForResult(PageUri paramPageUri,ICallBackListener listenner) {

	}

	@Override
	public void loginInEvent(MapScriptable paramMapScriptable) {
		super.loginInEvent(paramMapScriptable);


	}

}
