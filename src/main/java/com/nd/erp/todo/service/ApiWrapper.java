/*
 * Gives the to-do screens static calls for every task operation: each method passes its values to
 * the same-named method on the object from ApiFactory.INSTANCE.getTodoApi() and returns that
 * result unchanged. Because results are returned directly rather than as observables, each call
 * finishes before it returns and runs on the caller's thread. Nothing is caught here, so failures
 * surface however the API object reports them. Attachments go through fileUpload first; the
 * EnUploadResult values it returns are what taskAllotSave, addToDoTask, taskMsg, editTask and
 * feedbackTask take as their upload lists.
 */
package com.nd.erp.todo.service;

import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.service.api.ApiFactory;
import com.nd.erp.todo.view.AttachmentManager;

import java.util.Date;
import java.util.List;

/**
 * Holds no state: the API object is looked up through ApiFactory on every call, not kept in a
 * field.
 */
public class ApiWrapper {
    /**
     * Returns the stored reasons for the user and category, with top passed through as the API's
     * limit argument.
     */
    public static List<EnTaskReason> getTaskReason(String UserID, String category, int top) {
        return ApiFactory.INSTANCE.getTodoApi().getTaskReason(UserID, category, top);
    }

    /**
     * Returns the short preset texts offered to this user when urging a task.
     */
    public static List<String> getUrgeQuickMemo(String UserId) {
        return ApiFactory.INSTANCE.getTodoApi().getUrgeQuickMemo(UserId);
    }

    /**
     * Tells whether the user has subordinates, as reported by the API.
     */
    public static boolean getToDoList_HasSubordinates(String UserID) {
        return ApiFactory.INSTANCE.getTodoApi().getToDoList_HasSubordinates(UserID);
    }

    /**
     * Holidays between the two dates come back as strings, not Date values.
     */
    public static List<String> getHolidayList(Date beginDate, Date endDate) {
        return ApiFactory.INSTANCE.getTodoApi().getHolidayList(beginDate, endDate);
    }

    /**
     * 任务子任务列表
     *
     * @param UserID
     * @param orderCode
     * @return
     */
    public static List<EnPeopleOrder> getTaskChildTasks(String UserID, String orderCode) {
        // Child tasks come back as EnPeopleOrder items, the same type the search and end-list
        // calls return.
        return ApiFactory.INSTANCE.getTodoApi().getTaskChildTasks(UserID, orderCode);
    }

    /**
     * 附件上传
     *
     * @param attachment
     * @param attachmentUploadListener
     * @return
     */
    public static EnUploadResult fileUpload(AttachmentManager.Attachment attachment, AttachmentManager.AttachmentUploadListener attachmentUploadListener) {
        // The listener is handed to the API object together with the attachment, and the
        // EnUploadResult returned is what the save and feedback calls later take.
        return ApiFactory.INSTANCE.getTodoApi().fileUpload(attachment, attachmentUploadListener);
    }

    /**
     * 任务分配保存
     *
     * @param UserId
     * @param OrderCode
     * @param Title
     * @param EndDate
     * @param Content
     * @param UploadResultList
     * @param ToPersons
     * @param Copys
     * @param TaskType
     * @return
     */
    public static PostTaskResult taskAllotSave(String UserId, long OrderCode,
                                               String Title,
                                               Date EndDate,
                                               String Content,
                                               List<EnUploadResult> UploadResultList,
                                               List<String> ToPersons,
                                               List<String> Copys,
                                               String TaskType) {
        // OrderCode is a long here, whereas the other order calls take the code as a String.
        return ApiFactory.INSTANCE.getTodoApi().taskAllotSave(UserId, OrderCode, Title, EndDate, Content, UploadResultList, ToPersons,Copys,TaskType);
    }

    public static PostTaskResult addToDoTask(String userID, String orderTitle,
                                             String orderContent,
                                             List<String> toPersons,
                                             List<String> copyToPersons,
                                             String orderSource,
                                             String endDate,
                                             List<EnUploadResult> fileLists,
                                             String xmCode1,
                                             String xmCode2,
                                             String TaskType,
                                             boolean isSubXm) {
        // endDate is a String in this call, while taskAllotSave and editTask take a Date, so the
        // caller formats it before calling.
        return ApiFactory.INSTANCE.getTodoApi().addToDoTask(userID, orderTitle, orderContent, toPersons, copyToPersons, orderSource, endDate, fileLists, xmCode1, xmCode2, TaskType, isSubXm);
    }

    public static EnResponse taskMsg(String orderCode, String userId, String content, List<EnUploadResult> uploadResults) {
        // Adds a message with optional uploaded files to the order identified by orderCode.
        return ApiFactory.INSTANCE.getTodoApi().taskMsg(orderCode, userId, content, uploadResults);
    }

    public static EnResponse editTask(EnPeopleOrder order, String userID, String orderSourceCode,
                                      String orderTitle, Date endDate, String orderSourceMark, List<String> endSend,
                                      String taskType, String ps, List<EnUploadResult> uploadResults) {
        // Sends the whole existing order entity along with the edited title, date, recipients and
        // files.
        return ApiFactory.INSTANCE.getTodoApi().editTask(order, userID, orderSourceCode, orderTitle, endDate, orderSourceMark, endSend, taskType, ps, uploadResults);
    }

    /**
     * <p>
     * 任务反馈
     * <p/>
     * UserID, OrderCode, XmPercent, Content, FileCodeLists
     *
     * @param userID
     * @param order
     * @param XmPercent
     * @param content
     * @return
     */
    @Deprecated
    public static EnResponse feedbackTask(String userID, String order, int XmPercent, String content) {
        // Sends null as the upload list, so feedback through this overload has no attachments; the
        // order code is passed before the user id, the reverse of this method's own parameters.
        return ApiFactory.INSTANCE.getTodoApi().feedbackTask(order, userID, XmPercent, content, null);
    }

    /**
     * <p>
     * 任务反馈
     * <p/>
     * UserID, OrderCode, XmPercent, Content, FileCodeLists
     *
     * @param userID
     * @param order
     * @param XmPercent
     * @param content
     * @param uploadResults
     * @return
     */

    public static EnResponse feedbackTask(String userID, String order, int XmPercent, String content, List<EnUploadResult> uploadResults) {
        // Same reordering as the overload above: the API takes the order code first, then the user
        // id.
        return ApiFactory.INSTANCE.getTodoApi().feedbackTask(order, userID, XmPercent, content, uploadResults);
    }

    public static EnNeedXm beNeedXM() {
        // Takes no arguments; what it reports is decided by the API object alone.
        return ApiFactory.INSTANCE.getTodoApi().beNeedXM();
    }

    /**
     * <p>
     * 任务催办
     * <p/>
     *
     * @param UserId
     * @param OrderCode
     * @param Content
     * @return
     */
    public static EnResponse urgeTask(String UserId, String OrderCode, String Content) {
        // Sends an urge message for the order on behalf of UserId.
        return ApiFactory.INSTANCE.getTodoApi().urgeTask(UserId, OrderCode, Content);
    }

    /**
     * Affirm, reject, stop and acceptRework identify the actor by EsCode, whereas the delay, end
     * and rework calls use UserId.
     */
    public static EnResponse affirmTask(String EsCode, String OrderCode, boolean IsOperator, String UserID) {
        return ApiFactory.INSTANCE.getTodoApi().affirmTask(EsCode, OrderCode, IsOperator, UserID);
    }

    public static EnResponse rejectTask(String EsCode, String OrderCode, String Reason) {
        return ApiFactory.INSTANCE.getTodoApi().rejectTask(EsCode, OrderCode, Reason);
    }

    public static EnResponse applyDelayTask(String UserId, String OrderCode, String OrderEndDate, String Reason) {
        // The requested new end date travels as a String, as it does in acceptDelayTask and
        // rejectDelayTask.
        return ApiFactory.INSTANCE.getTodoApi().applyDelayTask(UserId, OrderCode, OrderEndDate, Reason);
    }

    public static EnResponse acceptReworkTask(String EsCode, String OrderCode) {
        return ApiFactory.INSTANCE.getTodoApi().acceptReworkTask(EsCode, OrderCode);
    }

    public static EnResponse stopTask(String EsCode, String OrderCode, String Reason) {
        return ApiFactory.INSTANCE.getTodoApi().stopTask(EsCode, OrderCode, Reason);
    }

    public static EnResponse acceptDelayTask(String UserId, String OrderCode, String OrderEndDate) {
        // Passes the same end date the delay request named, so the reply refers to that request.
        return ApiFactory.INSTANCE.getTodoApi().acceptDelayTask(UserId, OrderCode, OrderEndDate);
    }

    public static EnResponse rejectDelayTask(String UserId, String OrderCode, String OrderEndDate) {
        return ApiFactory.INSTANCE.getTodoApi().rejectDelayTask(UserId, OrderCode, OrderEndDate);
    }

    public static EnResponse endTask(String UserId, String OrderCode) {
        // Ends the order on behalf of UserId, taking no reason text, unlike stopTask.
        return ApiFactory.INSTANCE.getTodoApi().endTask(UserId, OrderCode);
    }

    public static EnResponse reworkTask(String UserId, String OrderCode, String ReworkNumber) {
        // ReworkNumber is passed as a String, not a number.
        return ApiFactory.INSTANCE.getTodoApi().reworkTask(UserId, OrderCode, ReworkNumber);
    }

    public static EnTaskDetail getTaskDetail(String OrderCode) {
        // Looks up a task by order code alone, with no user id.
        return ApiFactory.INSTANCE.getTodoApi().getTaskDetail(OrderCode);
    }

    public static List<EnPeopleOrder> searchToDo( int maxCodeTask,int maxCodeTodo,String userID,String serchText,String maxDate,int taskType ) {
        return ApiFactory.INSTANCE.getTodoApi().searchToDo(maxCodeTask,maxCodeTodo,userID,serchText,maxDate,taskType);
    }

    public static List<EnPeopleOrder> getEndTodo( int maxCodeTask,int maxCodeTodo,String userID,int taskType ) {
        // Pages through ended items with the same two max codes as searchToDo, without a search
        // text.
        return ApiFactory.INSTANCE.getTodoApi().getEndTodo(maxCodeTask,maxCodeTodo,userID,taskType);
    }

    public static List<OftenPerson> getOftenReceiver() {
        // Neither often-person list takes a user id argument.
        return ApiFactory.INSTANCE.getTodoApi().getOftenReceiver();
    }

    public static List<OftenPerson> getOftenSource() {
        return ApiFactory.INSTANCE.getTodoApi().getOftenSource();
    }

    public static EnPeopleFeedback getCurFeedback(String OrderCode) {
        // Returns the current feedback for the order as a single EnPeopleFeedback.
        return ApiFactory.INSTANCE.getTodoApi().getCurFeedback(OrderCode);
    }
}
