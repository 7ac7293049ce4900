/*
 * Carries the values of one saved or submitted homework answer together with the JSON key names
 * they belong under, so a caller can build the request object from getter pairs such as
 * getJsonKey_score and getJsonValue_score. The key names are fixed for every instance, while the
 * values are set by the constructor and may be replaced through the setters. The topicList,
 * questionDTOs and thesisId keys have no value field in this class, so their contents must come
 * from elsewhere when the JSON is assembled.
 */
package com.nd.hy.android.commune.data.model;

public class SaveCommitHomeWork {

    /**
     * These are final instance fields rather than static constants, so every object holds the same
     * fixed strings and none of them can change after construction.
     */
    private final String jsonKey_homeworkId = "homeworkId";
    private final String jsonKey_topicList = "topicList";
    private final String jsonKey_topicId = "topicId";
    private final String jsonKey_questionDTOs = "questionDTOs";
    private final String jsonKey_id = "id";
    private final String jsonKey_accountAnswer = "accountAnswer";
    private final String jsonKey_contentIds = "contentIds";
    private final String jsonKey_fileNames = "fileNames";
    private final String jsonKey_score = "score";
    /**
     * Its getter is spelled getJsonKEY_thesisId with uppercase KEY, unlike the other key getters.
     */
    private final String jsonKEY_thesisId ="thesisId";

    private String jsonValue_homeworkId;
    private String jsonValue_topicId;
    /**
     * The answer id is a long, while the homework and topic ids are kept as strings.
     */
    private long jsonValue_id;
    private String jsonValue_accountAnswer;
    private String jsonValue_contentIds;
    private String jsonValue_fileNames;
    private double jsonValue_score ;

    /**
     * Stores every argument as given, in parameter order, with no null or range checks; a null
     * string stays null until a setter replaces it.
     */
    public SaveCommitHomeWork(String jsonValue_homeworkId,String jsonValue_topicId,long jsonValue_id,String jsonValue_accountAnswer,String jsonValue_contentIds,String jsonValue_fileNames,double jsonValue_score){
        this.jsonValue_homeworkId = jsonValue_homeworkId;
        this.jsonValue_topicId = jsonValue_topicId;
        this.jsonValue_id = jsonValue_id;
        this.jsonValue_accountAnswer = jsonValue_accountAnswer;
        this.jsonValue_contentIds = jsonValue_contentIds;
        this.jsonValue_fileNames = jsonValue_fileNames;
        this.jsonValue_score = jsonValue_score;
    }

    public String getJsonKEY_thesisId() {
        return jsonKEY_thesisId;
    }

    public String getJsonKey_homeworkId() {
        return jsonKey_homeworkId;
    }

    public String getJsonKey_topicList() {
        return jsonKey_topicList;
    }

    public String getJsonKey_topicId() {
        return jsonKey_topicId;
    }

    public String getJsonKey_questionDTOs() {
        return jsonKey_questionDTOs;
    }

    public String getJsonKey_id() {
        return jsonKey_id;
    }

    public String getJsonKey_accountAnswer() {
        return jsonKey_accountAnswer;
    }

    public String getJsonKey_contentIds() {
        return jsonKey_contentIds;
    }

    public String getJsonKey_fileNames() {
        return jsonKey_fileNames;
    }

    public String getJsonKey_score() {
        return jsonKey_score;
    }

    public String getJsonValue_homeworkId() {
        return jsonValue_homeworkId;
    }

    public void setJsonValue_homeworkId(String jsonValue_homeworkId) {
        this.jsonValue_homeworkId = jsonValue_homeworkId;
    }

    public String getJsonValue_topicId() {
        return jsonValue_topicId;
    }

    public void setJsonValue_topicId(String jsonValue_topicId) {
        this.jsonValue_topicId = jsonValue_topicId;
    }

    public long getJsonValue_id() {
        return jsonValue_id;
    }

    public void setJsonValue_id(long jsonValue_id) {
        this.jsonValue_id = jsonValue_id;
    }

    public String getJsonValue_accountAnswer() {
        return jsonValue_accountAnswer;
    }

    public void setJsonValue_accountAnswer(String jsonValue_accountAnswer) {
        this.jsonValue_accountAnswer = jsonValue_accountAnswer;
    }

    public String getJsonValue_contentIds() {
        return jsonValue_contentIds;
    }

    public void setJsonValue_contentIds(String jsonValue_contentIds) {
        this.jsonValue_contentIds = jsonValue_contentIds;
    }

    public String getJsonValue_fileNames() {
        return jsonValue_fileNames;
    }

    public void setJsonValue_fileNames(String jsonValue_fileNames) {
        this.jsonValue_fileNames = jsonValue_fileNames;
    }

    public double getJsonValue_score() {
        return jsonValue_score;
    }

    public void setJsonValue_score(double jsonValue_score) {
        this.jsonValue_score = jsonValue_score;
    }

    @Override
    public String toString() {
        // Lists only the value fields, not the key names, and wraps string values in single
        // quotes, so a null answer prints as jsonValue_accountAnswer='null' and a score of 5
        // prints as jsonValue_score=5.0.
        return "SaveCommitHomeWork{" +
                "jsonValue_homeworkId='" + jsonValue_homeworkId + '\'' +
                ", jsonValue_topicId='" + jsonValue_topicId + '\'' +
                ", jsonValue_id=" + jsonValue_id +
                ", jsonValue_accountAnswer='" + jsonValue_accountAnswer + '\'' +
                ", jsonValue_contentIds='" + jsonValue_contentIds + '\'' +
                ", jsonValue_fileNames='" + jsonValue_fileNames + '\'' +
                ", jsonValue_score=" + jsonValue_score +
                '}';
    }
}
