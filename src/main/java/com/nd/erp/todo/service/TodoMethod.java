/*
 * Loads one page of the to-do and task list and hands it to a caller's subscriber.
 * getToDoList_TaskV2 asks getToDoListObserver for the request, which builds a fresh
 * ITodoListService against SysContext.serverUrl and picks the cloud or ERP overload, then composes
 * an empty cache transformer and passes the result to BaseHttp.toSubscribe. One shared instance is
 * reached through getInstance.
 */
package com.nd.erp.todo.service;

import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnTodoAndTask;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.HttpClient;

import rx.Observable;
import rx.Subscriber;

public class TodoMethod extends BaseHttp{

    private ITodoListService getService(String url) {
        // A new Retrofit service is built on every call, with headers from BaseHttp.getHead().
        return HttpClient.retrofitWithInterceptor(url, getHead(), null, null, true).create(ITodoListService.class);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes concurrent first calls see one instance.
     */
    public static TodoMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TodoMethod INSTANCE = new TodoMethod();
    }

    public void getToDoList_TaskV2(Subscriber<EnTodoAndTask> subscriber,
                                   String userID,
                                   int pageSize,
                                   int pageIndex,
                                   String toDemDate,
                                   int maxTodoCode,
                                   int maxTaskCode) {

        Observable.Transformer<EnTodoAndTask, EnTodoAndTask> transformer = CacheTransformer.emptyTransformer();
        Observable<EnTodoAndTask> observable = getToDoListObserver(userID, pageSize, pageIndex, toDemDate, maxTodoCode, maxTaskCode).compose(transformer);
        // Subscribing and scheduling are left to BaseHttp.toSubscribe.
        toSubscribe(observable, subscriber);
    }

    // Picks the query overload by which max codes are non-zero, and the cloud or ERP endpoint
    private Observable<EnTodoAndTask> getToDoListObserver(String userID, int pageSize, int pageIndex, String toDemDate, int maxTodoCode, int maxTaskCode) {
        // Read on every call, so a changed server URL applies to the next page load.
        String serverUrl = SysContext.serverUrl;
        ITodoListService iTodoListService = getService(serverUrl);
        if (maxTaskCode == 0 && maxTodoCode == 0) {
            if (TodoContext.isCloudServerUrl()) {
                return iTodoListService.getCloudToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate);
            } else {
                return iTodoListService.getERPToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate);
            }
        } else if (maxTaskCode == 0) {
            if (TodoContext.isCloudServerUrl()) {
                return iTodoListService.getCloudToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTodoCode);
            } else {
                return iTodoListService.getERPToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTodoCode);
            }
        } else {
            if (maxTodoCode == 0) {
                if (TodoContext.isCloudServerUrl()) {
                    return iTodoListService.getCloudToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTaskCode + "");
                } else {
                    return iTodoListService.getERPToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTaskCode + "");
                }
            } else {

                if (TodoContext.isCloudServerUrl()) {
                    return iTodoListService.getCloudToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTodoCode, maxTaskCode);
                } else {
                    return iTodoListService.getERPToDoList_TaskV2(userID, pageSize, pageIndex, toDemDate, maxTodoCode, maxTaskCode);
                }
            }
        }
    }
}
