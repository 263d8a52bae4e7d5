/*
 * Registers the resource-distribution component with the host app factory. onInit stores the
 * component and builds a deferred readiness stream. When subscribed, that stream wires the
 * dependency graph with a client that asks for JSON, picks the backend platform from the host
 * environment and sets up the DbFlow database, all guarded by a static flag. afterInit starts the
 * local download service and subscribes to the logout and reward-result events, which receiveEvent
 * handles by pausing stored downloads or refreshing an open detail screen. goPage and getPage
 * route page names to activities.
 */
package com.nd.ele.res.distribute.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.res.distribute.sdk.config.EleResDistributePlatform;
import com.nd.ele.res.distribute.sdk.request.depend.DaggerProEleResDistributeComponent;
import com.nd.ele.res.distribute.sdk.request.depend.EleResDistributeDataModule;
import com.nd.ele.res.distribute.sdk.request.depend.EleResDistributeManagerComponent;
import com.nd.ele.res.distribute.sdk.utils.DownloadTaskDao;
import com.nd.ele.res.distribute.sdk.view.detail.EleResDistributeResDetailActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.EleResDistributSdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 资源发放组件
 */
public class EleResDistributeComponent extends ComponentBase {

    /**
     * Set by initLazy before the readiness stream is subscribed; init reads the host environment
     * through it, so initLazy must run before init or ready.
     */
    public static ComponentBase sComponent;
    private final static String TAG = EleResDistributeComponent.class.getSimpleName();

    private final static String RES_DETAIL = "resDetail";

    private final static String RES_DETAIL_Test = "test";

    /**
     * Read and written only inside the synchronized init, so the setup work runs at most once per
     * process.
     */
    private static boolean sHasInit = false;

    /**
     * Synchronized together with the flag so that two subscribers of ready() cannot run the setup
     * at the same time. The flag is set last, so if any step throws, the next call starts the
     * setup again from the beginning.
     */
    @SuppressLint("LongLogTag")
    public static synchronized void init() {
        if (!sHasInit) {
            Ln.d("res-distribute module version:[0.0.6-rc3]");
            EleResDistributeManagerComponent.Instance.init(DaggerProEleResDistributeComponent.builder()
                    .eleResDistributeDataModule(new EleResDistributeDataModule(AppContextUtils
                            .getContext(), new UcClient(null, new UcClientInterceptor() {
                        // The interceptor keeps the default rebuilt headers and then sets Accept,
                        // so every request through this client asks for JSON.
                        @Override
                        public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String,
                                String> headers) {
                            super.onRebuildHeaders(request, headers);
                            headers.put("Accept", "application/json");
                        }
                    }))).build());

            // The platform value is stored statically on the data module after the graph has been
            // built.
            initPlatform(sComponent.getEnvironment());
            initDbFlow(AppContextUtils.getContext());
            sHasInit = true;
        }
    }

    /**
     * Maps the host environment to a backend platform; FORMAL and any value not listed both give
     * RELEASE.
     */
    private static void initPlatform(ProtocolConstant.ENV_TYPE environment) {
        switch (environment) {
            case DEV:
                EleResDistributeDataModule.setPLATFORM(EleResDistributePlatform.DEV);
                break;
            case TEST:
                EleResDistributeDataModule.setPLATFORM(EleResDistributePlatform.TEST);
                break;
            case PRE_FORMAL:
                EleResDistributeDataModule.setPLATFORM(EleResDistributePlatform.PRE_FORMAL);
                break;
            case FORMAL:
                EleResDistributeDataModule.setPLATFORM(EleResDistributePlatform.RELEASE);
                break;
            default:
                EleResDistributeDataModule.setPLATFORM(EleResDistributePlatform.RELEASE);
                break;
        }
    }

    /**
     * Each subscription calls init on the io scheduler and delivers true on the main thread; after
     * the first run the flag turns later calls into no-ops.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    /**
     * The same deferred stream is registered with LazyInitManager under the component id and also
     * subscribed once here. Other code can wait on it, and the setup starts in the background.
     */
    public static void initLazy(ComponentBase component) {
        sComponent = component;
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-res-distribute", ready);
        ready.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Download service is started here rather than in init, so it exists before the registered
        // events can arrive.
        initDownlow();
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "uc_on_logout", getId(), "uc_on_logout",
                true);

        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "ele_initiate_reward_result",
                getId(), "ele_initiate_reward_result", true);
    }

    @Override
    public void onDestroy() {
        try {
            // Failures while finishing downloads are only logged, so destroying the component does
            // not throw.
            DownloadManager.getInstance().finish();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    @Override
    public void goPage(Context context, PageUri tURI) {
        // Only resDetail opens a screen here, passing the URL-decoded commodity_id; other page
        // names are ignored.
        if (RES_DETAIL.equals(tURI.getPageName())) {
            EleResDistributeResDetailActivity.start(context, tURI.getParamHaveURLDecoder("commodity_id"));
        }
    }

    @Override
    public PageWrapper getPage(Context activity, PageUri tURI) {
        // Unlike goPage, any unknown page name falls back to the detail activity.
        switch (tURI.getPageName()) {
            case RES_DETAIL:
                return new PageWrapper(EleResDistributeResDetailActivity.class
                        .getName());
            case RES_DETAIL_Test:
                return new PageWrapper(TestActivity.class.getName());
            default:
                return new PageWrapper(EleResDistributeResDetailActivity.class
                        .getName());
        }
    }

    @Override
    public void goPageForResult(PageUri tURI, ICallBackListener tCallBack) {

    }

    /**
     * Configures DbFlow with the app context, then registers this module's generated database
     * holder.
     */
    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(EleResDistributSdkGeneratedDatabaseHolder.class);
        DbflowBrite dbflowBrite = new DbflowBrite();
    }


    private static void initDownlow() {
        DownloadManager.init(AppContextUtils.getContext(), ServiceType.LOCAL);
    }

    @Override
    public MapScriptable receiveEvent(SmcContext smcContext, String strEventID, MapScriptable mapScriptable) {
        if ("uc_on_logout".equals(strEventID)) {
            try {
                Ln.d("uc_on_logout");
                // A null filter is passed to the DAO, and each returned task is paused by its id;
                // any exception is logged and swallowed.
                List<DownloadTask> downloadTasks = DownloadTaskDao.getTasks(null);
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    for (DownloadTask task : downloadTasks) {
                        DownloadManager.getInstance().pause(task.getTaskId());
                    }
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        } else if ("ele_initiate_reward_result".equals(strEventID)) {
            // The reward result is applied only when the event's context is an open detail
            // activity; reward_id is cast to String, and any other context is ignored.
            Object context = smcContext.getContext();
            if (context instanceof EleResDistributeResDetailActivity) {
                String rewardId = (String) mapScriptable.get("reward_id");
                EleResDistributeResDetailActivity resDetailActivity = (EleResDistributeResDetailActivity) context;
                resDetailActivity.updateRewardInfo(rewardId);
            }
        }
        // Every event gets null as its response.
        return null;
    }
}
