/*
 * Contract for getting, adding and removing agents by user id. The add and remove success
 * callbacks carry both a TDLBaseAgent list and a list of uids, and showPending takes an int type.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.role.TDLBaseAgent;

import java.util.List;

/**
 * 我的代理人
 */

public interface ITDLMyAgentPresenter {
    void getAgent();

    void addAgent(Context context, List<Long> moreUids);

    void removeAgent(Context context, List<Long> agentUid);

    void quit();

    interface IView {
        void showPending(int type);

        void dismissPending();

        void onGetAgentSuccess(List<TDLBaseAgent> agents);

        void onAddAgentSuccess(List<TDLBaseAgent> agents, List<Long> uids);

        void onRemoveAgentSuccess(List<TDLBaseAgent> agents, List<Long> uids);

        void onAddAgentFaild(Throwable throwable);

        void onRemoveAgentFaild(Throwable throwable);
    }
}
