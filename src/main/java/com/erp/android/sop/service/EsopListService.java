/*
 * Singleton service that fetches the SOP to-do list. It builds a Retrofit proxy for the ESOP base
 * URL with headers from getHead, and picks one of four endpoint overloads depending on which max
 * codes are zero. It then applies an empty cache transformer and a pass-through map, and
 * subscribes the caller's subscriber with toSubscribe. A fresh proxy is created on every request.
 */
package com.erp.android.sop.service;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.EnToDoListItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.HttpClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Title:EsopListService
 * Package:com.erp.android.sop.service
 * Description: 调用SOP模块接口获取数据
 */

public class EsopListService extends BaseHttp {

    /**
     * Called once per request, so a new client and interface proxy are created each time.
     */
    private IEsopListService getService(String baseUrl) {
        return HttpClient.retrofitWithInterceptor(baseUrl, getHead(), null, null, true).create(IEsopListService.class);
    }

    public EsopListService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single construction thread-safe.
     */
    private static class SingletonHolder {
        private static final EsopListService INSTANCE = new EsopListService();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static EsopListService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Observable getEsopListObserver(String userID, int pageSize, int pageIndex, String toDoDate, int maxTodoCode, int maxTaskCode) {
        IEsopListService iEsopListService = getService(EsopConfig.getErpEsopBaseUrl());
        Observable waResultObservable = null;

        // A code of zero means that query parameter is left out. For example, maxTodoCode 5 with
        // maxTaskCode 0 takes the next branch and sends only maxTodoCode.
        if (maxTaskCode == 0 && maxTodoCode == 0) {
            waResultObservable = iEsopListService.getToDoList_SOPV2(userID, pageSize, pageIndex, toDoDate);
        } else if (maxTaskCode == 0) {
            waResultObservable = iEsopListService.getToDoList_SOPV2(userID, pageSize, pageIndex, toDoDate, maxTodoCode);
        } else if (maxTodoCode == 0) {
            // Concatenating with "" turns the code into a String, which selects the overload that
            // sends maxTaskCode; an int here would match the maxTodoCode overload instead.
            waResultObservable = iEsopListService.getToDoList_SOPV2(userID, pageSize, pageIndex, toDoDate, maxTaskCode + "");
        } else {
            waResultObservable = iEsopListService.getToDoList_SOPV2(userID, pageSize, pageIndex, toDoDate, maxTodoCode, maxTaskCode);
        }
        return waResultObservable;
    }

    public void getSopList_TaskV2(Subscriber<List<EnToDoListItem>> subscriber, String userID, int pageSize, int pageIndex, String toDoDate, int maxTodoCode, int maxTaskCode) {
        Observable soplistObservable = getEsopListObserver(userID, pageSize, pageIndex, toDoDate, maxTodoCode, maxTaskCode).
                compose(CacheTransformer.emptyTransformer()).
                map(new HttpCacheResultFunc<List<EnToDoListItem>>());
        toSubscribe(soplistObservable, subscriber);
    }

    /**
     * Returns the list it receives unchanged.
     */
    static class HttpCacheResultFunc<T> implements Func1<List<EnToDoListItem>, List<EnToDoListItem>> {
        HttpCacheResultFunc() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public List<EnToDoListItem> call(List<EnToDoListItem> httpResult) {
            return httpResult;
        }
    }

}
