package com.nd.hy.android.commune.data.service;

import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.service.api.CommuneApi;

import rx.Observable;

public class CourseService extends BaseService {

    public CourseService(CommuneApi api) {
        super(api);
    }

    /**
     * Records that the user studies a course content. Emits one null once the server accepted it.
     */
    public Observable<Void> courseStatics(long courseId, long courseContentId) {
        return unwrap(mApi.courseStatics(Config.BASE_URL, courseId, courseContentId))
                .map(map -> (Void) null);
    }
}
