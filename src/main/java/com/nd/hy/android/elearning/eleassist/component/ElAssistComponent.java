/*
 * Wires this e-learning assistant component into the app-factory framework and reacts to its
 * events. On first use it builds the Dagger service graph, starts DBFlow, picks the server
 * platform and subscribes to framework events, all on an IO thread. Page names are routed to
 * activities, or to actions such as launching another app or opening a share menu. After login or
 * role selection it fetches role and user data and opens either the role-selection page or a
 * supplementary-info screen with a code from 1 to 5. After registration or third-party login it
 * gives the account a generated user name when it has none.
 */
package com.nd.hy.android.elearning.eleassist.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.cache.SupplementInfoCache;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultUserRoleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleResult;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.request.config.EleAssistComponentUrlPlatform;
import com.nd.hy.android.elearning.eleassist.component.request.depend.DaggerProEleAssistComponentComponent;
import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentDataModule;
import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentManagerComponent;
import com.nd.hy.android.elearning.eleassist.component.store.GetRoleStateStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.Util;
import com.nd.hy.android.elearning.eleassist.component.view.associate.RelationChildrenActivity;
import com.nd.hy.android.elearning.eleassist.component.view.associate.RelationChildrenByInputActivity;
import com.nd.hy.android.elearning.eleassist.component.view.associate.SupplementInfoActivity;
import com.nd.hy.android.elearning.eleassist.component.view.main.MainActivity;
import com.nd.hy.android.elearning.eleassist.component.view.teach.TeachMainAcitivity;
import com.nd.hy.android.elearning.eleassist.component.view.test.ElAssistComponentTestActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.EleAssistComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ElAssistComponent extends ComponentBase {
    public static final String EVENT_APP_UPDATE_DATA = "EVENT_APP_UPDATE_DATA";
    public static final String USER_ROLE_CHANGE = "USERINFO_ROLE_SWITCH_EVENT";
    private static final String PAGE_QA = "test";
    private static final String PAGE_MAIN = "main";
    private static final String PAGE_MAIN_TEACH = "main_teach";
    private static final String PAGE_RELATION_CHILDREN = "relation_children";
    private static final String RELATION_CHILDREN_INPUT = "relation_children_input";
    public static final String  TAG                =  "ElAssistComponent";
    public static final String  LAZY_KEY           =  "ElAssistComponent";
    private static final String PAGE_SHARE               =  "share";
    private  static final String PAGE_OPEN_101PPT         =  "open101ppt";
    /**
     * Set by setComponentBase and read by init for its environment and id, so init called before
     * any setComponentBase would fail with a NullPointerException.
     */
    private static ComponentBase sComponent;
    /**
     * Only read and written inside the synchronized init. It is set after every registration has
     * run, so an exception partway through leaves it false and the next init call repeats the
     * whole setup.
     */
    private static boolean  sHasInit;
    /**
     * Counts failed getRoleStateStore attempts in a row. The login event resets it to zero, and
     * the error handler stops retrying once it reaches three.
     */
    int num = 0;
    boolean isFirst = true;
    /**
     * Time of the last login event in milliseconds. It is only read by the debug log in
     * launchRoleSelection.
     */
    long mCurTime = 0L;

    /**
     * Synchronized on the class, the same monitor as init, so the component cannot be swapped
     * while init is reading it.
     */
    public static synchronized void   setComponentBase(ComponentBase componentBase){
        sComponent = componentBase;
    }

    public static synchronized void init() {

        if (!sHasInit) {
            Ln.d("ElAssistComponent module version:[2.3.6-rc7]");
            // Start time for the elapsed-milliseconds value logged once setup is done.
            Long sTime = new Date().getTime();
            onComponentInit();
            initPlatform(sComponent.getEnvironment());
            initDependComponent(sComponent);
            Ln.d("onInit="+TAG+",,,,"+String.valueOf(new Date().getTime()-sTime));
            // Each registration maps a framework event to the same name for this component's id,
            // so receiveEvent sees exactly these names and compares them there.
            AppFactory.instance().registerEvent(AppContextUtil.getContext(), "login_success_from_select_tab",sComponent.getId(),
                    "login_success_from_select_tab",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), ElAssistComponent.EVENT_APP_UPDATE_DATA,sComponent.getId(),
                    ElAssistComponent.EVENT_APP_UPDATE_DATA,true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "uc_register_success",sComponent.getId(),
                    "uc_register_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "uc_on_login_success",sComponent.getId(),
                    "uc_on_login_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "guardian_join_class_success",sComponent.getId(),
                    "guardian_join_class_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE",sComponent.getId(),
                    "EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "create_class_success",sComponent.getId(),
                    "create_class_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "join_class_success",sComponent.getId(),
                    "join_class_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "relation_children_success",sComponent.getId(),
                    "relation_children_success",true);
            AppFactory.instance().registerEvent(AppContextUtils.getContext(), "CHANNEL_LOAD",
                    sComponent.getId(), "CHANNEL_LOAD", true);
            sHasInit = true;
        }
    }

    /**
     * Stores the ready observable under LAZY_KEY so other code can wait for setup, then subscribes
     * once so setup starts straight away. The observable is cold, so every later subscriber runs
     * init again, and sHasInit turns those calls into no-ops.
     */
    public static void initLazy(ComponentBase componentBase){
        setComponentBase(componentBase);
        Observable<Boolean> onLazyReadyObservable = ready();
        LazyInitManager.putReadyObservable(LAZY_KEY, onLazyReadyObservable);
        onLazyReadyObservable.subscribe();
    }

    /**
     * defer postpones init until a subscription happens. subscribeOn moves that work onto an IO
     * thread, and the single true value is delivered on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        // Framework entry point. Setup runs through the lazy path instead of on the calling
        // thread.
        initLazy(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Builds the injection graph with an HTTP client whose interceptor adds a JSON Accept header
     * to each request, then starts the local database.
     */
    private static void onComponentInit() {
        EleAssistComponentManagerComponent.Instance.init(
                DaggerProEleAssistComponentComponent.builder().
                        eleAssistComponentDataModule(new EleAssistComponentDataModule(AppContextUtils.getContext(),new UcClient(null,new UcClientInterceptor(){
                            @Override
                            public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String, String> headers) {
                                // The parent headers are rebuilt first and Accept is put
                                // afterwards, so this value replaces any Accept the parent set,
                                // because Map.put overwrites.
                                super.onRebuildHeaders(request, headers);
                                headers.put("Accept","application/json");
                            }
                        }))).build()
        );
        initDbFlow(AppContextUtils.getContext());
    }

    /**
     * Maps the framework environment to a URL platform. FORMAL and any value without its own case
     * both select RELEASE.
     */
    private static void initPlatform(ProtocolConstant.ENV_TYPE envType) {
        switch (envType) {
            case DEV:
                EleAssistComponentDataModule.setPLATFORM(EleAssistComponentUrlPlatform.DEV);
                break;
            case TEST:
                EleAssistComponentDataModule.setPLATFORM(EleAssistComponentUrlPlatform.TEST);
                break;
            case PRE_FORMAL:
                EleAssistComponentDataModule.setPLATFORM(EleAssistComponentUrlPlatform.PRE_FORMAL);
                break;
            case FORMAL:
                EleAssistComponentDataModule.setPLATFORM(EleAssistComponentUrlPlatform.RELEASE);
                break;
            default:
                EleAssistComponentDataModule.setPLATFORM(EleAssistComponentUrlPlatform.RELEASE);
                break;
        }
    }

    private static void initDependComponent(ComponentBase componentBase) {
        ElearningConfigs.init(componentBase.getEnvironment());
    }

    // 页面路由
    @Override
    public void goPage(Context context, PageUri page) {
        // A string switch on a null page name would throw a NullPointerException. Names with no
        // case fall to default and do nothing.
        String pageName = page.getPageName();
        switch (pageName) {
            case PAGE_MAIN:
                MainActivity.start(context);
                break;

            case PAGE_QA:
                ElAssistComponentTestActivity.start(context);
                break;

            case PAGE_MAIN_TEACH:
                TeachMainAcitivity.start(context);
                break;
            case PAGE_RELATION_CHILDREN:
                // Sticky bus events outlive the screen that posted them. Clearing the success
                // event first keeps the new screen from reacting to one left by an earlier visit.
                // The same applies to the input variant below.
                EventBus.clearStickyEvents("assistant_relation_role_success_transparent");
                RelationChildrenActivity.start(context);
                break;
            case RELATION_CHILDREN_INPUT:
                EventBus.clearStickyEvents("assistant_relation_role_success_transparent2");
                RelationChildrenByInputActivity.start(context);
                break;
            case PAGE_SHARE:
                // Share does not open a screen of this component. It only triggers the framework
                // share menu.
                receiveEventsAssistShareApp(context);
                break;
            case PAGE_OPEN_101PPT:
                doOpen101Ppt(context, page);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the app with the checked package when it is installed. Otherwise it builds a
     * download address from the page's downAddress parameter, then the configured URL, then the
     * built-in default, taking the first that is not blank, and opens it through the framework.
     */
    private void doOpen101Ppt(Context context,PageUri page){
        boolean isKnowBook = Util.isApplicationAvilible(context, "com.nd.pptshell");
        if(isKnowBook)
            Util.doStartApplicationWithPackageName(context, "com.nd.pptshell");
        else{
            String downAddress = page.getParamHaveURLDecoder("downAddress");
            if(StringUtil.isBlank(downAddress))
                downAddress = AppFactoryConfWrapper.get101pptDownUrl();
            if(StringUtil.isBlank(downAddress))
                downAddress = "http://ppt.example/h5/index.html";
            AppFactory.instance().goPage(context, downAddress);
        }
    }

    /**
     * FlowManager.init must come before initModule, because the module's generated database holder
     * is registered on the already initialised manager.
     */
    private static void initDbFlow(Context context){
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleAssistComponentGeneratedDatabaseHolder.class);
        DbflowBrite dbflowBrite = new DbflowBrite();
    }

    // 对应页面跳转只是要获取activity类名
    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        // Resolves only an activity class name for the framework. Names without a case here,
        // including relation_children and share, fall back to the test activity.
        paramesRead(page);
        String pageName = page.getPageName();
        PageWrapper pageWrapper;
        switch (pageName) {
            case PAGE_QA:
                pageWrapper = new PageWrapper(ElAssistComponentTestActivity.class.getName());
                break;

            case PAGE_MAIN_TEACH:
                pageWrapper = new PageWrapper(TeachMainAcitivity.class.getName());
                break;
            case PAGE_MAIN:
                pageWrapper = new PageWrapper(MainActivity.class.getName());
                break;

            default:
                pageWrapper = new PageWrapper(ElAssistComponentTestActivity.class.getName());
                break;
        }
        return pageWrapper;
    }

    private void paramesRead(PageUri page){

    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String name, MapScriptable params) {
        // Event names are matched case-insensitively. Whichever branch runs, the method ends by
        // returning the parent's result for the same event.
        Ln.d(ElAssistComponent.TAG+" receiveEvent:"+name);
        if ("login_success_from_select_tab".equalsIgnoreCase(name)) {
            Ln.d("assistant login_success_from_select_tab");
            // The failure counter and login time are reset before the fetch, so each login gets a
            // new budget of three attempts.
            num = 0;
            mCurTime = new Date().getTime();
            getRoleStateStore(context);
        } else if (ElAssistComponent.EVENT_APP_UPDATE_DATA.equalsIgnoreCase(name)){

            String bizCode = (String)params.get("biz_code");
            Ln.d("assistant bizCode:"+bizCode);
            // biz_code is compared case-sensitively, unlike the event names. The new role is
            // cached per user id before the sticky bus event fires, so screens that react to the
            // event, even ones created later, read the new role.
            if(USER_ROLE_CHANGE.equals(bizCode)){
                String role = (String)params.get("value");
                Ln.d("assistant role switching");
                CurrentRoleCache.save(UCManagerUtil.getUserId(),role);
                EventBus.postEventSticky("assistant_user_change_role");
            }
        } else if ("uc_register_success".equalsIgnoreCase(name)){
            Ln.d(TAG+",uc_register_success");
            updateUserName();
        } else if ("uc_on_login_success".equalsIgnoreCase(name)){
            Ln.d(TAG+",uc_on_login_success");
            isThirdLoginAndUpdateUserName();
        } else if("guardian_join_class_success".equalsIgnoreCase(name)){
            // nothing to do for this event
        }else if("EROLE_EVENT_LOGIN_SELECT_ROLE_COMPLETE".equalsIgnoreCase(name)){
            // Once the role is chosen, only the missing-information check runs. Role selection
            // itself is not offered again here.
            needInformationFillingStore(context);
        }else if("create_class_success".equalsIgnoreCase(name)){
            // Creating a class, joining a class and linking children all post the same sticky bus
            // event, so listeners cannot tell them apart.
            EventBus.postEventSticky("erole_event_join_create_class_success");
        }else if("join_class_success".equalsIgnoreCase(name)){
            EventBus.postEventSticky("erole_event_join_create_class_success");
        }else if("relation_children_success".equalsIgnoreCase(name)){
            EventBus.postEventSticky("erole_event_join_create_class_success");
        }else if("CHANNEL_LOAD".equalsIgnoreCase(name)){
            // The framework parameters are forwarded unchanged as the payload of the bus event.
            EventBus.postEventSticky("ele_main_channel_load",params);
        }

        return super.receiveEvent(context, name, params);
    }

    /**
     * Reads the five share values from app configuration, puts them into a map under fixed keys
     * and asks the framework to show its social share menu with them. A value that is not
     * configured goes in as whatever the getter returns.
     */
    private void receiveEventsAssistShareApp(Context context){
        Ln.d(TAG+"receive share event");
        String shareTitle = AppFactoryConfWrapper.get().getShareTitleFromSdp();
        String shareContent = AppFactoryConfWrapper.get().getShareContentFromSdp();
        String shareImgURL = AppFactoryConfWrapper.get().getShareImgUrlFromSdp();
        String shareImgDentryId = AppFactoryConfWrapper.get().getShareImgDentryIdromSdp();
        String shareJumpWebURL = AppFactoryConfWrapper.get().getShareJumpWebUrlromSdp();
        MapScriptable<String,String> shareParams = new MapScriptable<>();
        shareParams.put("shareTitle",shareTitle);
        shareParams.put("shareContent",shareContent);
        shareParams.put("shareImgURL",shareImgURL);
        shareParams.put("shareImgDentryId",shareImgDentryId);
        shareParams.put("shareJumpWebURL",shareJumpWebURL);
        Ln.d(TAG+"shareJumpWebURL is:"+shareJumpWebURL);
        Ln.d(TAG+"start share");
        AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu",shareParams);
        Ln.d(TAG+"end share");
    }

    /**
     * Asks the server for the user's role state and turns it into a code: -1 means do nothing, 0
     * means open role selection, and 1 to 5 mean open the supplementary-info screen. Without a
     * logged-in user it returns before any request.
     */
    protected void getRoleStateStore(final Context context) {
        if (!UCManagerUtil.isUserLogin()) {
            Ln.d("getRoleStateStore: no login");
            return;
        }
        Ln.d("getRoleStateStore");
        GetRoleStateStore.get().getRoleStateStore(UCManagerUtil.getUserId()).flatMap(new Func1<RoleResult, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(RoleResult roleResult) {
                // -1 is the default result, kept when no rule below picks another code.
                int idParam = -1;
                // If no role setting exists, the result is 0 at once, with no further requests. If
                // a setting exists but the cache says not to notify, the result is -1.
                boolean isNeedShow = roleResult.isSetting();
                if(isNeedShow) {

                    isNeedShow = SupplementInfoCache.needNotice();
                    if (!isNeedShow) {
                        return Observable.just(idParam);
                    }

                } else {

                    return Observable.just(0);
                }

                // These blocking calls are allowed because subscribeOn below runs this function on
                // an IO thread. They hold that thread until both responses arrive.
                String userId = UCManagerUtil.getUserId();
                UserInfoVo userInfoVo =
                        getServiceManager().getServiceClientApi().getUsersInfo(userId, AppFactoryConfWrapper.get().getTenantCodeByConfigure())
                                .toBlocking().first();

                PageResultUserRoleVo userRole =
                        getServiceManager().getServiceClientApi().getCurrentRoleStore(userId, AppFactoryConfWrapper.get().getTenantCodeByConfigure())
                                .toBlocking().first();

                // An empty default keeps the equalsIgnoreCase calls below off null when the role
                // or its name is missing.
                String roleName = "";
                if(userRole != null){
                    if(!StringUtil.isBlank(userRole.getRoleName())){
                        roleName= userRole.getRoleName();
                    }
                }

                // A code is chosen only when user info exists and the real name is blank. Example:
                // a blank real name with role "teacher" gives 3, because the match ignores case,
                // while an unknown role gives 1. A real name that is present keeps -1.
                if(userInfoVo != null){
                    if(StringUtil.isBlank(userInfoVo.getRealName())){
                        idParam = 1;
                        if (roleName.equalsIgnoreCase("STUDENT")) {
                            idParam = 2;
                        } else if (roleName.equalsIgnoreCase("TEACHER")) {
                            idParam = 3;
                        } else if (roleName.equalsIgnoreCase("GUARDIAN")) {
                            idParam = 4;
                        } else if (roleName.equalsIgnoreCase("PRE_MANAGE")||roleName.equalsIgnoreCase("PRE_SCHOOL_MANAGE")) {
                            idParam = 5;
                        }
                    }
                }
                return Observable.just(idParam);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer Id) {
                if (Id == null)
                    throw new RuntimeException();
                // 0 opens role selection, 1 to 5 open the supplementary-info screen with that
                // code, and -1 or any other value does nothing.
                switch (Id) {
                    case -1:
                    default:
                        break;
                    case 0:
                        launchRoleSelection(context);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        SupplementInfoDialog(context, Id);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Each failure increments num and retries only while it stays below 3. Trace:
                // first failure gives 1 and a retry, second gives 2 and a retry, third gives 3 and
                // stops, so there are at most three attempts per login event.
                Ln.d(throwable.getMessage());
                num++;
                if(num < 3)
                    getRoleStateStore(context);
            }
        });
    }

    /**
     * Logs how long it has been since the login event, then opens the role component's selection
     * page and marks in the URI that the request comes from login.
     */
    private void launchRoleSelection(Context context){
        long curTime = new Date().getTime();
        Ln.d("curTime - mCurTime:" + (curTime - mCurTime));
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.e101-role/select?from=login");

    }

    /**
     * Like getRoleStateStore, but it starts from the current role instead of the role state. It
     * can therefore only produce -1 or 1 to 5, never 0, and it does not retry on failure.
     */
    protected void needInformationFillingStore(final Context context) {
        if (!UCManagerUtil.isUserLogin()) {
            Ln.d("needInformationFillingStore: no login");
            return;
        }
        Ln.d("needInformationFillingStore");
        GetRoleStateStore.get().getCurrentRoleStore(UCManagerUtil.getUserId())
                .flatMap(new Func1<PageResultUserRoleVo, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(PageResultUserRoleVo role) {
                        int idParam = -1;
                        String userId = UCManagerUtil.getUserId();
                        // A blocking fetch, allowed because the chain is subscribed on an IO
                        // thread.
                        UserInfoVo userInfoVo =
                                getServiceManager().getServiceClientApi().getUsersInfo(userId,AppFactoryConfWrapper.get().getTenantCodeByConfigure())
                                        .toBlocking().first();
                        String roleName = "";
                        if(role != null){
                            if(!StringUtil.isBlank(role.getRoleName()))
                                roleName = role.getRoleName();
                        }

                        // Uses the same code rules as getRoleStateStore: 1 for a blank real name,
                        // refined to 2 to 5 by a role match that ignores case.
                        if(userInfoVo != null){
                            if(StringUtil.isBlank(userInfoVo.getRealName())){
                                idParam = 1;
                                if (roleName.equalsIgnoreCase("STUDENT")) {
                                    idParam = 2;
                                } else if (roleName.equalsIgnoreCase("TEACHER")) {
                                    idParam = 3;
                                } else if (roleName.equalsIgnoreCase("GUARDIAN")) {
                                    idParam = 4;
                                } else if (roleName.equalsIgnoreCase("PRE_MANAGE")||roleName.equalsIgnoreCase("PRE_SCHOOL_MANAGE")) {
                                    idParam = 5;
                                }
                            }
                        }
                        return Observable.just(idParam);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                               @Override
                               public void call(Integer Id) {
                                   if (Id == null)
                                       throw new RuntimeException();
                                   // Codes -1 and 0 are ignored. Only 1 to 5 open the
                                   // supplementary-info screen.
                                   switch (Id) {
                                       case -1:
                                           break;
                                       case 0:
                                           break;
                                       case 1:
                                       case 2:
                                       case 3:
                                       case 4:
                                       case 5:
                                           SupplementInfoDialog(context, Id);
                                           break;
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Errors are only logged, so a failed request shows the user
                                   // nothing.
                                   Ln.d(throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Builds a new manager on every call, so each request gets its own service client.
     */
    private EleAssistComponentServiceManager getServiceManager() {
        return new EleAssistComponentServiceManager();
    }


    /**
     * A null context skips the screen silently. The code is handed to the activity as its start
     * argument.
     */
    private void SupplementInfoDialog(final Context context,final int idStr){
        if(context != null){
            SupplementInfoActivity.start(context, idStr);
        }
    }

    // 更新用逻辑起始
    private void updateUserName() {
        // Starts from true so the first filter of the transformer lets the chain run. Both
        // handlers are empty, so success and errors leave no trace.
        Observable.just(true)
                .compose(updateUserNameTransformer())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Builds the new name as "s" followed by the user id, for example id 12345 gives s12345. An
     * AccountException from the update is turned into false. Other runtime exceptions reach the
     * chain's error handler.
     */
    private boolean updateNewUserName(String userId){
        boolean rst = true;
        String newUserName = String.format("s%s",userId);
        Ln.d(TAG+",newUserName:" +newUserName);
        try {
            Ln.d(TAG+",updateUserName");
            UCManager.getInstance().getCurrentUser().updateUserName(newUserName);
        } catch (AccountException e) {
            rst=false;
        }
        return rst;
    }

    private void isThirdLoginAndUpdateUserName(){
        // defer delays the third-party check until subscription, so it runs on the IO thread that
        // subscribeOn in the transformer selects, not on the caller's thread.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return  Observable.just(judgeThirdLogin());
            }
        }).compose(updateUserNameTransformer())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Counts as a third-party login only when login parameters exist and name a platform type that
     * is not empty.
     */
    private boolean judgeThirdLogin(){
        IThirdLoginParam thirdParam = UCManager.getInstance().getCurrentUser().getThirdLoginParam();
        return (thirdParam != null && !TextUtils.isEmpty(thirdParam.getPlatformType()));
    }

    /**
     * The AccountException is passed to the caller, which turns it into an empty stream.
     */
    private String getUserName() throws AccountException {
            return UCManager.getInstance().getCurrentUser().getUserInfo().getUserName();
    }

    /**
     * Shared pipeline: it drops false inputs, reads the current user name, goes on only when that
     * name is empty, swaps in the user id and renames the account from it. Example: true from a
     * third-party login with an empty name leads to a rename to "s" plus the id, while an existing
     * name stops the chain with nothing emitted.
     */
    private Observable.Transformer<Boolean,Boolean> updateUserNameTransformer(){
        return new Observable.Transformer<Boolean, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Boolean> originObservable) {
                return originObservable
                        .filter(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean isNeedUpdate) {
                                return isNeedUpdate;
                            }
                        })
                        .flatMap(new Func1<Boolean, Observable<String>>() {
                            @Override
                            public Observable<String> call(Boolean isThirdLogin) {
                                String userName = null;
                                try {
                                    userName = getUserName();
                                } catch (AccountException e) {
                                    e.printStackTrace();
                                    return Observable.<String>empty();
                                }
                                // When the user name lookup throws, nothing is emitted, so no
                                // rename runs.
                                return Observable.just(userName);
                            }
                        })
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String userName) {
                                // Accounts that already have a user name are filtered out here, so
                                // only accounts without one are renamed.
                                return TextUtils.isEmpty(userName);
                            }
                        })
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String userName) {
                                // The empty name is dropped, and the current user id becomes the
                                // value that the rename uses.
                                return Observable.just(UCManagerUtil.getUserId());
                            }
                        })
                        .flatMap(new Func1<String, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(String userId) {
                                boolean rst = updateNewUserName(userId);
                                return Observable.just(rst);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    // 更新用逻辑结束
}
