package com.nd.erp.todo.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.org.business.UploadBiz;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.upload.ProgressRequestBody;
import com.nd.erp.todo.upload.ProgressRequestListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络访问客户端
 *
 */
public class CloudBizJSONRequest {

    /**
     * Held weakly, so the client can be collected. getJsonClient then builds a new one and
     * registers the interceptor again.
     */
    private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<JsonHttpClient>(null);

    /**
     * The key passed to JsonHttpClient.getInstance when a client is created.
     */
    private static final String KTY_HTTP = "TaskTodo";

    /**
     * Sends a GET and deserialises the reply as returnType.
     */
    public static <T> T sendForEntity(String url, HttpParams params, Class<T> returnType) throws Exception {
        return getJsonClient().get(url, convertParams(params), returnType);
    }
    
    /**
     * Takes the same URL and params as the GET form but sends a POST carrying body.
     */
    public static <T> T sendForEntity(String url, HttpParams params, Object body, Class<T> returnType) throws Exception {
        return getJsonClient().post(url, convertParams(params), body, returnType);
    }
    
    /**
     * Sends a GET and deserialises the reply as a list of returnType.
     */
    public static <T> List<T> sendForEntityList(String url, HttpParams params, Class<T> returnType) throws Exception {
        return getJsonClient().getList(url, convertParams(params), returnType);
    }

    /**
     * Sends a GET and returns the response as a String.
     */
    public static String send(String url, HttpParams params) throws IOException {
        return getJsonClient().get(url, convertParams(params), String.class);
    }

    /**
     * Always returns a new map. The map is empty when params or its pair map is null, so the
     * client never receives null.
     */
    private static Map<String, String> convertParams(HttpParams params) {
        Map<String, String> ret = new HashMap<String, String>();
        if (null != params) {
            Map<String, String> nvs = params.toNameValuePairs();
            if (null != nvs) {
                ret.putAll(nvs);
            }
        }
        return ret;
    }

    /**
     * Synchronized, so concurrent first callers cannot each create a client and register an
     * interceptor between the get and the store.
     */
    private static synchronized JsonHttpClient getJsonClient() {
        JsonHttpClient ret = sJsonHttpClient.get();
        if (null == ret) {
            ret = JsonHttpClient.getInstance(KTY_HTTP);
            ret.setDefaultToast(false);
            ret.registerInterceptor(new HttpInterceptor() {
                @Override
                public void beforeRequest(RequestBuilderWrapper builder) { 
                    Map<String, String> headers;
                    // The header set depends on whether the configured server is a cloud server.
                    if (TodoContext.isCloudServerUrl()) {
                        headers = CloudPersonInfoBz.getCloudOfficeHeader();
                    } else {
                        headers = CloudPersonInfoBz.getNdOfficeHeader();
                    } 
                    String acceptLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
                    // The language header is added before the office headers and is sent even when
                    // the office lookup returns null.
                    builder.addHeader("Accept-Language", acceptLanguage); 
                    if (null != headers) {
                        for (String key : headers.keySet()) {
                            builder.header(key, headers.get(key));
                        }
                    }
                }

                @Override
                public void afterResponse(ResponseWrapper response) {
                }

                @Override
                public void onFailure(RequestWrapper request, IOException e) {
                    // Failures are only printed here. Whether the caller sees an exception is left
                    // to JsonHttpClient.
                    e.printStackTrace();
                }
            });

            sJsonHttpClient = new WeakReference<JsonHttpClient>(ret);
        }
        return ret;
    }
    
    /**
     * Maps the upload reply's result, errinfo and filepath JSON keys onto their matching
     * properties.
     */
    public static class TodoUploadResult {
        private String result;
        private String errinfo;
        private String filepath;
        
        @JSONField(name="result")
        public String getResult() {
            return result;
        }
        @JSONField(name="result")
        public void setResult(String result) {
            this.result = result;
        }
        @JSONField(name="errinfo")
        public String getErrinfo() {
            return errinfo;
        }
        @JSONField(name="errinfo")
        public void setErrinfo(String errinfo) {
            this.errinfo = errinfo;
        }
        @JSONField(name="filepath")
        public String getFilepath() {
            return filepath;
        }
        @JSONField(name="filepath")
        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
    
    public static TodoUploadResult upload(String uploadUrl, HttpParams params, File file, ProgressRequestListener uploadProgressListener) throws IOException {
        Call call = makeUploadCall(uploadUrl, params, file, uploadProgressListener);
        Response resp = call.execute();
        try {
            // A non-successful status yields null instead of throwing. The body is read once and
            // is closed in finally even if parsing fails.
            return resp.isSuccessful() ? (TodoUploadResult) JsonUtil.deserialize(TodoUploadResult.class, resp.body().string()) : null;
        } finally {
            resp.body().close();
        }
    }
    
    private static Call makeUploadCall(String uploadUrl, HttpParams params, File file, ProgressRequestListener progressRequestListener) {
        String requestUrl = JsonHttpClient.joinParams(uploadUrl, convertParams(params));
        // The file is sent as the raw request body, and params go into the query string through
        // joinParams.
        RequestBody body = RequestBody.create(MediaType.parse("binary/octet-stream"), file);
        RequestBody progressBody = new ProgressRequestBody(body, progressRequestListener);
        Request request = new Request.Builder().url(requestUrl).post(progressBody).build();
        // A new client is built for each upload, with a 60-second write timeout for large bodies.
        // It does not use the JsonHttpClient interceptor, so office headers are not added.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(5, TimeUnit.SECONDS);
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(60, TimeUnit.SECONDS);
        return okHttpClient.build().newCall(request);
    }
    
    /**
     * Blocks until UploadBiz returns and reports progress through the given listener.
     */
    public static void csUpload(File file,IDataProcessListener uploadProgressListener) throws IOException, DaoException {
        UploadBiz.upload(TodoContext.getComponent().getContext(), AppFactory.instance().getConfigManager().getEnvironment(),
        		CloudPersonInfoBz.getPersonId(), file.getAbsolutePath(),file.getName(),uploadProgressListener);
    }

}
