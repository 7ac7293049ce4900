package com.nd.hy.android.commune.data.model;

/**
 * Assessment state of a live class: whether it is assessed, how many take part, how many must
 * complete it and how many have.
 */
public class LiveClassResult {

    private String message;
    private int code;
    private boolean isRequired;
    private int totalCount;
    private int assessmentRequire;
    private int assessmentComplete;

    public LiveClassResult(String message, int code, boolean isRequired, int totalCount, int assessmentRequire, int assessmentComplete) {
        this.message = message;
        this.code = code;
        this.isRequired = isRequired;
        this.totalCount = totalCount;
        this.assessmentRequire = assessmentRequire;
        this.assessmentComplete = assessmentComplete;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }
}
