/*
 * Builds service URLs from the mobile server base, which is read once when the class loads. It
 * picks a cloud .ashx path or an enterprise ServiceHost JSON path, depending on whether the
 * configured server is a cloud server.
 */
package com.nd.erp.todo.common;

import com.nd.erp.todo.TodoContext;

/**
 * 系统类
 */
public class SysContext {

    /**
     * 系统版本：企业版或者是云平台版
     */
    private static boolean isCloud = TodoContext.isCloudServerUrl();
    
    /**
     * Public and mutable, so assigning it later changes every URL built afterwards.
     */
    public static String serverUrl;
    
    //erp的服务器地址
    private static String erpUrl;
    
	//支持http的平台地址
	static {
		// These first assignments are replaced below by the trimmed values.
		erpUrl = TodoContext.getServerHost();
		serverUrl = TodoContext.getMobileServer();
		String mobileIoa = TodoContext.getMobileServer();
		String ioa = TodoContext.getServerHost();

        // One trailing slash is removed so the "%s/..." formats don't produce a double slash. For
        // example, "host/" becomes "host".
        if (mobileIoa.endsWith("/")) {
            mobileIoa = mobileIoa.substring(0, mobileIoa.length() - 1);
        }
        if (ioa.endsWith("/")) {
            ioa = ioa.substring(0, ioa.length() - 1);
        }

		erpUrl = ioa;
		serverUrl = mobileIoa;
	}

    /**
     * 获取服务器访问路径
     * 
     * @param module   模块名
     * @param method   服务类SVC名或者是ashx路径
     * @return
     *    返回请求地址
     */
    public static String getServerUrl(String module, String method) {
        String url;
        // The cloud form ignores module. For example, method Foo gives serverUrl +
        // "/api/cloudoffice/TaskApi/Foo.ashx".
        if (isCloud) {
            url = String.format("%s/api/cloudoffice/TaskApi/%s.ashx", serverUrl, method);
        } else {
            url = String.format("%s/ServiceHost/%s/json/%s", serverUrl, module, method);
        }
        return url;
    }
    
    /**
     * 获取服务器访问路径
     * 
     * @param method
     *            服务类SVC名或者是ashx路径
     * @return 返回请求地址
     */
    public static String getServerUrl(String method) {
    	String module;
    	// The default module follows the server type, although the cloud URL format does not use
    	// it.
    	if (isCloud) {
    		module = "TaskApi";
    	} else {
    		module = "ToDo";
    	}
    	return getServerUrl(module, method);
    }
    
	public static String erpUrl(){
		return erpUrl;
	}
}
