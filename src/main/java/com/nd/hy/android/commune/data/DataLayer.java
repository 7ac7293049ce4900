/*
 * Builds one Retrofit adapter for https plus Config.HOST with a Gson converter and creates one
 * CommuneApi proxy from it. That proxy is shared by the UserService and the CourseService, which
 * callers reach through the lazily created singleton. The cookie interceptor reads the stored
 * session id on each request, so a login made after the adapter exists takes effect on the next
 * request without rebuilding anything.
 */
package com.nd.hy.android.commune.data;

import com.google.gson.Gson;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.service.CourseService;
import com.nd.hy.android.commune.data.service.UserService;
import com.nd.hy.android.commune.data.service.api.CommuneApi;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Entry to the backend services. Every request carries the session cookie "MASUSS" of the user
 * logged in at the time it is sent.
 */
public class DataLayer {

    private static DataLayer sInstance;

    private final UserService mUserService;
    private final CourseService mCourseService;

    private DataLayer() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://" + Config.HOST)
                .setConverter(new GsonConverter(new Gson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // This runs for every request, not once at construction, so the header
                        // carries whatever session id is stored when the request is sent.
                        request.addHeader("Cookie", "MASUSS=" + UserLoginCacheWrapper.INSTANCE.getLoginMasuss());
                    }
                })
                .build();
        // Both services use this one proxy, so they share the endpoint, the converter and the
        // cookie interceptor.
        CommuneApi api = restAdapter.create(CommuneApi.class);
        mUserService = new UserService(api);
        mCourseService = new CourseService(api);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two adapters.
     */
    public static synchronized DataLayer getInstance() {
        if (sInstance == null) {
            sInstance = new DataLayer();
        }
        return sInstance;
    }

    public UserService getUserService() {
        return mUserService;
    }

    public CourseService getCourseService() {
        return mCourseService;
    }
}
