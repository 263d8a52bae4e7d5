/*
 * Retrofit declarations for the file rename, delete, move, copy and trend endpoints under
 * libchoose, libdoc and libdocVer. Each returns an Observable of the HttpResult envelope, which
 * FileHttpMethods unwraps.
 */
package com.nd.cloudoffice.enterprise.file.service;

import com.nd.cloudoffice.enterprise.file.entity.FileCopyModel;
import com.nd.cloudoffice.enterprise.file.entity.FileTrendModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit.http.entity.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface IFileService {
    @PUT("libchoose/dirs/docname")
    Observable<HttpResult<String>> updateFileName(@Query("docName") String docName, @Query("dirNo") long dirNo, @Query("docId") long docId);

    /**
     * A DELETE that carries the ids only in the docIds query string.
     */
    @DELETE("libchoose/dirsdocs")
    Observable<HttpResult<String>> deleteFile(@Query("docIds") String docIds);

    @GET("libchoose/dirs/docnames")
    Observable<HttpResult<List<FileCopyModel>>> getMoveFileName(@Query("dirNo") long dirNo, @Query("docIds") String docIds, @Query("dirIds") String dirIds, @Query("type") int type);

    /**
     * The parent directory number goes in the query string, and the entries go in the caller-built
     * body.
     */
    @POST("libchoose/dirs/docmoves")
    Observable<HttpResult<String>> moveFile(@Query("parDirNo") long parDirNo, @Body RequestBody requestBody);

    @POST("libchoose/dirs/doccopys ")
    Observable<HttpResult<String>> copyFile(@Query("parDirNo") long parDirNo, @Body RequestBody requestBody);

    @POST("libdoc/doc/trends")
    Observable<HttpResult<List<FileTrendModel>>> getTrends(@Body RequestBody requestBody);

    @POST("libdoc/join/discuss")
    Observable<HttpResult<Object>> discuss(@Body RequestBody requestBody);

    /**
     * A GET request that deletes one trend, with its id in the query string.
     */
    @GET("libdocVer/deleteTrendById")
    Observable<HttpResult<Object>> deleteTrendById(@Query("trendId") long trendId);

}
