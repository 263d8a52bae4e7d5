/*
 * Routes role-related page requests and answers role queries over the app-factory event bus.
 * onInit registers four events that receiveEvent later handles. goPage either opens a role
 * selection or switch screen, or, when a role is known, launches the tab page mapped to that role.
 * Role lookups check the static in-memory fields of CurrentRoleCache first, then the value stored
 * per user id. Logout clears only the in-memory fields, so later lookups fall back to the stored
 * value.
 */
package com.nd.sdp.android.ele.role;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.strategy.view.RoleSwitchActivity;
import com.nd.sdp.android.ele.role.strategy.view.RoleTabSwitchActivity;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;
import com.nd.sdp.android.ele.role.utils.RoleUtil;
import com.nd.sdp.android.ele.role.utils.SdpConfigUtil;
import com.nd.sdp.android.ele.role.utils.StringUtil;
import com.nd.sdp.android.ele.role.utils.SyncEomsCache;
import com.nd.sdp.android.ele.role.utils.TabConfigUtil;
import com.nd.sdp.android.ele.role.view.EleRoleContainerActivity;
import com.nd.sdp.android.ele.role.view.EleRoleMultiTabActivity;
import com.nd.sdp.android.ele.role.view.NewEleRoleSelectionActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleRoleComponent extends ComponentBase {
	/**
	 * The %s is replaced by a tab id; launchTab then appends intent flags and supportEqualMain to
	 * this URI.
	 */
	private static final String TAB_CMP = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=%s";

	public EleRoleComponent() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
	
    @Override
    public void onInit() {
    	SdpConfigUtil.setComponentId(getId());
    	
    	AppContextUtil.setIsReady(true);
    	AppContextUtil.init(getContext());
    	// receiveEvent answers these events; each is routed back under its own name.
    	for (String event : new String[]{"EVENT_QUERY_CURRENT_ROLE", "EVENT_QUERY_CURRENT_ROLE_NEW",
    			"EVENT_APP_UPDATE_DATA", "uc_on_logout"}) {
    		AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
    	}
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri page) {
    	
        String pageName = page.getPageName();
        // Page names are matched case-insensitively, and a name that matches no branch opens
        // nothing.
        if (pageName.equalsIgnoreCase("select")) {
			String from = page.getParamHaveURLDecoder("from");
			NewEleRoleSelectionActivity.start(context, from);
        } else if (pageName.equalsIgnoreCase("multitab")) {
        	// Takes this branch when the user is synced and an in-memory role already exists; the
        	// role is used as it is.
        	if(SyncEomsCache.isYnc(UCManagerUtil.getUserId())
        			&& !StringUtil.isBlank(CurrentRoleCache.currentTole)) {
				// The refresh is asynchronous, so the event and the tab launch below use the role
				// cached now, not the one being fetched.
				getNewCurrentRole(context);
				RoleSwitchEventUtil.postEvent(context, CurrentRoleCache.currentTole, false);
				launchTabByRole(context, CurrentRoleCache.currentTole);
        	}else if(SyncEomsCache.isYnc(UCManagerUtil.getUserId())
        			&& !StringUtil.isBlank(CurrentRoleCache.getTole(UCManagerUtil.getUserId()))) {
        		// Copies the stored role and display name into the in-memory fields only when
        		// those are blank, so that later queries are answered from memory.
        		if(StringUtil.isBlank(CurrentRoleCache.currentTole)) {
        			CurrentRoleCache.currentTole = CurrentRoleCache.getTole(UCManagerUtil.getUserId());
        			CurrentRoleCache.currentName = CurrentRoleCache.getName(UCManagerUtil.getUserId());
        		}
				getNewCurrentRole(context);
				RoleSwitchEventUtil.postEvent(context, CurrentRoleCache.currentTole, false);
				launchTabByRole(context, CurrentRoleCache.currentTole);
        	}else {
        		Ln.d("SyncEomsCache.isYnc(UCManagerUtil.getUserId()):" + SyncEomsCache.isYnc(UCManagerUtil.getUserId()));
        		Ln.d("SyncEomsCache.isYnc(UCManagerUtil.getUserId()):" + CurrentRoleCache.getTole(UCManagerUtil.getUserId()));
        		// Without a synced user and a known role, the multi-tab activity is opened with
        		// true instead of launching a tab directly.
        		EleRoleMultiTabActivity.start(context, true);
        	}
        } else if (pageName.equalsIgnoreCase("select2")) {
			RoleSwitchActivity.start(context);
		} else if (pageName.equalsIgnoreCase("multitab2")) {
			RoleTabSwitchActivity.start(context);
		}
    }

	/**
	 * Does nothing unless a user is logged in. The request runs on the IO scheduler and its result
	 * arrives on the main thread. A non-null result is normalised with RoleUtil.checkRole and
	 * saved with its display name under the user id. A null result and any error are ignored.
	 */
	protected void getNewCurrentRole(Context context) {
		if (!UCManagerUtil.isUserLogin()) {
			Ln.d("getRoleStateStore: no login");
			return;
		}
		EleRoleServiceManager.getRoleApi().getRoleName(UCManagerUtil.getUserId(), EleRoleConfig.getTenantCode())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<RoleNameVo>() {
					@Override
					public void call(RoleNameVo roleNameVo) {
						if (roleNameVo != null) {
							String roleCurrentName = roleNameVo.roleName;
							roleCurrentName = RoleUtil.checkRole(roleCurrentName);

							CurrentRoleCache.save(UCManagerUtil.getUserId(), roleCurrentName);
							CurrentRoleCache.saveName(UCManagerUtil.getUserId(), roleNameVo.displayName);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
					}
				});
	}

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        String pageName = page.getPageName();
        // Only the "test" page maps to an activity; every other name returns null.
        if (pageName.equalsIgnoreCase("test")) {
            return new PageWrapper(EleRoleContainerActivity.class.getName(), page);
        }

        return null;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable mapScriptable){
    	MapScriptable rst = null;
    	String eventName = smcContext.getEventName();
    	// The role is looked up in three steps: the in-memory field, then the value stored for the
    	// user, then a network request. The first step that yields a non-blank role answers the
    	// query.
    	if(eventName.equalsIgnoreCase("EVENT_QUERY_CURRENT_ROLE")) {
    		rst = new MapScriptable();
    		try {
    			if(!StringUtil.isBlank(CurrentRoleCache.currentTole)) {
    				rst.put("role", CurrentRoleCache.currentTole);
    				rst.put("is_success", true);
    				rst.put("display_name", CurrentRoleCache.currentName);
    			}else if(!StringUtil.isBlank(CurrentRoleCache.getTole(UCManagerUtil.getUserId()))) {
    				if(StringUtil.isBlank(CurrentRoleCache.currentTole)) {
            			CurrentRoleCache.currentTole = CurrentRoleCache.getTole(UCManagerUtil.getUserId());
            			CurrentRoleCache.currentName = CurrentRoleCache.getName(UCManagerUtil.getUserId());
            		}
    				rst.put("role", CurrentRoleCache.currentTole);
    				rst.put("is_success", true);
    				rst.put("display_name", CurrentRoleCache.currentName);
    			}else {
					// This blocks the calling thread until the first result arrives. The result is
					// not written to either cache. A null response or a failed request throws, and
					// the catch below reports is_success false with the exception message.
					RoleNameVo roleNameVo = EleRoleServiceManager.getRoleApi().getRoleName(UCManagerUtil.getUserId(), EleRoleConfig.getTenantCode()).toBlocking().first();
					String roleCurrentName = roleNameVo.roleName;
					roleCurrentName = RoleUtil.checkRole(roleCurrentName);
    				rst.put("role", roleCurrentName);
    				rst.put("is_success", true);
    				rst.put("display_name", roleNameVo.displayName);
    			}
    		} catch (Exception e){
    			rst.put("is_success", false);
    			rst.put("error_message", e.getMessage());
    		}
    	} else if ( eventName.equalsIgnoreCase("EVENT_APP_UPDATE_DATA")) {
    		Object objStart = mapScriptable.get("start_multitab");
    		// A missing start_multitab counts as true. A value that is not a Boolean throws a
    		// ClassCastException, and this branch does not catch it.
    		boolean start = objStart == null || ((Boolean)objStart).booleanValue();
    		String key = (String)mapScriptable.get("biz_code");
    		String role = (String)mapScriptable.get("value");
    		// The constant is on the left, so a missing biz_code gives false instead of throwing.
    		if (start && "USERINFO_ROLE_SWITCH_EVENT".equalsIgnoreCase(key)) {
    			EleRoleMultiTabActivity.start(smcContext.getContext(), role, false);
    		}
    		// The event is passed on to the base class even after the activity is started.
    		rst = super.receiveEvent(smcContext, methodName, mapScriptable);
    	} else if (eventName.equalsIgnoreCase("uc_on_logout")) {
    		// Blank strings make later queries fall through to the per-user stored role.
    		CurrentRoleCache.currentTole = "";
			CurrentRoleCache.currentName = "";
			rst = super.receiveEvent(smcContext, methodName, mapScriptable);
    	} else if(eventName.equalsIgnoreCase("EVENT_QUERY_CURRENT_ROLE_NEW")) {
    		rst = new MapScriptable();
			try {
				if(!StringUtil.isBlank(CurrentRoleCache.currentTole)) {
					rst.put("role", CurrentRoleCache.currentTole);
					rst.put("is_success", true);
					rst.put("display_name", CurrentRoleCache.currentName);
				}else if(!StringUtil.isBlank(CurrentRoleCache.getTole(UCManagerUtil.getUserId()))) {
					if(StringUtil.isBlank(CurrentRoleCache.currentTole)) {
						CurrentRoleCache.currentTole = CurrentRoleCache.getTole(UCManagerUtil.getUserId());
						CurrentRoleCache.currentName = CurrentRoleCache.getName(UCManagerUtil.getUserId());
					}
					rst.put("role", CurrentRoleCache.currentTole);
					rst.put("is_success", true);
					rst.put("display_name", CurrentRoleCache.currentName);
				}else {
					rst.put("is_success", false);
				}
			} catch (Exception e){
				rst.put("is_success", false);
				rst.put("error_message", e.getMessage());
			}
		} else {
			rst = super.receiveEvent(smcContext, methodName, mapScriptable);
		}

    	return rst;
    }

	/**
	 * Result-based navigation does nothing in this component; the listener is never called.
	 */
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
		
	}

	
	
	private void launchTabByRole(final Context context, final String currentRole) {
		// The tab config is read before each lookup, so the role-to-tab mapping reflects the
		// config at launch time.
		TabConfigUtil.readTabConfig();
		String tabId = TabConfigUtil.getTabId(currentRole);
		// A role with no configured tab, or a null role, falls back to the tab id "tab".
		if (TextUtils.isEmpty(tabId)) {
			tabId = "tab";
		}
		launchTab(context, tabId);
	}
	
	private void launchTab(final Context context, final String tabId) {
		String cmp = String.format(TAB_CMP, tabId);
		cmp = String.format("%s&intentFlags=%d&supportEqualMain=true", cmp, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppFactory.instance().goPage(context, cmp);
		// The login_success_from_select_tab event is triggered with no parameters, after the
		// navigation request.
		AppFactory.instance().triggerEvent(context,"login_success_from_select_tab", null);
	}
}
