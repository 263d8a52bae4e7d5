/*
 * Loads everything the appraisal list container needs in one pass: the business template, star
 * statistics, the tab data and whether the current user has already appraised. start zips four
 * repository observables on the io scheduler and delivers one Result on the main thread. Because
 * zip waits for all four, a failure in any one of them sends the whole load to showErrorIndicator.
 * tabs chooses between tab config and label lists by container type. Each callback checks whether
 * the view is present, since getView can return null.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.base.BasePresenter;
import com.nd.sdp.android.appraise.constract.AppraisalContainerView;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;
import com.nd.sdp.android.appraise.utils.IsWjtUtil;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 评价列表容器: 模板、星级平均分、页签(网教通按标签, 否则按全部/有图/好中差评), 以及当前用户还没评价时的写评价入口
 */
public class AppraisalContainerPresenter extends BasePresenter<AppraisalContainerView> {
    private final AppraiseGatewayRepository mRepository;

    public AppraisalContainerPresenter(AppraiseGatewayRepository repository) {
        mRepository = repository;
    }

    /**
     * Builds the tab source. For container types other than 3, the tab config is fetched directly;
     * the user id is sent only for type 1, and other types send an empty string. For type 3, label
     * statistics are fetched first. An empty label list falls back to tab config with an empty
     * user and container type 0, wrapped with flag false. A non-empty list is wrapped with flag
     * true.
     */
    private Observable<TabWrapper> tabs(final String bizId, final String objectId, final int containerType) {
        final String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        Observable<TabWrapper> normal = mRepository.getTabConfig(bizId, objectId, containerType == 1 ? uid : "", containerType)
                .map(config -> new TabWrapper(false, config));
        if (!IsWjtUtil.isWjt(containerType)) {
            return normal;
        }
        return mRepository.getLabelInfos(bizId, objectId).flatMap(labels -> labels.isEmpty()
                ? mRepository.getTabConfig(bizId, objectId, "", 0).map(config -> new TabWrapper(false, config))
                : Observable.just(new TabWrapper(true, labels)));
    }

    /**
     * Shows the loading indicator, then runs the zipped load. When showAppraiseEntrance is false,
     * no list query is made and commented is forced to true.
     */
    public void start(String bizId, String objectId, int containerType, final boolean showAppraiseEntrance) {
        if (getView() != null) {
            getView().setLoadingIndicator(true);
        }
        String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        // Queries the current user's appraisals for this object; only whether the total is above
        // zero is used.
        Observable<Boolean> commented = showAppraiseEntrance
                ? mRepository.getAppraisalList(bizId, objectId, uid, 1, 0, 1, 1)
                .map(list -> list.getTotal() > 0)
                : Observable.just(true);
        // zip pairs the four sources' emissions by position into one Result. An error from any
        // source ends the chain in the error handler below.
        addDisposable(Observable.zip(mRepository.getBizTemplates(bizId), mRepository.getStarStatistics(bizId, objectId),
                tabs(bizId, objectId, containerType), commented, Result::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    AppraisalContainerView view = getView();
                    if (view == null) {
                        return;
                    }
                    view.setLoadingIndicator(false);
                    // Up to three star statistics are shown, one per slot in list order. With a
                    // list of two, the third slot is left untouched; entries beyond three are
                    // ignored.
                    if (r.statistics.size() > 0) {
                        view.showFirstStarStatistics(r.statistics.get(0));
                    }
                    if (r.statistics.size() > 1) {
                        view.showSecondStarStatistics(r.statistics.get(1));
                    }
                    if (r.statistics.size() > 2) {
                        view.showThirdStarStatistics(r.statistics.get(2));
                    }
                    view.showTabLayout(r.tabs, r.templates);
                    // The entrance appears only when it was requested and the user has no
                    // appraisal yet; every other case hides it.
                    if (showAppraiseEntrance && !r.commented) {
                        view.showAppraiseEntrance();
                    } else {
                        view.hideAppraiseEntrance();
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showErrorIndicator(e.getMessage());
                    }
                }));
    }

    /**
     * Holder for the four zipped values; the Boolean argument is unboxed into the primitive field.
     */
    private static class Result {
        final AppraiseTemplates templates;
        final List<StartAppraisalStatistics> statistics;
        final TabWrapper tabs;
        final boolean commented;

        Result(AppraiseTemplates templates, List<StartAppraisalStatistics> statistics, TabWrapper tabs, Boolean commented) {
            this.templates = templates;
            this.statistics = statistics;
            this.tabs = tabs;
            this.commented = commented;
        }
    }
}
