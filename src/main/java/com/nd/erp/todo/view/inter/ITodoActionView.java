/*
 * Declares the callbacks a task-operation screen receives when urge memos, operation reasons,
 * feedback detail or an operation result come back, and nests OrderWrapper, which copies one task
 * from either an EnToDoListItem or an EnPeopleOrder into a single field set. Code that acts on a
 * task can then read code, people, title, dates and delay count the same way, whichever entity it
 * started from.
 */
package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 任务操作接口
 */
@SuppressWarnings("unused")
public interface ITodoActionView extends BaseMvpView {

    /** 催办快捷备注加载完毕 */
    void onUrgeQuickMemoLoaded(List<String> memos);

    /** 查询原因成功 */
    void onOperateReasonLoaded(List<EnTaskReason> data);

    /** 反馈详情加载完毕 */
    void onFeedbackLoaded(EnPeopleFeedback feedback);

    /** 操作成功 */
    void onOperateSuccess();

    /**
     * Fields are filled only by the two static build methods, since there are no setters. Each
     * getter hands back the stored value as is.
     */
    class OrderWrapper implements Serializable {
        private String code; // 任务code
        private String cPersonCode; // 责任人code
        private String title; // 任务标题
        private String ouPersonCode; // 来源人code
        private String ouPersonName; // 来源人name
        private String inPersonCode; // 最后操作人code
        private String inPersonName; // 最后操作人name
        private Date beginDate; // 开始时间
        private Date endDate; // 截止时间
        /**
         * Copied from the source item's getDelayTimes by both build methods.
         */
        private int delayTimes;

        /** 构建包装实例 */
        public static OrderWrapper build(EnToDoListItem item) {
            // The item's user ID becomes the responsible person code. ouPersonName is not set
            // here, so getOuPersonName returns null for wrappers built from a to-do list item.
            OrderWrapper order = new OrderWrapper();
            order.code = item.getCode();
            order.cPersonCode = item.getUserID();
            order.title = item.getTitle();
            order.ouPersonCode = item.getOuPersonCode();
            order.inPersonCode = item.getInPersonCode();
            order.inPersonName = item.getInPersonName();
            order.beginDate = item.getBeginTime();
            order.endDate = item.getEndTime();
            order.delayTimes = item.getDelayTimes();
            return order;
        }

        /**
         * Unlike the list-item builder, this one also fills ouPersonName. The title comes from
         * getXmName, and the begin and end dates come from getDDate and getDemDate.
         */
        public static OrderWrapper build(EnPeopleOrder item) {
            OrderWrapper order = new OrderWrapper();
            order.code = item.getCode();
            order.cPersonCode = item.getPersonCode();
            order.title = item.getXmName();
            order.ouPersonCode = item.getsOuPersonCode();
            order.ouPersonName = item.getsOuPeople();
            order.inPersonCode = item.getsInPersoncode();
            order.inPersonName = item.getsInPersonName();
            order.beginDate = item.getDDate();
            order.endDate = item.getDemDate();
            order.delayTimes = item.getDelayTimes();
            return order;
        }

        public String getCode() {
            return code;
        }

        public String getCPersonCode() {
            return cPersonCode;
        }

        public String getTitle() {
            return title;
        }

        public String getOuPersonCode() {
            return ouPersonCode;
        }

        public String getOuPersonName() {
            return ouPersonName;
        }

        public String getInPersonCode() {
            return inPersonCode;
        }

        public String getInPersonName() {
            return inPersonName;
        }

        /**
         * Returns the beginDate field, which was filled from the begin time or date of the source
         * entity.
         */
        public Date getBeginTime() {
            return beginDate;
        }

        public Date getEndTime() {
            return endDate;
        }

        public int getDelayTimes() {
            return delayTimes;
        }
    }
}
