/*
 * Contract for fetching agents and setting a task star or priority. Each of these three actions
 * has a success callback on the view, which carries either the agent list or the value that was
 * applied.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;

import java.util.List;

/**
 * 更多设置
 */
public interface ITDLMoreSettingPresenter {
    void getAgents();

    void setStar(final Context context, final TDLTaskStar star);

    void setPriority(final Context context, final TDLTaskPriority priority);

    void quit();

    interface IView {
        void showPending();

        void dismissPending();

        /**
         * Only the two setters have failure callbacks; fetching agents reports success alone.
         */
        void onGetAgentSuccess(List<TDLBaseAgent> agents);

        void onSetStarSuccess(TDLTaskStar star);

        void onSetPrioritySuccess(TDLTaskPriority priority);

        void onSetStarFaild(Throwable throwable);

        void onSetPriorityFaild(Throwable throwable);
    }
}
