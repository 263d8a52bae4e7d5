package com.nd.sdp.android.todoui.presenter;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;

import java.util.List;

public interface ITDLEditTaskPresenter {

    void createTask();

    /**
     * originalTask must not be null.
     */
    void modifyTask(@NonNull TDLTask originalTask);

    void destroy();

    /**
     * identify whether current presenter is requesting api
     *
     * @return true if requesting else other wise
     */
    boolean isRequesting();

    /**
     * createTask and modifyTask take no form values, so the presenter reads them from these
     * getters.
     */
    interface IView {
        void showProgressDialog();

        void cancelProgressDialog();

        /**
         * @return the title
         */
        String getTitle();

        /**
         * @return the priority id
         */
        int getPriority();

        /**
         * @return the is_star id
         */
        int getIsStar();

        /**
         * @return the deadline
         */
        TDLEnumEndTime getDeadline();

        /**
         * @return the list of add reminder
         */
        List<Integer> getReminds();

        /**
         * @return the list of add receivers
         */
        List<Long> getAddReceiverList();

        /**
         * @return the list of remove receivers
         */
        List<Long> getRemoveReceiverList();

        /**
         * @return the list of add file
         */
        List<TDLFile> getAddFileList();

        /**
         * @return the list of remove file
         */
        List<TDLFile> getRemoveFileList();

        /**
         * Receiver and file failures have their own callbacks, separate from onFail.
         */
        void onReceiverRequestFail();

        void onFileRequestFail();

        void onSuccess();

        void onFail(Throwable e);

    }

}
