// Stand-in for the App Factory host program, which is not rebuilt: it creates the components that
// the registry G_app_announce names and the build holds (and those the code addresses by id that the
// registry lacks), calls their init methods in the host's order, routes pages and events to them,
// hands out component properties from the stand-in settings, and runs sign-in and sign-out.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Settings;

public class AppFactory {
    private static final String TAG = "AppFactory";
    /** Components the code addresses by id that the registry lacks (or names a class not in the
     *  build for): the host registers them. */
    private static final String[][] EXTRA_COMPONENTS = {
            {"com.nd.cloudoffice.announcement", "com.nd.cloudoffice.announcement.component.AnnounceComponent"},
            {"com.nd.cloudoffice.cloudoffice-esop", "com.nd.erp.esop.CloudEsopComponent"},
            {"com.nd.cloudoffice.enterprisefile", "com.nd.cloudoffice.enterprise.file.EnterpriseFileComponent"},
            {"com.nd.sdp.im.group-banned", "com.nd.sdp.im.group.banned.component.GroupBanComponent"},
            {"com.nd.social.im", "nd.sdp.android.im.standin.ImHostComponent"},
            {"com.nd.sdp.component.elearning-appraise-pro", "com.nd.sdp.android.appraise.AppraiseComponent"},
            {"com.nd.social.playingreward", "com.nd.social.playingreward.RewardStandInComponent"},
            {"com.nd.sdp.component.transaction-flow", "standin.transaction.TransactionFlowComponent"},
    };
    private static final AppFactory INSTANCE = new AppFactory();

    private Context context;
    private final Map<String, ComponentBase> components = new LinkedHashMap<>();
    private final Map<String, List<String[]>> events = new LinkedHashMap<>();
    private final List<Object> jsModules = new CopyOnWriteArrayList<>();
    /** The events the app sent that no component here takes, "name {key=value, ...}", until the screen shows them. */
    private final java.util.Queue<String> untaken = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private final DataCenter dataCenter = new DataCenter();
    private final ConfigManager configManager = new ConfigManager();
    private final ApfConfig apfConfig = new ApfConfig();

    public static AppFactory instance() {
        return INSTANCE;
    }

    /** Called by the app's Application: creates and initialises the components. */
    public synchronized void init(Context application) {
        if (context != null) {
            return;
        }
        context = application.getApplicationContext();
        standin.server.StandInServer.start();
        Map<String, String> classes = new LinkedHashMap<>();
        Object natives = createConfig("G_app_announce").get("native");
        for (Object o : (List<?>) natives) {
            Map<?, ?> entry = (Map<?, ?>) o;
            Map<?, ?> cmp = (Map<?, ?>) entry.get("component");
            Object android = entry.get("android");
            if (cmp != null && android != null) {
                classes.put(cmp.get("namespace") + "." + cmp.get("name"), android.toString());
            }
        }
        for (String[] extra : EXTRA_COMPONENTS) {
            boolean inBuild = false;
            if (classes.containsKey(extra[0])) {
                try {
                    Class.forName(classes.get(extra[0]));
                    inBuild = true;
                } catch (ClassNotFoundException | LinkageError ex) {
                    // the registry's class is not in this build: the stand-in takes its place
                }
            }
            if (!inBuild) {
                classes.put(extra[0], extra[1]);
            }
        }
        for (Map.Entry<String, String> e : classes.entrySet()) {
            try {
                Class<?> c = Class.forName(e.getValue());
                if (ComponentBase.class.isAssignableFrom(c)) {
                    ComponentBase component = (ComponentBase) c.getDeclaredConstructor().newInstance();
                    component.setId(e.getKey());
                    components.put(e.getKey(), component);
                }
            } catch (ClassNotFoundException | LinkageError ex) {
                // not in this build
            } catch (ReflectiveOperationException ex) {
                Log.w(TAG, "cannot create " + e.getValue(), ex);
            }
        }
        for (int step = 0; step < 3; step++) {
            for (ComponentBase c : components.values()) {
                try {
                    if (step == 0) {
                        c.onInit();
                    } else if (step == 1) {
                        c.afterInit();
                    } else {
                        c.afterInitByAsyn();
                    }
                } catch (RuntimeException e) {
                    // the host goes on with the other components, as the real one does
                    Log.e(TAG, "init of " + c.getId() + " failed", e);
                }
            }
        }
        com.nd.smartcan.accountclient.UCManager.getInstance().login();
    }

    /** A G_* configuration class of the app, by simple name. */
    public static Map<String, Object> createConfig(String name) {
        try {
            return ((IJsonMapCreator) Class.forName("com.nd.smartcan.appfactory.generate." + name)
                    .getDeclaredConstructor().newInstance()).createMap();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public ApfConfig getApfConfig() {
        return apfConfig;
    }

    public AppFactory getIApfEvent() {
        return this;
    }

    public AppFactory getIApfPage() {
        return this;
    }

    public AppFactory getIApfComponent() {
        return this;
    }

    public AppFactory getIApfApplication() {
        return this;
    }

    public AppFactory getIApfJs() {
        return this;
    }

    public AppFactory getAppFactoryEventManger() {
        return this;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    public IConfigManager getConfigManager() {
        return configManager;
    }

    public ComponentBase getComponent(String id) {
        return components.get(id);
    }

    public List<ComponentBase> getComponents() {
        return new ArrayList<>(components.values());
    }

    public boolean componentExist(String id) {
        return components.containsKey(id);
    }

    // ---- pages

    public void goPage(Context context, String url) {
        goPage(context, new PageUri(url));
    }

    public void goPage(Context context, PageUri uri) {
        ComponentBase c = components.get(uri.getPlugin());
        if (c == null) {
            HostActivity.show(context, uri.getPageUrl());
            return;
        }
        c.goPage(context, uri);
    }

    public PageWrapper getPage(Context context, PageUri uri) {
        ComponentBase c = components.get(uri.getPlugin());
        return c == null ? null : c.getPage(context, uri);
    }

    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        ComponentBase c = components.get(uri.getPlugin());
        if (c == null) {
            HostActivity.show(listener.getActivityContext(), uri.getPageUrl());
            return;
        }
        c.goPageForResult(uri, listener);
    }

    public void goPageForResult(String url, ICallBackListener listener) {
        goPageForResult(new PageUri(url), listener);
    }

    // ---- events

    public synchronized void registerEvent(Context context, String eventName, String componentId,
                                           String methodName, boolean sync) {
        List<String[]> list = events.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            events.put(eventName, list);
        }
        for (String[] r : list) {
            if (r[0].equals(componentId) && r[1].equals(methodName)) {
                return;
            }
        }
        list.add(new String[]{componentId, methodName});
    }

    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        triggerEventSync(context, eventName, param);
    }

    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        return dispatch(context, eventName, param, true);
    }

    /** Hands the event to the components that take it; one the app sent that none takes is kept for the screen. */
    private MapScriptable[] dispatch(Context context, String eventName, MapScriptable param, boolean fromApp) {
        List<String[]> list;
        synchronized (this) {
            list = events.containsKey(eventName) ? new ArrayList<>(events.get(eventName)) : new ArrayList<String[]>();
        }
        List<MapScriptable> results = new ArrayList<>();
        boolean taken = false;
        for (String[] r : list) {
            ComponentBase c = components.get(r[0]);
            if (c != null) {
                taken = true;
                MapScriptable result = c.dispatchEvent(context == null ? this.context : context, r[1], param);
                if (result != null) {
                    results.add(result);
                }
            }
        }
        if (!taken && fromApp) {
            untaken.add(eventName + " " + shown(param));
        }
        return results.toArray(new MapScriptable[0]);
    }

    /** The values as the screen shows them, "{key=value, ...}", an array by its items. */
    public static String shown(Map<?, ?> values) {
        Map<Object, Object> m = new LinkedHashMap<>();
        if (values != null) {
            m.putAll(values);
        }
        m.replaceAll((k, v) -> v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : v);
        return m.toString();
    }

    /** The oldest event sent that no component here took and the screen has not shown, or null. */
    public String pollUntaken() {
        return untaken.poll();
    }

    // ---- JS modules injected into web pages

    public void injectJsModule(Object module) {
        jsModules.add(module);
    }

    public List<Object> getJsModules() {
        return jsModules;
    }

    // ---- sign-in and sign-out, as the host tells the components

    public void notifyLogin() {
        MapScriptable param = new MapScriptable();
        for (ComponentBase c : getComponents()) {
            c.loginEvent(param);
            c.loginInEvent(param);
        }
        dispatch(context, "uc_on_login_success", param, false);
    }

    public void notifyLogout() {
        MapScriptable param = new MapScriptable();
        for (ComponentBase c : getComponents()) {
            c.logOutEvent(param);
            c.loginOutEvent(param);
        }
        dispatch(context, "uc_on_logout", param, false);
    }

    /** The app's first page: the login success page when its component is in, else the start page. */
    public void start(Activity activity) {
        String loginSuccess = loginSuccessPage();
        if (loginSuccess != null && componentExist(new PageUri(loginSuccess).getPlugin())) {
            goPage(activity, loginSuccess);
        } else {
            goPage(activity, Settings.get("start.page"));
        }
    }

    private static String loginSuccessPage() {
        for (Object page : createConfig("G_zhCN_pages_pages").values()) {
            Object props = ((Map<?, ?>) page).get("properties");
            if (props instanceof Map && ((Map<?, ?>) props).get("login_success_page") != null) {
                return ((Map<?, ?>) props).get("login_success_page").toString();
            }
        }
        return null;
    }

    public class ApfConfig {
        public Context getContext() {
            return context;
        }
    }

    static class ConfigBean implements IConfigBean {
        private final String id;
        private final Map<String, String> props;

        ConfigBean(String id) {
            this.id = id;
            this.props = Settings.component(id);
        }

        @Override
        public String getComponentId() {
            return id;
        }

        @Override
        public String getProperty(String key, String defaultValue) {
            String v = props.get(key);
            return v == null ? defaultValue : v;
        }

        @Override
        public boolean getPropertyBool(String key, boolean defaultValue) {
            String v = props.get(key);
            return v == null || v.isEmpty() ? defaultValue : Boolean.parseBoolean(v);
        }

        @Override
        public int getPropertyInt(String key, int defaultValue) {
            try {
                return Integer.parseInt(props.get(key));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        @Override
        public Map<String, String> getProperties() {
            return props;
        }
    }

    static class ConfigManager implements IConfigManager {
        @Override
        public IConfigBean getComponentConfigBean(String componentId) {
            return new ConfigBean(componentId);
        }

        @Override
        public IConfigBean getServiceBean(String componentId) {
            return new ConfigBean(componentId);
        }

        @Override
        public ProtocolConstant.ENV_TYPE getEnvironment() {
            return ProtocolConstant.ENV_TYPE.valueOf(Settings.get("environment", "FORMAL"));
        }
    }
}
