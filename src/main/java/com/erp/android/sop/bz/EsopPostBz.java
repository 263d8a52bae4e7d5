/*
 * Sends form-center write and query requests to the ESOP server, each to a URL from
 * EsopConfig.getAPIUrl with the "FormCenter" controller and carrying the header map from
 * CloudPersonInfoBz.getNdOfficeHeader. SaveSendMsg and the two favorite methods serialize a body
 * with JSONHelper, add a JSON Content-Type header and pass everything in an HTTPRequestParam;
 * GetFormInstanceList posts its JSON body through sendRequest instead. GetFormInstanceList and
 * SaveSendMsg let exceptions reach the caller, while the favorite and Urge calls catch
 * HTTPException and return null.
 */
package com.erp.android.sop.bz;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.FormSearchRequest;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.entity.ReadForm;
import com.erp.android.sop.entity.Result;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.JSONHelper;

import http.HTTPException;
import http.HTTPMethod;
import http.raw.HTTPRequestParam;
import http.raw.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsopPostBz {


	/**
	 * 获取代办表单列表
	 *
	 * @param formSearchRequest
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormSearchResponse> GetFormInstanceList(FormSearchRequest formSearchRequest) throws HTTPException {

		List<FormSearchResponse> searchResponses = null;
		HttpRequest request = new HttpRequest();
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormInstanceList");
		// The search request is serialized to JSON and posted as the body, with an empty parameter
		// map and the raw response text returned for parsing below.
		String result = request.sendRequest(HTTPMethod.POST, url, new HashMap<String, String>(), JSONHelper.serialize(formSearchRequest), CloudPersonInfoBz.getNdOfficeHeader());

		// A null response gives a null return; otherwise the text is parsed as a JSON array of
		// FormSearchResponse, and the cast assumes JSONHelper produced an ArrayList.
		if (result != null) {
			searchResponses = JSONHelper.deserializeArray(FormSearchResponse.class, result);
		}
		return (ArrayList<FormSearchResponse>) searchResponses;
	}

	/**
	 * 设置待办已读
	 *
	 * @param p_svouchercode
	 * @param p_sFormcode
	 * @param p_msg
	 * @return
	 * @throws Exception
	 */

	public static String SaveSendMsg(String p_svouchercode, String p_sFormcode, String p_msg) throws Exception {
		Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
		// Content-Type is added to the map returned by getNdOfficeHeader, so the serialized
		// ReadForm body is declared as JSON.
		header.put("Content-Type", "application/json");
		HttpRequest request = new HttpRequest();
		ReadForm readForm = new ReadForm();
		readForm.setP_sFormCode(p_sFormcode);
		readForm.setP_sVoucherCode(p_svouchercode);
		readForm.setP_sMsg(p_msg);
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "SaveSendMsg");
		HTTPRequestParam requestParam = new HTTPRequestParam(HTTPMethod.POST, url);
		String r = JSONHelper.serialize(readForm);
		requestParam.setBodyData(r);
		requestParam.setHeaders(header);
		requestParam.setParams(new HashMap<String, String>());
		// The response body is returned as a plain String; HTTP and other exceptions propagate to
		// the caller.
		return request.sendPostRequestForEntity(requestParam, String.class);
	}

	public static Result SetMyFavorite(int[] orderIds) {

		Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
		header.put("Content-Type", "application/json");
		HttpRequest request = new HttpRequest();

		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "SetMyFavorite");
		HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, url);
		param.setHeaders(header);
		// The ids travel as a JSON array body; failures other than HTTPException are not caught
		// here.
		param.setBodyData(JSONHelper.serialize(orderIds));
		param.setParams(new HashMap<String, String>());
		Result result = null;
		try {
			result = request.sendPostRequestForEntity(param, Result.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mirrors SetMyFavorite with the UnSetMyFavorite action; a caught HTTPException yields null.
	 */
	public static Result UnSetMyFavorite(int[] orderIds) {
		Map<String, String> header = CloudPersonInfoBz.getNdOfficeHeader();
		header.put("Content-Type", "application/json");
		HttpRequest request = new HttpRequest();
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "UnSetMyFavorite");
		HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.POST, url);
		param.setHeaders(header);
		param.setParams(new HashMap<String, String>());
		param.setBodyData(JSONHelper.serialize(orderIds));
		Result result = null;
		try {
			result = request.sendPostRequestForEntity(param, Result.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 催单
	 * @param LFormInstanceCode
	 * @param <T>
	 * @return
	 */
	
	public static <T> Result Urge(int LFormInstanceCode) {
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "Urge");
		Map<String,String> paramsMap = new HashMap<>();
		// The form instance id goes as a query parameter converted to text, not as a JSON body,
		// and an HTTPException leaves the result null.
		paramsMap.put("LFormInstanceCode",LFormInstanceCode + "");
		Result result = null;
		HttpRequest request = new HttpRequest();
		try {
			result = request.sendRequestForEntity(url, paramsMap, CloudPersonInfoBz.getNdOfficeHeader(), Result.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return result;
	}
}
