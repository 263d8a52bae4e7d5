/*
 * Lets callers pass an RxJava Subscriber instead of handling the IReceiverService Observables
 * themselves. Each public method builds a new Retrofit service from the inherited BASE_URL and
 * getHead(). It then gets the endpoint's Observable and hands it, with the subscriber, to the
 * inherited toSubscribe. Saving is the one method that shapes data: it turns a group Model and its
 * member list into a map that RequestBodyUtil converts into the request body. A single shared
 * instance is reached through getInstance.
 */
package com.nd.erp.receiver.service;

import android.text.TextUtils;

import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import retrofit.http.HttpClient;
import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class ReceiverMethods extends BaseHttp {
    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private ReceiverMethods() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holder idiom: the JVM initialises SingletonHolder, and so creates INSTANCE, once, on the
     * first call.
     */
    public static ReceiverMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Built anew on every call, so the base URL and head values are read again for each request
     * and no service is cached here.
     */
    private IReceiverService getService() {
        return HttpClient.retrofit(BASE_URL, getHead(), null).create(IReceiverService.class);
    }

    /**
     * 获取组织架构树状结构
     *
     * @param sOuType    部门对应类型
     * @param DepCode    获取下级
     * @param SelectedPeo 忽略的人员
     */
    public void getSelectMultPeoFromDepCodeOrCotCode(Subscriber<List<Model>> subscriber, String sOuType,
                                                     String DepCode, String SelectedPeo) {
        Observable<List<Model>> observable = getService()
                .getSelectMultPeoFromDepCodeOrCotCode(sOuType, DepCode, SelectedPeo);
        toSubscribe(observable, subscriber);
    }

    public void getSelectPersonCotAll(Subscriber<List<Model>> subscriber, String sPersonCode, String pCode,
                                      String keyword, boolean bChinese) {
        Observable<List<Model>> observable = getService().getSelectPersonCotAll(sPersonCode, pCode,
                keyword, bChinese);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取所有自定义分组
     */
    public void getSelectPersonDefinedTeam(Subscriber<List<Model>> subscriber, String sPersonCode,
                                           String pCode, String keyword, boolean bChinese) {
        Observable<List<Model>> observable = getService().getSelectPersonDefinedTeam(sPersonCode,
                pCode, keyword, bChinese);
        toSubscribe(observable, subscriber);
    }

    /**
     * 根据autoCode删除自定义分组
     *
     * @param autoCode   自定义分组 autoCode
     */
    public void delPersonDefinedTeam(Subscriber<CallResult> subscriber, String autoCode) {
        Observable<CallResult> observable = getService().delPersonDefinedTeam(autoCode);
        toSubscribe(observable, subscriber);
    }

    /**
     * 保存自定义分组
     */
    public void savePersonDefinedTeam(Subscriber<CallResult> subscriber, Model body, List<Model> people) {
        HashMap<String, Object> m = new HashMap<>();
        ArrayList<String> ps = new ArrayList<>();
        // A null or empty node code, as in a freshly built Model, is sent as AutoCode "0"; any
        // other code is sent unchanged, e.g. "123" stays "123".
        m.put("AutoCode", TextUtils.isEmpty(body.getNodeCode()) ? "0" : body.getNodeCode());
        m.put("TeamName", body.getDepName());
        // The memo is read from getTeamDemo, which the list gives and the edit screen stores the
        // memo through setTeamDemo.
        m.put("TeamDemo", body.getTeamDemo());
        // The owner is the signed-in user from ErpUserConfig, not a field of the model.
        m.put("PersonCode", ErpUserConfig.getInstance().getUserCode());
        // A null member list is treated as empty, so TeamPersonCode is still sent, as an empty
        // list.
        if (people != null) {
            // Only each member's person code is sent, in list order with duplicates kept; e.g.
            // members with codes A and B give TeamPersonCode [A, B].
            for (Model p : people) {
                ps.add(p.getPersonCode());
            }
        }
        m.put("TeamPersonCode", ps);
        Observable<CallResult> observable = getService().savePersonDefinedTeam(RequestBodyUtil.getRequestBody(m));
        toSubscribe(observable, subscriber);
    }

    /**
     * Holds the single instance; its static field is set when the class is first used, through
     * getInstance.
     */
    private static class SingletonHolder {
        private static final ReceiverMethods INSTANCE = new ReceiverMethods();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
