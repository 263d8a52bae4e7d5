/*
 * Wraps the ESOP form-center HTTP endpoints in static calls that share no state. Each method
 * builds its URL from EsopConfig's server URL, the module "FormCenter" and a function name. It
 * then creates a new HttpRequest, attaches cloud-office headers computed for the HTTP method and
 * URL, sends the request, and maps the reply onto an entity class. List queries send a JSON
 * FormRequest or FormUpdateBody body, while the approval and read-mark calls put their values in
 * the parameter map with an empty body. Transport or server errors reach the caller as
 * HTTPException.
 */
package com.nd.erp.esop.bz;

import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.JSONHelper;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.entity.ApprovalResponse;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormHtml;
import com.nd.erp.esop.entity.FormList;
import com.nd.erp.esop.entity.FormRequest;
import com.nd.erp.esop.entity.FormUpdateBody;
import com.nd.erp.esop.entity.FormUpdateResponse;
import com.nd.erp.esop.entity.FormVersionRequest;
import com.nd.erp.esop.entity.FormVertion;
import com.nd.erp.esop.entity.MessageResult;
import com.nd.erp.esop.entity.PageCode;
import com.nd.erp.esop.entity.UrgeEntity;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;
import http.HTTPMethod;
import http.raw.HTTPRequestParam;
import http.raw.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsopBz {

    /**
     * Every method is static, so an instance holds nothing and need not be created before calling
     * them.
     */
    public EsopBz() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only makes the
        // constructor refer to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取表单类型
     * @return 包含ArrayList<PageCode>的返回
     */
    public static ArrayList<PageCode> GetFormTypeList() throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormTypeList");

        // A GET with an empty parameter map: the URL is passed through getUrlWithParams, but the
        // header is computed over the bare api_url.
        HttpRequest request = new HttpRequest();
        //请求参数
        Map<String, String> requestParams = new HashMap<>();

        // The raw ArrayList cast is unchecked; it succeeds only if sendRequestForEntityList
        // actually returns an ArrayList, otherwise a ClassCastException is thrown here.
        ArrayList<PageCode> pageCodes = (ArrayList) request.sendRequestForEntityList(HttpRequest.getUrlWithParams(api_url, requestParams),
                                                             requestParams,
                                                             CloudPersonInfoBz.getCloudOfficeHeader("GET", api_url),
                                                             PageCode.class);
        return pageCodes;
    }


    /**
     * 获取参考人列表(查询有审核权限人员表单图标数量)
     * @return FormCount
     */
    public static FormCount GetFormCount() throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormCount");

        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        Map<String, String> requestParams = new HashMap<>();

        // Here the roles are swapped compared with GetFormTypeList: the bare api_url is sent,
        // while the header is computed over the getUrlWithParams result.
        FormCount formCount = request.sendRequestForEntity(api_url,
                                                           requestParams,
                                                           CloudPersonInfoBz.getCloudOfficeHeader("GET", HttpRequest.getUrlWithParams(api_url, requestParams)),
                                                           FormCount.class);
        return formCount;

    }


    /**
     * 获取表单申请列表
     * @param LState
     * @param LPageIndex
     * @param LPageSize
     * @param DStartTime
     * @param DEndTime
     * @param DApprovalTime
     * @param SKey
     * @throws HTTPException
     */
    public static FormList GetFormApplyList(int LState, int LPageIndex, int LPageSize, String DStartTime, String DEndTime, String SKey, String DApprovalTime) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormApplyList");

        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        // The header is computed for "POST" over the same api_url given to HTTPRequestParam, so
        // the method and URL match what is actually sent.
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        //"POST /{module}/{function}"
        FormRequest formRequest=new FormRequest();
        // State and paging are copied as given, with no range checks; for example LPageIndex 2 and
        // LPageSize 20 go into the body unchanged.
        formRequest.setLState(LState);
        formRequest.setLPageIndex(LPageIndex);
        formRequest.setLPageSize(LPageSize);

        //若传入为空，则使用默认值
        if (!TextUtils.isEmpty(DStartTime)){
            // The setter runs only for a non-null, non-empty string, so passing null or "" leaves
            // FormRequest's own field value in the body.
            formRequest.setDStartTime(DStartTime);
        }
        if (!TextUtils.isEmpty(DEndTime)){
            formRequest.setDEndTime(DEndTime);
        }
        if (!TextUtils.isEmpty(DApprovalTime)){
            formRequest.setDApprovalTime(DApprovalTime);
        }
        // SKey is set with no emptiness check, so a null or empty search key is serialized exactly
        // as passed, unlike the time filters above.
        formRequest.setSKey(SKey);
        // The whole FormRequest is serialized to JSON as the POST body; the reply is then mapped
        // onto FormList by sendPostRequestForEntity.
        requestParam.setBodyData(JSONHelper.serialize(formRequest));
        return request.sendPostRequestForEntity(requestParam, FormList.class);
    }


    /**
     * 获取表单审批列表
     * @param LState
     * @param LPageIndex
     * @param LPageSize
     * @param DStartTime
     * @param DEndTime
     * @param DApprovalTime
     * @param SKey
     * @param isSpecial
     * @throws HTTPException
     */
    public static FormList GetFormApprovalList(int LState, int LPageIndex, int LPageSize, String DStartTime, String DEndTime, String SKey, String DApprovalTime, boolean isSpecial) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormApprovalList");

        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        //"POST /{module}/{function}"
        FormRequest formRequest=new FormRequest();
        formRequest.setLState(LState);
        formRequest.setLPageIndex(LPageIndex);
        formRequest.setLPageSize(LPageSize);
        // This is the only list query that sets the special flag; the other list builders leave it
        // at FormRequest's own value.
        formRequest.setSpecial(isSpecial);

        //若传入为空，则使用默认值
        if (!TextUtils.isEmpty(DStartTime)){
            formRequest.setDStartTime(DStartTime);
        }
        if (!TextUtils.isEmpty(DEndTime)){
            formRequest.setDEndTime(DEndTime);
        }
        if (!TextUtils.isEmpty(DApprovalTime)){
            formRequest.setDApprovalTime(DApprovalTime);
        }
        formRequest.setSKey(SKey);
        requestParam.setBodyData(JSONHelper.serialize(formRequest));
        // The request is built the same way as in GetFormApplyList, apart from the endpoint name
        // and the special flag.
        return request.sendPostRequestForEntity(requestParam, FormList.class);
    }



    /**
     * 获取抄送列表
     * @param LState
     * @param LPageIndex
     * @param LPageSize
     * @param DStartTime
     * @param DEndTime
     * @param DApprovalTime
     * @param SKey
     * @param DSendTime
     * @throws HTTPException
     */
    public static FormList GetFormSendList(int LState, int LPageIndex, int LPageSize, String DStartTime, String DEndTime, String SKey, String DApprovalTime, String DSendTime) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormSendList");

        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        // The endpoint is GetFormSendList, the same one GetFormSendReadList uses below.
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        //"POST /{module}/{function}"
        FormRequest formRequest=new FormRequest();
        formRequest.setLState(LState);
        formRequest.setLPageIndex(LPageIndex);
        formRequest.setLPageSize(LPageSize);

        //若传入为空，则使用默认值
        if (!TextUtils.isEmpty(DStartTime)){
            formRequest.setDStartTime(DStartTime);
        }
        if (!TextUtils.isEmpty(DEndTime)){
            formRequest.setDEndTime(DEndTime);
        }
        if (!TextUtils.isEmpty(DApprovalTime)){
            formRequest.setDApprovalTime(DApprovalTime);
        }

        // DSendTime is a fourth optional time filter that only this list query accepts, skipped on
        // null or empty like the others.
        if (!TextUtils.isEmpty(DSendTime)){
            formRequest.setDSendTime(DSendTime);
        }
        formRequest.setSKey(SKey);
        requestParam.setBodyData(JSONHelper.serialize(formRequest));
        // The result is mapped onto FormList, the same type the apply and approval lists return.
        return request.sendPostRequestForEntity(requestParam, FormList.class);
    }


    /**
     * 获取抄送列表(查询所有已读)
     * @param DViewTime
     * @throws HTTPException
     */
    public static FormList GetFormSendReadList(String DViewTime) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormSendList");

        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        //"POST /{module}/{function}"
        FormRequest formRequest=new FormRequest();
        // State, page index and page size are all forced to 0, and no start, end, approval time or
        // key is set, so only DViewTime varies between calls.
        formRequest.setLState(0);
        formRequest.setLPageIndex(0);
        formRequest.setLPageSize(0);

        // DViewTime is set with no emptiness check, so null or "" is passed to the body as is.
        formRequest.setDViewTime(DViewTime);
        requestParam.setBodyData(JSONHelper.serialize(formRequest));
        return request.sendPostRequestForEntity(requestParam, FormList.class);
    }


    /**
     * 表单催办
     * @param urgeEntity 催办实体
     * @return MessageResult
     */
    public static MessageResult Urge(UrgeEntity urgeEntity) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "Urge");
        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));
        // The caller's UrgeEntity is serialized as the body without changes, so every field it
        // holds is sent.
        requestParam.setBodyData(JSONHelper.serialize(urgeEntity));
        // An empty parameter map is set explicitly, so the request carries no query values
        // alongside the body.
        requestParam.setParams(new HashMap<String, String>());

        return request.sendPostRequestForEntity(requestParam, MessageResult.class);
    }


    /**
     * 快速审批
     * @param forminstanceId 表单Id
     * @param lState
     * @return ApprovalResponse
     */
    public static ApprovalResponse QuickApproval(String forminstanceId, int lState) throws HTTPException {
        //《表单-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "QuickApproval");
        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        // The header is built before the parameters are added and is computed over api_url alone,
        // without the query values.
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        Map<String, String>  requestParams = new HashMap<>();
        requestParams.put("forminstanceId", forminstanceId);
        // The int is turned into text by string concatenation, so an lState of 1 is sent as "1".
        requestParams.put("lState", "" + lState);
        requestParam.setParams(requestParams);

        //参数放在请求参数中，请求体为空字符串
        requestParam.setBodyData("");
        // The reply is mapped onto ApprovalResponse, not the MessageResult used by Urge and
        // MarkRead.
        return request.sendPostRequestForEntity(requestParam, ApprovalResponse.class);
    }


    /**
     * 设置一个表单的已读状态
     *
     * @param Readlist
     * @return MessageResult
     */
    public static MessageResult MarkRead(int[] Readlist) throws HTTPException {
        //《表单模版-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "MarkRead");
        //发请求
        HttpRequest request = new HttpRequest();

        //请求参数
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, api_url);

        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        Map<String, String>  requestParams = new HashMap<>();
        // The whole id array becomes a single JSONHelper-serialized string stored under one key,
        // not one parameter per id; an empty array still produces one value.
        requestParams.put("Readlist", JSONHelper.serialize(Readlist));
        requestParam.setParams(requestParams);

        //参数放在请求参数中，请求体为空字符串
        requestParam.setBodyData("");
        // As in QuickApproval, the values travel only in the parameter map and the body stays an
        // empty string.
        return request.sendPostRequestForEntity(requestParam, MessageResult.class);
    }



    /**
     * 获取删除数据列表
     * @param FormIds
     */
    public static List<String> GetFromRemoveList(String[] FormIds) throws HTTPException {
        // Unlike the other POST calls, no HTTPRequestParam is built; the list variant of the
        // sender takes the query map, body map and headers directly.
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFromRemoveList");
        HttpRequest request = new HttpRequest();
        Map<String, String> bodyParams=new HashMap<>();
        // The id array is serialized to one JSON string that becomes the forminstanceList body
        // value, so an empty array still sends that key.
        bodyParams.put("forminstanceList",JSONHelper.serialize(FormIds));

        // The query map is empty and each element of the reply is mapped onto String, so the
        // result is a list of the ids the server returns.
        return request.sendPostRequestForEntityList(api_url, new HashMap<String, String>(), bodyParams,CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url), String.class);
    }




    /**
     * 获取App 端HTML的List版本
     * @param sVersion 版本号
     * @return  List<FormVertion>
     */
    public static List<FormVertion> GetFormHtmlVersionList(String sVersion) throws HTTPException {
        //《表单模版-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormHtmlVersionList");

        HttpRequest request = new HttpRequest();

        //构建请求
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST,api_url);
        // An empty parameter map is set so that everything this call sends is in the JSON body.
        requestParam.setParams(new HashMap<String, String>());
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        FormVersionRequest formVersionRequest=new FormVersionRequest();
        formVersionRequest.setsVersion(sVersion);
        // An empty page-code list is sent rather than none, so the body always contains the field;
        // here only the version string filters the result.
        formVersionRequest.setPageCode(new ArrayList<Long>());
        requestParam.setBodyData(JSONHelper.serialize(formVersionRequest));

        //请求结果
        String resultJson = request.sendPostRequestForEntity(requestParam, String.class);
        // Each array element becomes one FormVertion; a malformed reply fails inside JSONHelper,
        // not in the HTTP layer.
        return JSONHelper.deserializeArray(FormVertion.class, resultJson);
    }


    /**
     * 获取表单数据HTML代码
     * @param sVersion 版本号
     * @param pageCodes  类型ID
     * @return  List<FormHtml>
     */
    public static List<FormHtml> GetFormHtmlByMobileList(ArrayList<Long> pageCodes, String sVersion) throws HTTPException {
        //《表单模版-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetFormHtmlByMobileList");

        HttpRequest request = new HttpRequest();

        //构建请求
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST,api_url);
        requestParam.setParams(new HashMap<String, String>());
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        FormVersionRequest formVersionRequest=new FormVersionRequest();
        formVersionRequest.setsVersion(sVersion);
        // The body carries the page code list passed in by the caller.
        formVersionRequest.setPageCode(pageCodes);
        // The version and the page codes go out together in one FormVersionRequest body, the same
        // shape GetFormHtmlVersionList sends.
        requestParam.setBodyData(JSONHelper.serialize(formVersionRequest));

        //请求结果
        String resultJson = request.sendPostRequestForEntity(requestParam, String.class);
        // The reply is parsed the same way as in GetFormHtmlVersionList, but each element becomes
        // a FormHtml.
        return JSONHelper.deserializeArray(FormHtml.class, resultJson);
    }


    /**
     * 获取所有已申请-待审批-抄送 增量数据
     * @param DApplyTime
     * @param DUnapprovedTime
     * @param DApprovalTime
     * @param DSendTime
     * @throws HTTPException
     */
    public static FormUpdateResponse GetIncrementalList(String DApplyTime, String DUnapprovedTime, String DApprovalTime, String DSendTime,ArrayList<String> FormRemoveRevockList,ArrayList<String> FormRemoveUnApprovedList,ArrayList<String> FormRemoveReadList) throws HTTPException {
        //《表单模版-用户相关》接口：
        String api_url = EsopConfig.getAPIUrl(EsopConfig.getESOPServerUrl(), "FormCenter", "GetIncrementalList");

        HttpRequest request = new HttpRequest();

        //构建请求
        HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST,api_url);
        // Only a JSON body is sent; the parameter map is empty, as in the other
        // FormVersionRequest-style calls.
        requestParam.setParams(new HashMap<String, String>());
        requestParam.setHeaders(CloudPersonInfoBz.getCloudOfficeHeader("POST", api_url));

        FormUpdateBody formUpdateBody=new FormUpdateBody();
        // All four timestamps are set with no emptiness check, unlike the list queries, so null or
        // empty values are sent as passed. Each one presumably marks where the increment for one
        // list starts.
        formUpdateBody.setDApplyTime(DApplyTime);
        formUpdateBody.setDApprovalTime(DApprovalTime);
        formUpdateBody.setDUnapprovedTime(DUnapprovedTime);
        formUpdateBody.setDSendTime(DSendTime);

        // The three id lists are passed by reference and not copied, so any change the caller
        // makes before serialization is included in the body.
        formUpdateBody.setFormRemoveRevockList(FormRemoveRevockList);
        formUpdateBody.setFormRemoveReadList(FormRemoveReadList);
        formUpdateBody.setFormRemoveUnApprovedList(FormRemoveUnApprovedList);

        requestParam.setBodyData(JSONHelper.serialize(formUpdateBody));

        // Serialization happens before sending, and the combined reply is mapped onto one
        // FormUpdateResponse instead of separate lists.
        return request.sendPostRequestForEntity(requestParam, FormUpdateResponse.class);
    }


}
