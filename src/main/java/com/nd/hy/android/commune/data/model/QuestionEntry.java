package com.nd.hy.android.commune.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The response of the question list: {"totalCount": int, "dtoList": {"list": [question, ...]}} in
 * the envelope's map.
 */
public class QuestionEntry extends BaseEntry<QuestionEntry.QuestionMap> {

    public static class QuestionMap {

        private int totalCount;
        private DtoList dtoList;

        /**
         * @return the number of the user's questions on all pages
         */
        public int getTotalCount() {
            return totalCount;
        }

        /**
         * @return the questions of this page (empty when the server sent none)
         */
        public List<MentoringQuestion> getList() {
            if (dtoList == null || dtoList.list == null) {
                return new ArrayList<MentoringQuestion>();
            }
            return dtoList.list;
        }
    }

    private static class DtoList {
        private List<MentoringQuestion> list;
    }

    /**
     * A question the user asked a tutor, with the answer once there is one. userName is not sent by
     * the server: it is the user the question is stored under locally.
     */
    public static class MentoringQuestion {

        private long id;
        private String content;
        private String postTime;
        private String answer;
        private String answerTime;
        private String userName;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPostTime() {
            return postTime;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
