package com.nd.hy.android.commune.data.service;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.commune.data.model.QuestionEntry.MentoringQuestion;
import com.nd.hy.android.commune.data.service.api.CommuneApi;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.hermes.frame.loader.ModelStore;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class UserService extends BaseService {

    private static final String FIELD_USER_NAME = "userName";

    public UserService(CommuneApi api) {
        super(api);
    }

    /**
     * Logs in. On success keeps the session id (sent as MASUSS by every later request) and the user
     * name (the server's, else the one typed), and emits that user name.
     */
    public Observable<String> login(final String userName, String md5Password) {
        return unwrap(mApi.login(Config.BASE_URL, userName, md5Password))
                .map(map -> {
                    String masuss = map == null ? null : map.get("masuss");
                    String name = map == null ? null : map.get("userName");
                    if (StringUtil.isBlank(name)) {
                        name = userName;
                    }
                    UserLoginCacheWrapper.INSTANCE.setLoginMasuss(masuss);
                    AuthProvider.INSTANCE.setUserName(name);
                    return name;
                });
    }

    /**
     * Loads a page of the user's questions and stores it in ModelStore under the current user name
     * before emitting the page (start 0 first drops that user's stored questions, so a refresh
     * replaces them). Questions already stored with the same id are replaced.
     */
    public Observable<QuestionEntry.QuestionMap> questionList(final int start, int limit) {
        return unwrap(mApi.getQuestionList(Config.BASE_URL, start, limit))
                .map(map -> {
                    if (map == null) {
                        throw new BizException(0, "question list response has no data");
                    }
                    saveQuestions(start, map.getList());
                    return map;
                });
    }

    /**
     * Sends a new question to the tutors. Emits one null once the server accepted it.
     */
    public Observable<Void> submitQuestion(String content) {
        return unwrap(mApi.submitQuestion(Config.BASE_URL, content))
                .map(map -> (Void) null);
    }

    private void saveQuestions(int start, List<MentoringQuestion> questions) {
        String userName = AuthProvider.INSTANCE.getUserName();
        ProviderCriteria criteria = new ProviderCriteria(FIELD_USER_NAME, userName);
        if (start == 0) {
            ModelStore.delete(MentoringQuestion.class, criteria.getWhereClause(), criteria.getWhereParams());
        } else {
            Set<Long> storedIds = new HashSet<Long>();
            for (MentoringQuestion stored : ModelStore.query(MentoringQuestion.class,
                    criteria.getWhereClause(), criteria.getWhereParams())) {
                storedIds.add(stored.getId());
            }
            for (MentoringQuestion question : questions) {
                if (storedIds.contains(question.getId())) {
                    ModelStore.delete(MentoringQuestion.class, FIELD_USER_NAME + " = ? AND id = ?",
                            new String[]{userName, String.valueOf(question.getId())});
                }
            }
        }
        for (MentoringQuestion question : questions) {
            question.setUserName(userName);
        }
        ModelStore.insert(MentoringQuestion.class, questions);
    }
}
