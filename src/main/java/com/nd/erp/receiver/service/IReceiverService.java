/*
 * Retrofit declaration of the receiver web endpoints, each returning an RxJava Observable. Three
 * GET calls return lists of Model: organisation tree nodes below a department code, the
 * getSelectPersonCotAll list, and the person's custom groups. The last two take a keyword and a
 * bChinese flag. Two POST calls return a CallResult: one deletes a group by autoCode, sent as a
 * query parameter, and one saves a group from a prebuilt request body. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates the proxy.
 */
package com.nd.erp.receiver.service;

import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Only an interface: Retrofit builds the implementation at runtime, and ReceiverMethods creates a
 * fresh proxy of it for each call.
 */
public interface IReceiverService {

    /**
     * 获取组织架构树状结构
     *
     * @param sOuType    部门对应类型
     * @param DepCode    获取下级
     * @param SelectedPeo 忽略的人员
     * @return 节点集合
     */
    @GET("getSelectMultPeoFromDepCodeOrCotCode")
    Observable<List<Model>> getSelectMultPeoFromDepCodeOrCotCode(@Query("sOuType") String sOuType,
                                                       @Query("DepCode") String DepCode,
                                                       @Query("SelectedPeo") String SelectedPeo);

    /**
     * Takes the same four query parameters as getSelectPersonDefinedTeam, with bChinese sent as
     * its boolean text, true or false.
     */
    @GET("getSelectPersonCotAll")
    Observable<List<Model>> getSelectPersonCotAll(@Query("sPersonCode") String sPersonCode,
                                                  @Query("pCode") String pCode, @Query("keyword") String keyword,
                                                  @Query("bChinese") boolean bChinese);

    /**
     * 获取所有自定义分组
     */
    @GET("getSelectPersonDefinedTeam")
    Observable<List<Model>> getSelectPersonDefinedTeam(@Query("sPersonCode") String sPersonCode,
                                                       @Query("pCode") String pCode, @Query("keyword") String keyword,
                                                       @Query("bChinese") boolean bChinese);

    /**
     * 根据autoCode删除自定义分组
     *
     * @param autoCode 自定义分组 autoCode
     */
    @POST("delPersonDefinedTeam")
    Observable<CallResult> delPersonDefinedTeam(@Query("autoCode") String autoCode);

    /**
     * 保存自定义分组
     */
    @POST("savePersonDefinedTeam")
    Observable<CallResult> savePersonDefinedTeam(@Body RequestBody body);

}
