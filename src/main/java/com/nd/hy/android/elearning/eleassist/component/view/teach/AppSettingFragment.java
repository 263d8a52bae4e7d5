/*
 * Shows a row of setting entries whose numbers are fetched over HTTP and cached. afterCreate reads
 * the item list and AppSettingInfo from the arguments and builds the list with reFreshUi. It then
 * fills each item's analysis from SettingInfoCache so cached numbers show at once, and remoteData
 * sends one GET or POST per item that has a request URL. Each response goes through doAnalysis,
 * which caches the parsed value under the same key, copies it to items sharing the request URL and
 * redraws the adapter. reFreshData swaps in new data and repeats the cache-then-network cycle; a
 * tap opens a page built from the item's url.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.cache.SettingInfoCache;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppSettingInfo;
import com.nd.hy.android.elearning.eleassist.component.request.ClientApiGenerator;
import com.nd.hy.android.elearning.eleassist.component.request.EleGetSettingClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentDataModule;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

import retrofit.mime.TypedByteArray;

import rx.functions.Action1;

public class AppSettingFragment extends BaseFragment implements View.OnClickListener {

    private final static String key_appindex_setting2 = "key_appindex_setting2";
    private final static String key_appindex_setting_info = "key_appindex_setting_info";

    public AppSettingFragment() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These keys are the same ones newInstance writes into the arguments and afterCreate reads
     * back.
     */
    @Restore(key_appindex_setting2)
    private AppIndexSettingListVo mAppIndexSettingListVo;

    @Restore(key_appindex_setting_info)
    private AppSettingInfo mAppSettingInfo;

    /**
     * Both objects go into the Bundle as Serializable values. A null list comes back as a null
     * field, and reFreshUi then hides the root layout.
     */
    public static AppSettingFragment newInstance(AppIndexSettingListVo appIndexSettingListVo, AppSettingInfo appSettingInfo) {
        Bundle args = new Bundle();
        AppSettingFragment fragment = new AppSettingFragment();
        args.putSerializable(key_appindex_setting2, appIndexSettingListVo);
        args.putSerializable(key_appindex_setting_info, appSettingInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_app_setting_info;
    }

    /**
     * Replaced on every rebuild; reFreshUi and reFreshUi2 pick its type from the item count.
     */
    LinearLayoutManager layoutManager;

    @Override
    protected void afterCreate(Bundle bundle) {
        mAppSettingInfo = (AppSettingInfo) getArguments().getSerializable(key_appindex_setting_info);
        mAppIndexSettingListVo = (AppIndexSettingListVo) getArguments().getSerializable(key_appindex_setting2);
        // The views must be found before reFreshUi, which sets the visibility of mLlRoot and the
        // adapter of mRvInfoIcon.
        mLlRoot = (LinearLayout) findViewCall(R.id.ll_root);
        mRvInfoIcon = (RecyclerView) findViewCall(R.id.rv_info_icon);

        // Order matters: reFreshUi creates the adapter that bindDeferNotify notifies. Cached
        // values are also shown before remoteData starts the requests whose responses overwrite
        // them.
        reFreshUi();
        bindDeferNotify();
        remoteData();
    }


    /**
     * The cache key is the request URL run through replaceParameter with false, the same form
     * setCache writes, so a value stored by doAnalysis is found here. Every item gets a lookup,
     * including items with no request URL.
     */
    public void bindDeferNotify() {
        if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() > 0) {
            for (AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo : mAppIndexSettingListVo.getItems()) {

                String analysis = SettingInfoCache.get(CommUtils.replaceParameter(appIndexSettingVo.getRequestUrl(), mAppSettingInfo, false));
                appIndexSettingVo.setAnalysis(analysis);
            }
        }

        // The adapter is null when reFreshUi took its empty branch; then there is nothing to
        // notify.
        if (mAppSettingAddapter != null) {
            mAppSettingAddapter.setData(mAppIndexSettingListVo.getItems());
            mAppSettingAddapter.notifyDataSetChanged();
        }
    }


    /**
     * Same cache fill as bindDeferNotify, but the adapter is left alone; reFreshUi2 calls this and
     * then sets the data on the adapter itself.
     */
    public void bindDefer() {
        if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() > 0) {
            for (AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo : mAppIndexSettingListVo.getItems()) {


                String url = appIndexSettingVo.getRequestUrl();

                String analysis = SettingInfoCache.get(CommUtils.replaceParameter(url, mAppSettingInfo, false));
                appIndexSettingVo.setAnalysis(analysis);
            }
        }
    }


    public void remoteData() {
        if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() > 0) {
            for (final AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo : mAppIndexSettingListVo.getItems()) {


                // Items with a blank request URL are never fetched and keep their cached or
                // default value.
                if (StringUtil.isNotBlank(appIndexSettingVo.getRequestUrl())) {

                    String url = appIndexSettingVo.getRequestUrl();
                    // The request URL uses true here, while cache keys use false. The two forms
                    // must stay paired this way, or the lookups in bindDefer and setCache stop
                    // matching.
                    url = CommUtils.replaceParameter(url, mAppSettingInfo, true);

                    // Ensures the URL ends in a query separator: ".../count" becomes ".../count?"
                    // and ".../count?a=1" becomes ".../count?a=1&".
                    if (!url.contains("?")) {
                        url += "?";
                    } else {
                        url += "&";
                    }
                    // A new client is built for each item with that item's URL. Its interceptor
                    // adds "Accept: application/json" after the superclass has rebuilt the
                    // headers.
                    EleGetSettingClientApi eleGetSettingClientApi = ClientApiGenerator.buildApi(EleGetSettingClientApi.class, url, EleAssistComponentDataModule.mHomeWorkRequestInterceptor, new UcClient(null, new UcClientInterceptor() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String, String> headers) {
                            super.onRebuildHeaders(request, headers);
                            headers.put("Accept", "application/json");
                        }
                    }));
                    // The method match ignores case. An item whose method is neither GET nor POST
                    // sends no request.
                    if ("GET".equalsIgnoreCase(appIndexSettingVo.getRequestMethod())) {

                        // Each success goes to doAnalysis with the item captured in this loop
                        // pass. Errors are only logged, so the item keeps its cached value.
                        eleGetSettingClientApi.getSettingInfo().compose(applyIoSchedulers()).subscribe(new Action1<Object>() {
                                                                                                            {
                                                                                                                if (Boolean.FALSE) {
                                                                                                                    System.out.println(Hack.class);
                                                                                                                }
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void call(Object o) {
                                                                                                                doAnalysis(o, appIndexSettingVo);
                                                                                                            }
                                                                                                        },
                                new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Throwable throwable) {
                                        Ln.d(throwable.getMessage());
                                    }
                                });

                    } else if ("POST".equalsIgnoreCase(appIndexSettingVo.getRequestMethod())) {

                        // The body defaults to an empty JSON-typed body. A non-blank requestBody
                        // replaces it, encoded by getBytes() with the platform default charset.
                        TypedByteArray emptyBody = new TypedByteArray("application/json;charset=utf-8", "".getBytes());

                        if (StringUtil.isNotBlank(appIndexSettingVo.getRequestBody())) {
                            emptyBody = new TypedByteArray("application/json;charset=utf-8", appIndexSettingVo.getRequestBody().getBytes());
                        }

                        eleGetSettingClientApi.postSettingInfo(emptyBody).compose(applyIoSchedulers()).subscribe(new Action1<Object>() {
                                                                                                                     {
                                                                                                                         if (Boolean.FALSE) {
                                                                                                                             System.out.println(Hack.class);
                                                                                                                         }
                                                                                                                     }

                                                                                                                     @Override
                                                                                                                     public void call(Object o) {
                                                                                                                         doAnalysis(o, appIndexSettingVo);
                                                                                                                     }
                                                                                                                 },
                                new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Throwable throwable) {
                                        Ln.d(throwable.getMessage());
                                    }
                                });


                    }


                }

            }

        }
    }


    /**
     * Stores the value even when it is blank, so a later bindDefer reads that blank value back for
     * this key.
     */
    public void setCache(String analysis, AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo) {
        String url = appIndexSettingVo.getRequestUrl();

        SettingInfoCache.set(CommUtils.replaceParameter(url, mAppSettingInfo, false), analysis);
    }

    public void doAnalysis(Object o, AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo) {
        // CommUtils.doAnalysis pulls the value out of the response using the item's valueItem.
        String analysis = CommUtils.doAnalysis(o, appIndexSettingVo.getValueItem());

        setCache(analysis, appIndexSettingVo);

        // Only a non-blank value updates the model. Every item in the current list with an equal
        // request URL gets the same value: if items A and B both use URL u, the response for A
        // also fills B.
        if (StringUtil.isNotBlank(analysis)) {

            appIndexSettingVo.setAnalysis(analysis);
            if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() > 0) {
                for (AppIndexSettingListVo.AppIndexSettingVo itemInfo : mAppIndexSettingListVo.getItems()) {
                    if (StringUtil.isNotBlank(itemInfo.getRequestUrl()) && itemInfo.getRequestUrl().equals(appIndexSettingVo.getRequestUrl())) {
                        itemInfo.setAnalysis(analysis);
                    }
                }
            }
        }
        // The redraw happens even when the value was blank; then rows show their cached or default
        // text again.
        mAppSettingAddapter.setData(mAppIndexSettingListVo.getItems());
        mAppSettingAddapter.notifyDataSetChanged();
    }

    LinearLayout mLlRoot;
    RecyclerView mRvInfoIcon;
    AppSettingAddapter mAppSettingAddapter;

    /**
     * Builds a new adapter on every call, unlike reFreshUi2, which reuses an existing one.
     */
    public void reFreshUi() {

        if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() != 0) {

            mLlRoot.setVisibility(View.VISIBLE);

            mRvInfoIcon = (RecyclerView) findViewCall(R.id.rv_info_icon);
            mAppSettingAddapter = new AppSettingAddapter(getContext());

            // Up to four items share one grid row in equal columns, for example 3 items give 3
            // columns. Five or more items switch to a horizontal list whose rows the adapter gives
            // a fixed width.
            if (mAppIndexSettingListVo.getItems().size() <= 4) {
                layoutManager = new GridLayoutManager(getContext(), mAppIndexSettingListVo.getItems().size());
                mAppSettingAddapter.setIsHorizontal(false);

            } else {
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mAppSettingAddapter.setIsHorizontal(true);
            }

            mAppSettingAddapter.setData(mAppIndexSettingListVo.getItems());
            mRvInfoIcon.setLayoutManager(layoutManager);
            // Stops the list taking part in nested scrolling with its parent.
            mRvInfoIcon.setNestedScrollingEnabled(false);
            mRvInfoIcon.setAdapter(mAppSettingAddapter);
            // The fragment itself receives row taps; see onClick.
            mAppSettingAddapter.setOnClickListener(this);
        } else {
            mLlRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Runs bindDefer first in every case. It then returns early when the list view or the activity
     * is gone, so the cached values land only in the model.
     */
    public void reFreshUi2() {

        bindDefer();

        // mRvInfoIcon is null only if afterCreate has not run yet.
        if (mRvInfoIcon == null || getActivity() == null) {
            return;
        }
        if (mAppIndexSettingListVo != null && mAppIndexSettingListVo.getItems() != null && mAppIndexSettingListVo.getItems().size() != 0) {

            mLlRoot.setVisibility(View.VISIBLE);
            if (mAppSettingAddapter == null) {
                mAppSettingAddapter = new AppSettingAddapter(getContext());
            }
            if (mAppIndexSettingListVo.getItems().size() <= 4) {
                layoutManager = new GridLayoutManager(getContext(), mAppIndexSettingListVo.getItems().size());
                mAppSettingAddapter.setIsHorizontal(false);

            } else {
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mAppSettingAddapter.setIsHorizontal(true);
            }

            mAppSettingAddapter.setData(mAppIndexSettingListVo.getItems());
            mRvInfoIcon.setLayoutManager(layoutManager);
            mRvInfoIcon.setNestedScrollingEnabled(false);
            mRvInfoIcon.setAdapter(mAppSettingAddapter);
            mAppSettingAddapter.setOnClickListener(this);
        } else {
            mLlRoot.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces both model objects, redraws from the cache, then fetches fresh values for the new
     * items. A late response from an earlier fetch still reaches doAnalysis, which updates its
     * captured item and any current item with the same request URL.
     */
    public void reFreshData(AppIndexSettingListVo appIndexSettingListVo, AppSettingInfo appSettingInfo) {


        mAppSettingInfo = appSettingInfo;
        mAppIndexSettingListVo = appIndexSettingListVo;
        reFreshUi2();
        remoteData();
    }


    /**
     * Only swaps the info used to fill URLs; nothing is fetched or redrawn until the next
     * remoteData or reFreshData.
     */
    public void reFreshData(AppSettingInfo appSettingInfo) {
        mAppSettingInfo = appSettingInfo;
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        // FastClickUtils drops taps it judges to be a fast double click. Only a row root tagged
        // with an item opens a page, at the item's url after replaceParameterEncoder fills it from
        // mAppSettingInfo.
        if (!FastClickUtils.isFastDoubleClick()) {
            if (id == R.id.ll_root) {
                if (v.getTag() != null && v.getTag() instanceof AppIndexSettingListVo.AppIndexSettingVo) {
                    AppIndexSettingListVo.AppIndexSettingVo appIndexSettingVo = (AppIndexSettingListVo.AppIndexSettingVo) v.getTag();
                    String cmp = CommUtils.replaceParameterEncoder(appIndexSettingVo.getUrl(), mAppSettingInfo);
                    Ln.d("cmp:" + cmp);
                    AppFactory.instance().goPage(getContext(), cmp);
                }
            }
        }

    }
}
