/*
 * Routes SOP page requests: goPage starts an activity chosen by page name and, for message jumps,
 * by the isMobile parameter, while getPage hands back class names wrapped for embedding. Once
 * asynchronous initialisation finishes, the component registers a JavaScript module. Most jump
 * parameters pass through checkAndReturnValue before they become intent extras.
 */
package com.erp.android.sop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.erp.android.sop.view.EsopFormActivity;
import com.erp.android.sop.view.EsopHomeActivity;
import com.erp.android.sop.view.MainSopFragment;
import com.erp.android.sop.view.SopJSInterface;
import com.erp.android.sop.view.SopWebDetailActivity;
import com.erp.common.util.PDescHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class ESOPComponent extends ComponentBase {
	public ESOPComponent() {
		super();
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
	}

	@Override
	public void onInit() {
	}

	@Override
	public void logOutEvent(MapScriptable context) {
		super.logOutEvent(context);
	}
	
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		// Runs only after the base class finishes its asynchronous init, so pages opened later can
		// reach SopJSInterface from script.
		AppFactory.instance().getIApfJs().injectJsModule(new SopJSInterface());
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		// When the role manager reports isDismission, the request is dropped and no page opens.
		if (RbacRoleManager.getInstance().isDismission()) {
			return;
		}
		if (uri.getPageName().equals("esopHome")) {
			Intent intent = new Intent(context, EsopHomeActivity.class);
			// The context here need not be an Activity, and Android requires this flag to start an
			// activity from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (uri.getPageName().equals("erpOtherMsgJump")) {
			Map<String, String> params = uri.getParam();
			String mode = params.get("isMobile");
			// Only "1" or "2" opens the web detail page; any other value, including a missing one,
			// falls through to the form page, which is driven by ToUrl.
			if("1".equals(mode) || "2".equals(mode)){
				Intent intent = new Intent(context, SopWebDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("pageCode", checkAndReturnValue(params, "pageCode"));
				intent.putExtra("voucherCode", checkAndReturnValue(params, "pkey"));
				intent.putExtra("title", checkAndReturnValue(params, "title"));
				
				// All parameters except the session id are handed on as external data
				JSONObject o = new JSONObject(params);
				o.remove("sid");
				String datas = o.toString();
				if (!TextUtils.isEmpty(datas)) {
					try {
						// URLDecoder turns percent escapes into characters and '+' into a space.
						// If decoding throws, the undecoded JSON is kept instead.
						datas = URLDecoder.decode(datas, "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
						datas = o.toString();
					}
				}
				try {
					// If decryption throws, the curpeocode extra is simply left out and the page
					// still opens.
					intent.putExtra(
							"curpeocode",
							PDescHelper.decrypt(params.get("curpeocode")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtra("externalData", datas);
				intent.putExtra("userID", CloudPersonInfoBz.getUserId());
				intent.putExtra("userName", CloudPersonInfoBz.getOrgUserName());
				intent.putExtra("userDepName", CloudPersonInfoBz.getOrgDepName());
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context, EsopFormActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", checkAndReturnValue(params, "ToUrl"));
				intent.putExtra("name", checkAndReturnValue(params, "title"));
				context.startActivity(intent);
			}
		}
	}
	
	private String checkAndReturnValue(Map<String, String> params,
			String key) {
		// Null, empty and the literal text "null" all become "". A well-formed value such as
		// "a%20b" decodes to "a b". A malformed one such as "50%" makes decode throw
		// IllegalArgumentException, and the raw "50%" is returned unchanged. Only an
		// unsupported-encoding failure yields "".
		String originVal = params.get(key);

		if (TextUtils.isEmpty(originVal) || originVal.equals("null")) {
			originVal = "";
		}

		try {
			originVal = URLDecoder.decode(originVal, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			originVal = "";
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return originVal;
	}

	@Override
	public PageWrapper getPage(Context mContext, PageUri uri) {
		// "esopHome" maps to an activity and "MainSopFragment" to a fragment. Any other name
		// returns null, meaning this component offers no such page.
		String jumpName = uri.getPageName();
		if ("esopHome".equals(jumpName)){
			return new PageWrapper(EsopHomeActivity.class.getName());
		}else if(jumpName.equals("MainSopFragment")){
			return new PageWrapper(MainSopFragment.class.getName());
		}else{
			return null;
		}
	}
}
