package com.nd.erp.todo.service.api;

import com.nd.erp.todo.TodoContext;

import java.util.WeakHashMap;

public enum ApiFactory {
    INSTANCE;

    private static WeakHashMap<Class<? extends ITodoApi>, ITodoApi> mApiCache = new WeakHashMap<>();


    /**
     * 按当前服务器类型返回工作台接口（公有云或 ERP），实例按类缓存
     */
    public ITodoApi getTodoApi() {
        ITodoApi todoApi;
        // The server type is checked on every call, so a change between calls switches which
        // cached implementation is returned.
        if (TodoContext.isCloudServerUrl()) {
            todoApi = mApiCache.get(CloudTodoApi.class);
            if (null == todoApi) {
                todoApi = new CloudTodoApi();
                mApiCache.put(CloudTodoApi.class, todoApi);
            }
        } else {
            todoApi = mApiCache.get(ErpTodoApi.class);
            if (null == todoApi) {
                todoApi = new ErpTodoApi();
                mApiCache.put(ErpTodoApi.class, todoApi);
            }
        }

        return todoApi;
    }



}
