/*
 * Provides a process-wide AppComponent that is built lazily on first request. The component
 * creates the Retrofit gateway repository once, on the first injection, and shares it afterwards.
 * Every inject call for a screen builds a new presenter around that repository and hands it over
 * through setPresenter. The EventHandler receives the repository itself instead of a presenter.
 */
package com.nd.sdp.android.appraise.di;

import android.content.Context;

import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter;
import com.nd.sdp.android.appraise.utils.EventHandler;
import com.nd.sdp.android.appraise.utils.EventHandler_MembersInjector;
import com.nd.sdp.android.appraise.utils.RetrofitFactory;

/**
 * 依赖组件: 网关仓库(Retrofit)一个, 每个页面一个新的presenter
 */
public final class AppComponentFactory {
    /**
     * Created once and reused for the rest of the process; the context passed in is not read.
     */
    private static AppComponent sAppComponent;

    private AppComponentFactory() {
    }

    /**
     * Synchronized so that concurrent first calls create only one component.
     */
    public static synchronized AppComponent getAppComponent(Context context) {
        if (sAppComponent == null) {
            sAppComponent = new AppComponent() {
                private AppraiseGatewayRepository mRepository;

                // Synchronized on the component, so two first injections on different threads
                // still create a single repository.
                private synchronized AppraiseGatewayRepository repository() {
                    if (mRepository == null) {
                        mRepository = RetrofitFactory.createGatewayRepository(AppraiseGatewayRepository.class);
                    }
                    return mRepository;
                }

                @Override
                public void inject(WriteAppraisalActivity activity) {
                    // A fresh presenter per screen instance, so presenter state and its
                    // disposables are not shared between screens.
                    activity.setPresenter(new WriteAppraisePresenter(repository()));
                }

                @Override
                public void inject(AppraisalContainerFragment fragment) {
                    fragment.setPresenter(new AppraisalContainerPresenter(repository()));
                }

                @Override
                public void inject(AppraisalListFragment fragment) {
                    fragment.setPresenter(new AppraisalListPresenter(repository()));
                }

                @Override
                public void inject(EventHandler eventHandler) {
                    EventHandler_MembersInjector.injectMAppraiseGatewayRepository(eventHandler, repository());
                }
            };
        }
        return sAppComponent;
    }
}
