/*
 * Reads form-center data from the ESOP server. Every method builds its URL with
 * EsopConfig.getAPIUrl from the ESOP server base, the "FormCenter" controller and an action name,
 * creates a new HttpRequest, and sends a parameter map with the header map from
 * CloudPersonInfoBz.getNdOfficeHeader. Responses are mapped onto FormCenterCount, FormInstance or
 * FormType. All methods but GetFormTypeList let HTTPException reach the caller; GetFormTypeList
 * catches every exception and returns null instead.
 */
package com.erp.android.sop.bz;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.FormCenterCount;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.FormType;
import com.erp.service.common.CloudPersonInfoBz;

import http.HTTPException;
import http.raw.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EsopGetBz {

	
	/**
	 * 获取待办列表总数
	 * @return
	 * @throws HTTPException
	 */
	public static FormCenterCount getFormCenterCount() throws HTTPException {

		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormCenterCount");
		HttpRequest request = new HttpRequest();
		// The map stays empty: this action takes no parameters beyond the header.
		Map<String, String> params = new HashMap<>();
		return request.sendRequestForEntity(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormCenterCount.class);
	}
	
	/**
	 * 获取常用表单列表
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormInstance> GetOfenUseFormList() throws HTTPException {
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetOfenUseFormList");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		// The raw cast relies on sendRequestForEntityList returning an ArrayList instance; another
		// List type would throw ClassCastException here.
		return (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
	}


	/**
	 * 获取我的收藏列表
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormInstance> GetMyFavoriteFormList() throws HTTPException {

		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetMyFavoriteFormList");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		return (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
	}

	/**
	 * 首页搜索表单
	 * @param keyWord
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormInstance> GetSearchFormList(String keyWord) throws HTTPException {

		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetSearchFormList");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		// The search text goes out as the "key" parameter exactly as given, with no trimming or
		// empty check here.
		params.put("key", keyWord);
		return (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
	}

	/**
	 * 通过表单类型获取表单实例列表
	 * @param sVoucherType
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormInstance> GetFormListByType(String sVoucherType) throws HTTPException {

		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormListByType");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		// The form type code is sent as "sVoucherType" unchanged.
		params.put("sVoucherType", sVoucherType);
		return (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
	}

	/**
	 * 获取表单类型列表
	 * @return
	 */
	public static ArrayList<FormType> GetFormTypeList() {
		ArrayList<FormType> mFormTypes = null;
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetFormTypeList");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		// Unlike the other methods, failures are swallowed: any exception, HTTP or parsing, leaves
		// mFormTypes null, so callers must null-check rather than catch.
		try {
			mFormTypes = (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormType.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFormTypes;
	}

	/**
	 * 获取所有表单实例列表
	 * @return
	 * @throws HTTPException
	 */
	public static ArrayList<FormInstance> GetAllForm() throws HTTPException {

		// Same request shape as GetOfenUseFormList but with the GetAllForm action and no filter
		// parameters.
		String url = EsopConfig.getAPIUrl(EsopConfig.getEsopServerUrl(), "FormCenter", "GetAllForm");
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap<>();
		return (ArrayList)request.sendRequestForEntityList(url, params, CloudPersonInfoBz.getNdOfficeHeader(), FormInstance.class);
	}

}
