/*
 * Bridges named JavaScript events into the appraisal component. One event embeds an appraisal
 * container fragment in a layout supplied by the caller. The other asks the gateway repository for
 * the current user's appraisals and reports in a MapScriptable whether any exist. Any other event
 * name gets null back.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 事件处理类
 */
public class EventHandler {
    /**
     * Null until receiveEvent handles the commented-check event, which injects it through the app
     * component.
     */
    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;

    public EventHandler() {
    }

    /**
     * 接收javascript事件回调
     */
    public MapScriptable receiveEvent(Context context, String strEventName, MapScriptable aparams) {
        if ("APPRAISE_EVENT_NESTED_WJT".equalsIgnoreCase(strEventName)) {
            String biz_id = (String) aparams.get("biz_id");
            String object_id = (String) aparams.get("object_id");
            FragmentManager fragment_manager = (FragmentManager) aparams.get("FRAGMENT_MANAGER");
            // FRAME_LAYOUT_ID is unboxed from the map, so a missing entry throws here before any
            // fragment is built.
            int frame_layout_id = (int) aparams.get("FRAME_LAYOUT_ID");
            AppraisalContainerFragment appraisalContainerFragment = AppraisalContainerFragment.newInstance(new AppraisalContainerFragment.Config.Builder().setBizId(biz_id).setObjectId(object_id).setContainerType(3).setNested(true).build());
            FragmentTransaction ft = fragment_manager.beginTransaction();
            ft.replace(frame_layout_id, appraisalContainerFragment);
            // Commits even if the host has already saved its state, so the replacement may be lost
            // on restore, but no exception is thrown.
            ft.commitAllowingStateLoss();
        } else if ("APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED".equalsIgnoreCase(strEventName)) {
            String biz_id = (String) aparams.get("biz_id");
            String object_id = (String) aparams.get("object_id");
            String user_id = "" + UCManager.getInstance().getCurrentUserId();
            final MapScriptable scriptable = new MapScriptable<>();
            // Fills mAppraiseGatewayRepository, which is null before this line; injection repeats
            // on every call of this branch.
            AppComponentFactory.getAppComponent(context).inject(this);
            // The success consumer sets have_been_commented on the map returned below; on error
            // only the stack trace is printed and the key is not set.
            mAppraiseGatewayRepository.getAppraisalList(biz_id, object_id, user_id, 0, 0, 1, 20)
                    .subscribe(new Consumer<AppraisalList>() {
                        @Override
                        public void accept(AppraisalList appraisalList) throws Exception {
                            if (isAppraisalListEmpty(appraisalList)) {
                                scriptable.put("have_been_commented", false);
                            } else {
                                scriptable.put("have_been_commented", true);
                            }
                        }

                    }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
            return scriptable;
        }
        return null;
    }

    /**
     * A list counts as empty if it is null, reports a total of zero or less, or has null or no
     * items; for example, a total of 3 with an empty items list still yields true.
     */
    private boolean isAppraisalListEmpty(AppraisalList appraisalList) {
        return null == appraisalList || appraisalList.getTotal() <= 0
                || null == appraisalList.getItems() || appraisalList.getItems().isEmpty();

    }
}
