/*
 * Holds one question of a paper as loaded. The question's reference answer and full score sit
 * beside the user's answer, that answer's id and the score the user got, plus the files the user
 * attached.
 */
package com.nd.hy.android.commune.data.model;

import java.util.List;

/**
 * One question of a paper with the user's answer, score and attached files.
 */
public class EQuestionDTO {

    private long id;
    private String type;
    private String typeView;
    private String content;
    private String shortContent;
    private String answer;
    /**
     * score is what the question is worth and accountScore is what the user earned: with score 5.0
     * and accountScore 3.5, the user lost 1.5 points.
     */
    private double score;
    private int rank;
    /**
     * Identifies the user's stored answer, separate from the question id.
     */
    private long accountAnswerId;
    private String accountAnswer;
    private double accountScore;
    /**
     * Carried as given; nothing here reads or checks it.
     */
    private String transientuuid;
    /**
     * Stored as passed and returned as is, so edits through the getter reach the caller's list,
     * and it is null if null was passed.
     */
    private List<FileUpload> fileUploadList;

    /**
     * Thirteen arguments in field order. answer and accountAnswer, and score and accountScore,
     * share a type, so swapping them still compiles.
     */
    public EQuestionDTO(long id, String type, String typeView, String content, String shortContent, String answer, double score, int rank,
                        long accountAnswerId, String accountAnswer, double accountScore, String transientuuid, List<FileUpload> fileUploadList) {
        this.id = id;
        this.type = type;
        this.typeView = typeView;
        this.content = content;
        this.shortContent = shortContent;
        this.answer = answer;
        this.score = score;
        this.rank = rank;
        this.accountAnswerId = accountAnswerId;
        this.accountAnswer = accountAnswer;
        this.accountScore = accountScore;
        this.transientuuid = transientuuid;
        this.fileUploadList = fileUploadList;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeView() {
        return typeView;
    }

    public String getContent() {
        return content;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getAnswer() {
        return answer;
    }

    public double getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public long getAccountAnswerId() {
        return accountAnswerId;
    }

    public String getAccountAnswer() {
        return accountAnswer;
    }

    public double getAccountScore() {
        return accountScore;
    }

    public String getTransientuuid() {
        return transientuuid;
    }

    public List<FileUpload> getFileUploadList() {
        return fileUploadList;
    }
}
