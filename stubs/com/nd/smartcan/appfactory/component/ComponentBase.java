// Stand-in for the App Factory host's component base class. The host (AppFactory) creates each
// component, calls onInit, afterInit and afterInitByAsyn, routes pages and events to it, and calls
// each login and logout spelling on sign-in and sign-out.
package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class ComponentBase {
    private String id;

    public ComponentBase() {
    }

    /** Called by the host when it creates the component. */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(id);
    }

    public String getProperty(String key, String defaultValue) {
        return getComponentConfigBean().getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return getComponentConfigBean().getPropertyBool(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        return getComponentConfigBean().getPropertyInt(key, defaultValue);
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public abstract void onInit();

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    public void goPage(Context context, PageUri pageUri) {
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        return receiveEvent(new com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext(context, eventMethod), eventMethod, param);
    }

    /** The host's other spelling of receiveEvent, with its context wrapper. */
    protected MapScriptable receiveEvent(com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext context,
                                         String eventMethod, MapScriptable param) {
        return null;
    }

    /** The host's entry for events registered with this component. */
    public MapScriptable dispatchEvent(Context context, String eventMethod, MapScriptable param) {
        return receiveEvent(context, eventMethod, param);
    }

    public void loginEvent(MapScriptable param) {
    }

    public void loginInEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    public void loginOutEvent(MapScriptable param) {
    }

    public void onNetWorkChange(MapScriptable param) {
    }
}
