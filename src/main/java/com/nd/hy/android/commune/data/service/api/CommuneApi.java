/*
 * Declares the Retrofit calls the services use, and each returns an Observable. The base segment
 * is put into "{BaseUrl}" without URL-encoding, so any slashes in it stay path separators.
 */
package com.nd.hy.android.commune.data.service.api;

import com.nd.hy.android.commune.data.model.BaseEntry;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.protocol.ApiField;
import com.nd.hy.android.commune.data.protocol.ApiUrl;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The backend's Retrofit endpoints. baseUrl fills the "{BaseUrl}" segment of each path and is always
 * Config.BASE_URL.
 */
public interface CommuneApi {

    /**
     * Posts the user name and password as form fields. The password goes as the caller passes it,
     * and UserService supplies its md5Password; the string map carries the values that login
     * reads.
     */
    @FormUrlEncoded
    @POST(ApiUrl.POST_USER_LOGIN)
    Observable<BaseEntry<Map<String, String>>> login(@Path(value = ApiField.BASE_URL, encode = false) String baseUrl,
                                                     @Field(ApiField.USER_NAME) String userName,
                                                     @Field(ApiField.PASSWORD) String password);

    /**
     * Typed as QuestionEntry so that Gson knows the map's shape. start is an offset, and
     * UserService treats 0 as the first page.
     */
    @GET(ApiUrl.GET_QUESTION_LIST)
    Observable<QuestionEntry> getQuestionList(@Path(value = ApiField.BASE_URL, encode = false) String baseUrl,
                                              @Query(ApiField.START) int start,
                                              @Query(ApiField.LIMIT) int limit);

    /**
     * The map is ignored by the caller, so Object is enough for Gson to read the envelope.
     */
    @FormUrlEncoded
    @POST(ApiUrl.POST_QUESTION_SUBMIT)
    Observable<BaseEntry<Object>> submitQuestion(@Path(value = ApiField.BASE_URL, encode = false) String baseUrl,
                                                 @Field(ApiField.CONTENT) String content);

    /**
     * The content id query name is a literal here, not an ApiField constant.
     */
    @GET(ApiUrl.COURSE_STATICS)
    Observable<BaseEntry<Object>> courseStatics(@Path(value = ApiField.BASE_URL, encode = false) String baseUrl,
                                                @Query(ApiField.COURSE_ID) long courseId,
                                                @Query("courseContentId") long courseContentId);
}
