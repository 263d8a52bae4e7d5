/*
 * Wraps each to-do server operation in one blocking HTTP call. A method resolves its endpoint with
 * SysContext.getServerUrl, packs its arguments into HttpParams or into a request entity such as
 * AllotTask, PostTask, EditTask, Feedback or EnTaskMsg, and sends it through CloudBizJSONRequest,
 * which turns the JSON reply into the returned entity or list. Most methods catch every exception,
 * print it and return null, false or an empty list instead of throwing. Attachments go through
 * fileUpload first, which looks up the upload server once and caches it in static state. The
 * EnUploadResult objects it returns are what the task, message, edit and feedback methods send as
 * their upload lists.
 */
package com.nd.erp.todo.service.api;

import android.text.TextUtils;

import com.nd.erp.todo.common.AttachmentUploadListenerWrapper;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.AllotTask;
import com.nd.erp.todo.entity.EditTask;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskMsg;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.Feedback;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTask;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.entity.UploadServer;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class DefaultTodoApi implements ITodoApi{

    //附件上传菜单代码 ToDo功能模块
    private static final String MENU_CODE = "181911";

    /**
     * Static, so one cached upload server is shared by every instance, including ErpTodoApi
     * objects. It is filled by the first GetUploadServerInfo call whose request does not throw,
     * and it stays null after a failed attempt.
     */
    private static UploadServer sUploadServer;

    DefaultTodoApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends category, userID and top to getToDoList_GetTaskDelayReason and maps the reply to
     * EnTaskReason objects. Any exception is printed and yields null rather than an empty list, so
     * callers must null-check.
     */
    @Override
    /**
     * 获取延期与驳回的原因
     * @param category Reason 延误原因
     *                 DelayReason 申请延误原因
     *                 RejectReason 驳回原因
     * @param userId
     * @param top
     */
    public List<EnTaskReason> getTaskReason(String userId, String category, int top) {
        List<EnTaskReason> retValue = null;
        final String url = SysContext.getServerUrl("ToDoList",
                "getToDoList_GetTaskDelayReason");
        HttpParams params = new HttpParams();
        params.add("category", category);
        params.add("userID", userId);
        // The int is sent as its decimal text; for example, top 10 becomes "10".
        params.add("top", "" + top);
        try {
            retValue = CloudBizJSONRequest.sendForEntityList(url, params,
                    EnTaskReason.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * 获取快速回复列表
     *
     * @param userId
     * @return
     */
    @Override
    public List<String> getUrgeQuickMemo(String userId) {
        // Stays null if the request throws, so a failure is returned as null, not as an empty memo
        // list.
        List<String> retValue = null;
        final String url = SysContext.getServerUrl("ToDoList",
                "GetUrgeQuickMemo");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        try {
            retValue = CloudBizJSONRequest.sendForEntityList(url, params,
                    String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * 判断是否具备分配人的查询界面权限
     *
     * @param userId 当前用户
     * @return 是否具备权限
     */
    @Override
    public boolean getToDoList_HasSubordinates(String userId) {
        // False is both the failure result and the "no subordinates" answer, so callers cannot
        // tell a network error from a real no.
        boolean result = false;
        final String FUNCATION = SysContext.getServerUrl("ToDoList",
                "getToDoList_HasSubordinates");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        try {
            // If the reply converts to a null Boolean, the auto-unboxing in this assignment throws
            // inside the try, is caught, and result stays false.
            result = CloudBizJSONRequest.sendForEntity(FUNCATION, params,
                    Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取节假日
     *
     * @param begin 开始时间
     * @param end   结束时间
     * @return 获取开始结束时间之内的所有节假日日期
     */
    @Override
    public List<String> getHolidayList(Date begin, Date end) {
        List<String> retValue = null;
        final String FUNCATION = SysContext.getServerUrl("ToDo",
                "getholidayList");
        // Both bounds are sent as date-only text in yyyy-MM-dd form, so any time of day in begin
        // or end is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        HttpParams params = new HttpParams();
        params.add("begin", format.format(begin));
        params.add("end", format.format(end));
        try {
            String resultString = CloudBizJSONRequest.send(FUNCATION, params);
            // The reply is one quoted, semicolon-separated string. Tracing a reply of "a;b;" with
            // its quotes: strip the quotes to get a;b;, drop the final semicolon to get a;b, then
            // split into ["a", "b"]. A null or empty reply gives an empty list.
            if (!TextUtils.isEmpty(resultString)) {
                // 去掉前后的双引号
                resultString = resultString.substring(1, resultString.length() - 1);
                // 如果结尾是分号，则删除
                if (resultString.endsWith(";")) {
                    resultString = resultString.substring(0, resultString.length() - 1);
                }
                // A reply of just two quote characters is empty after stripping and becomes an
                // empty ArrayList. Otherwise Arrays.asList returns a fixed-size list, so callers
                // cannot add to or remove from it.
                retValue = resultString.isEmpty() ? new ArrayList<String>() : Arrays.asList(resultString.split(";"));
            } else {
                retValue = new ArrayList<>();
            }
        } catch (Exception e) {
            // Only the exception path leaves retValue null. Every branch that completes normally
            // sets a list.
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * 修改任务
     *
     * @param taskCode     任务编码
     * @param finishDate   要求完成时间
     * @param s_xmCode     业务主键
     * @param toUser       接收人
     * @param modifyReson  修改原因
     * @param updateChild  是否更新子任务
     * @return 返回修改结果
     */
    @Override
    @Deprecated
    public EnResponse orderModifySave(String taskCode, String editUser,
                                      Date finishDate, String s_xmCode, String toUser, String content,
                                      String modifyReson, boolean updateChild) {
        String url = SysContext.getServerUrl("ToDo", "OrderModifySave");
        HttpParams params = new HttpParams();
        params.add("taskCode", taskCode);
        // The editUser field is filled from UserWrapper.getCurrentUserId(), not from the editUser
        // argument.
        params.add("editUser", UserWrapper.getCurrentUserId());
        // A null finishDate is sent as an empty string. Otherwise it is formatted as yyyy-MM-dd
        // HH:mm:ss in the device's default locale.
        params.add("finishDate", finishDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(finishDate));
        params.add("s_xmCode", s_xmCode);
        params.add("toUser", toUser);
        params.add("content", content);
        params.add("modifyReson", modifyReson);

        // The flag is added only when true; false omits the updateChild field instead of sending
        // "0".
        if (updateChild) {
            params.add("updateChild", "1");
        }
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, "", EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取子任务列表
     *
     * @param userID
     * @param orderCode
     * @return
     */
    @Override
    public List<EnPeopleOrder> getTaskChildTasks(String userID,
                                                 String orderCode) {
        // Note the parameter key "OrderCode" starts with a capital letter while "userID" does not.
        // The server keys are kept exactly as written here. Returns null on any exception.
        List<EnPeopleOrder> result = null;
        final String serverURL = SysContext.getServerUrl("ToDo",
                "getTaskChildTasks");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("OrderCode", orderCode);
        try {
            result = CloudBizJSONRequest.sendForEntityList(serverURL, params,
                    EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other methods, this one lets exceptions reach the caller. Once a server is
     * cached, later calls return that same object whatever menuCode they pass.
     */
    @Override
    public UploadServer GetUploadServerInfo(String menuCode) throws Exception {
        if (null != sUploadServer) {
            return sUploadServer;
        }

        String url = SysContext.getServerUrl("Todo", "GetUploadServer");
        HttpParams params = new HttpParams();
        params.add("menuCode", menuCode);
        sUploadServer = CloudBizJSONRequest.sendForEntity(url, params, UploadServer.class);

        return sUploadServer;
    }

    /**
     * Resolves the upload server, posts the local file under a random name with a progress
     * listener, and on a "1" result builds an EnUploadResult and stores it on the attachment. Any
     * exception, including a failed server lookup, is printed and yields null.
     */
    @Override
    public EnUploadResult fileUpload(AttachmentManager.Attachment attach,
                                     AttachmentManager.AttachmentUploadListener listener) {
        EnUploadResult result = null;
        try {
            UploadServer server = GetUploadServerInfo(MENU_CODE);

            String url = String.format("http://%s%s", server.getIP(), server.getPostUrl());
            File uploadFile = new File(attach.getLocalFile().getAbsolutePath());

            HttpParams uploadParams = new HttpParams();
            uploadParams.add("action", "fileupload");
            uploadParams.add("MenuCode", MENU_CODE);
            uploadParams.add("fileName", String.format(Locale.getDefault(), "%s.%s", UUID
                    .randomUUID().toString(), TodoUtil.ext(uploadFile.getName())));
            uploadParams.add("directory", server.getDirectory());

            // The wrapper is built with the attachment, so progress callbacks reach the listener
            // together with the attachment they belong to.
            CloudBizJSONRequest.TodoUploadResult updateResult = CloudBizJSONRequest.upload(url,
                    uploadParams, uploadFile,
                    new AttachmentUploadListenerWrapper(attach, listener));
            // Success requires a non-null result whose result string is exactly "1". Any other
            // value returns null and leaves the attachment's upload result unset by this call.
            if (updateResult != null && "1".equals(updateResult.getResult())) {
                result = new EnUploadResult();
                result.setNewFilePath(updateResult.getFilepath());
                // The old path holds only the local file's name, not its directory.
                result.setOldFilePath(uploadFile.getName());
                // Byte count over 1024 with one decimal, so 1536 bytes gives 1.5 and "1.5KB".
                // Because the default locale is used, some locales print a comma as the decimal
                // separator.
                result.setUploadSizeStr(String.format(Locale.getDefault(),
                        "%.1fKB", uploadFile.length() / 1024F));
                result.setUploadDate(new Date());

                // 将结果保存到Attachment中
                attach.setUploadResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public PostTaskResult taskAllotSave(String UserId, long OrderCode, String Title,
                                        Date EndDate, String Content,
                                        List<EnUploadResult> UploadResultList, List<String> ToPersons,
                                        List<String> Copys, String Fettle) {

        // The whole task travels as the AllotTask body; the HttpParams argument is null.
        String url = SysContext.getServerUrl("ToDo", "taskAllotSave");

        AllotTask task = new AllotTask();
        task.setUserId(UserId);
        task.setOrderCode(OrderCode);
        task.setTitle(Title);
        // This formatting runs outside the try, so a null EndDate throws a NullPointerException
        // straight to the caller.
        task.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(EndDate));
        task.setContent(Content);
        task.setUploadResultList(UploadResultList);
        task.setToPersons(ToPersons);
        task.setCopys(Copys);
        task.setFettle(Fettle);

        PostTaskResult result = null;
        try {
            // Only the send and parse are guarded; a failure there returns null.
            result = CloudBizJSONRequest.sendForEntity(url, null, task,
                    PostTaskResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public PostTaskResult addToDoTask(String userID, String title,
                                      String content, List<String> personCodes, List<String> cc,
                                      String source, String date,
                                      List<EnUploadResult> uploadResults, String xmCode1,
                                      String xmCode2, String fettle, boolean autoCompleted) {
        // Uses the one-argument form of getServerUrl, as the later task methods also do.
        String url = SysContext.getServerUrl("addTodoToManyWithNotice");

        PostTask task = new PostTask();
        task.setUserId(userID);
        // The end date is passed through as the caller's string, unlike taskAllotSave, which
        // formats a Date itself.
        task.setEndDate(date);
        task.setContent(content);
        task.setUploadResultList(uploadResults);
        task.setTitle(title);
        task.setSource(source);
        task.setToPersons(personCodes);
        task.setCopys(cc);
        task.setXmCode1(xmCode1);
        task.setXmCode2(xmCode2);
        task.setFettle(fettle);
        // The boolean is sent as 1 or 0.
        task.setAutoEnd(autoCompleted ? 1 : 0);
        PostTaskResult result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, task,
                    PostTaskResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse taskMsg(String orderCode, String userId,
                              String content, List<EnUploadResult> uploadResults) {
        String url = SysContext.getServerUrl("taskMsg");
        // The message, with any attachments already uploaded by fileUpload, is sent as the request
        // body. The reply is null on failure.
        EnTaskMsg msg = new EnTaskMsg();
        msg.setUserId(userId);
        msg.setOrderCode(orderCode);
        msg.setContent(content);
        msg.setUploadResultList(uploadResults);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, msg,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse editTask(EnPeopleOrder order, String userId,
                               String reason, String title, Date date, String receiver,
                               List<String> cc, String source, String content,
                               List<EnUploadResult> uploadResults) {
        String url = SysContext.getServerUrl("editTask");
        EditTask task = new EditTask();
        // Reads order.getCode() before the try, so a null order throws a NullPointerException to
        // the caller instead of returning null.
        task.setTaskCode(Long.valueOf(order.getCode()));
        task.setEditUser(userId);
        task.setModifyReson(reason);
        task.setTitle(title);

        if (date != null) {
            // The 'Z' is a quoted literal, so the time is written in the device's default time
            // zone but labelled as if it were UTC. A null date leaves the finish date unset on the
            // request.
            task.setFinishDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).format(date));
        }

        task.setToUser(receiver);
        task.setCopys(cc);
        task.setSourceUser(source);
        task.setContent(content);
        // This path never asks the server to update child tasks.
        task.setUpdateChild(false);
        task.setUploadResultList(uploadResults);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, task,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse feedbackTask(String orderCode, String userID,
                                   int XmPercent, String content, List<EnUploadResult> uploadResults) {
        String serverURL = SysContext.getServerUrl("feedbackTask");

        Feedback feedback = new Feedback();
        // Parsed outside the try, so a null or non-numeric orderCode throws a
        // NumberFormatException to the caller.
        feedback.setOrderCode(Long.valueOf(orderCode));
        feedback.setUserId(userID);
        feedback.setXMPercent(XmPercent);
        feedback.setContent(content);
        feedback.setUploadResultList(uploadResults);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, null, feedback,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return en;
    }

    @Override
    public EnNeedXm beNeedXM() {
        // The department code is taken from the current user, not passed in. Returns null on
        // failure.
        String serverURL = SysContext.getServerUrl("beNeedXM");

        HttpParams params = new HttpParams();
        params.add("depCode",
                UserWrapper.getCurrentUserDepartmentCode());
        EnNeedXm en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnNeedXm.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse urgeTask(String userId, String code, String content) {
        EnResponse en = null;
        // Urges the task identified by code with the given message. Any exception returns null.
        String serverURL = SysContext.getServerUrl("UrgeTask");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        params.add("code", code);
        params.add("content", content);
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse affirmTask(String code, String xmCode,
                                 boolean isSelf, String acceptID) {
        String serverURL = SysContext.getServerUrl("affirmTask");
        HttpParams params = new HttpParams();
        // The acting user sent to the server is acceptID.
        params.add("userID", acceptID);
        params.add("code", code);
        params.add("XmCode", xmCode);
        // isSelf is encoded as "1" or "0".
        params.add("isBySelf", isSelf ? "1" : "0");
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse rejectTask(String userID, String code,
                                 String content){
        String serverURL = SysContext.getServerUrl("rejectTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("content", content);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse applyDelayTask(String userID, String code,
                                     String finishDate, String content){

        // finishDate is forwarded as the caller's string without formatting.
        String serverURL = SysContext.getServerUrl("applyDelayTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("finishDate", finishDate);
        params.add("content", content);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse acceptReworkTask(String userID, String code){
        // Sends only the user and task code. Null is returned on failure.
        String serverURL = SysContext.getServerUrl("acceptReworkTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse stopTask(String userID, String code, String content){
        String serverURL = SysContext.getServerUrl("stopTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("content", content);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse acceptDelayTask(String userID, String code, String delayDate){
        // delayDate is sent as given, with no formatting.
        String serverURL = SysContext.getServerUrl("acceptDelayTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("delayDate", delayDate);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse rejectDelayTask(String userID, String code, String content){
        String serverURL = SysContext.getServerUrl("rejectDelayTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("content", content);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse endTask(String userID, String code){
        // This method's endpoint is named finishTask.
        String serverURL = SysContext.getServerUrl("finishTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnResponse reworkTask(String userID, String code, String content){
        String serverURL = SysContext.getServerUrl("reworkTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", code);
        params.add("content", content);
        EnResponse en = null;
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    @Override
    public EnTaskDetail getTaskDetail(String code) {
        // Only the task code is sent. Null is returned if the request or parsing fails.
        EnTaskDetail en = null;
        String serverURL = SysContext.getServerUrl("getTaskDetail");
        HttpParams params = new HttpParams();
        params.add("code", code);
        try {
            en = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnTaskDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    /* 查询待办信息列表(所有待办列表) */
    @Override
    public List<EnPeopleOrder> searchToDo(int type, int sort,
                                          String userID, String name, String mark, int pageIndex) {
        // Starts as an empty list, so an exception returns an empty list rather than null. A
        // successful call replaces it with whatever sendForEntityList returns.
        List<EnPeopleOrder> result = new ArrayList<>();
        String serverURL = SysContext.getServerUrl("searchTask");
        // These values go into the URL query string through joinParams, and an empty HttpParams is
        // sent. Since HashMap has no fixed order, the order of the query fields can vary.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));
        params.put("userID", userID);
        params.put("name", name);
        params.put("mark", mark);
        params.put("pageIndex", String.valueOf(pageIndex));
        try {
            result = CloudBizJSONRequest.sendForEntityList(joinParams(serverURL, params),
                    new HttpParams(), EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 格式化参数并附加到Url后面
     * @param url 需要格式化的Url
     * @param ps 参数列表
     * @return 带参数的Url
     */
    private static String joinParams(String url, Map<String, String> ps) {
        // Builds key=value pairs joined by "&". Values are URL-encoded with the platform default
        // charset and a null value becomes empty, while keys are appended unencoded. For example,
        // url "u" with name "a b" gives "u?name=a+b", and "u?x=1" gives "u?x=1&name=a+b".
        if(ps == null || ps.size() == 0) return url;
        StringBuilder builder = new StringBuilder();

        for (String key : ps.keySet()) {
            if (builder.length() != 0) builder.append("&");
            builder.append(key).append("=").append(ps.get(key) == null ? "" : URLEncoder.encode(ps.get(key)));
        }

        String paramString = builder.toString();

        // 已经参数结尾，需要添加在后面
        if (url.contains("?")) {
            url = url + "&" + paramString;
        } else { // 还没有参数，需要添加起始符
            url = url + "?" + paramString;
        }

        // 如果URL最后出现多余的起始符，则清除
        if (url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /* 查询已办信息列表 */
    @Override
    public List<EnPeopleOrder> getEndTodo(int type, int sort,
                                          String userID, int pageIndex){
        // Starts as an empty list, so an exception returns an empty list. Unlike searchToDo, the
        // fields are sent through HttpParams.
        List<EnPeopleOrder> result = new ArrayList<EnPeopleOrder>();
        String serverURL = SysContext.getServerUrl("getEndTask");
        HttpParams params = new HttpParams();
        params.add("type", String.valueOf(type));
        params.add("sort", String.valueOf(sort));
        params.add("userID", userID);
        params.add("pageIndex", String.valueOf(pageIndex));
        try {
            result = CloudBizJSONRequest.sendForEntityList(serverURL,
                    params, EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取常接收人编码
    @Override
    public List<OftenPerson> getOftenReceiver() {
        // Uses the current user's id. An exception is printed and replaced by an empty list.
        String url = SysContext.getServerUrl("SysCommon",
                "getOftenOuPersonCode");
        HttpParams params = new HttpParams();
        params.add("userID", UserWrapper.getCurrentUserId());
        List<OftenPerson> list;
        try {
            list = CloudBizJSONRequest.sendForEntityList(url, params,
                    OftenPerson.class);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    // 获取该用户的常用来源人编码集
    @Override
    public List<OftenPerson> getOftenSource() {
        // Same pattern as getOftenReceiver, but for source persons: the current user is sent, and
        // an empty list is returned on failure.
        String url = SysContext.getServerUrl("SysCommon",
                "getOftenSourcePersonCode");
        HttpParams params = new HttpParams();
        params.add("userID", UserWrapper.getCurrentUserId());
        List<OftenPerson> list;
        try {
            list = CloudBizJSONRequest.sendForEntityList(url, params,
                    OftenPerson.class);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        return list;
    }

    // 获取当前最新的人员信息反馈
    @Override
    public EnPeopleFeedback getCurFeedback(String OrderCode) {
        // Combines the current user's id with the given order code. Null is returned if the
        // request fails.
        EnPeopleFeedback feedback = null;
        String serverURL = SysContext.getServerUrl("getCurrentEnFeedback");
        HttpParams params = new HttpParams();
        params.add("userID", UserWrapper.getCurrentUserId());
        params.add("OrderCode", OrderCode);
        try {
            feedback = CloudBizJSONRequest.sendForEntity(serverURL, params,
                    EnPeopleFeedback.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return feedback;
    }
}
