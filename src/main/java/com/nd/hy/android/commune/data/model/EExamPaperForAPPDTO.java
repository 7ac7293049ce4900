/*
 * Holds one paper and its topics as loaded, filled only by the constructor. id and homeworkId are
 * kept apart, and uuid is the value that saving and submitting answers refer to.
 */
package com.nd.hy.android.commune.data.model;

import java.util.List;

/**
 * A homework or thesis paper with its topics. uuid identifies the user's answer sheet for saving and
 * submitting.
 */
public class EExamPaperForAPPDTO {

    private long id;
    private long homeworkId;
    private String title;
    private String introduce;
    /**
     * Both scores are doubles, so fractional marks survive: 7.5 out of 10 stays 7.5 and is not
     * rounded.
     */
    private double totalScore;
    private double userScore;
    /**
     * Kept as the server's text; no state is derived from it here.
     */
    private String examStatus;
    /**
     * Stored as passed and returned as is, so a change made through the getter shows in every
     * holder of that list.
     */
    private List<EExamTopicDTO> examTopicDTOsList;
    private String teacherReview;
    private String uuid;

    public EExamPaperForAPPDTO(long id, long homeworkId, String title, String introduce, double totalScore, double userScore,
                               String examStatus, List<EExamTopicDTO> examTopicDTOsList, String teacherReview, String uuid) {
        this.id = id;
        this.homeworkId = homeworkId;
        this.title = title;
        this.introduce = introduce;
        this.totalScore = totalScore;
        this.userScore = userScore;
        this.examStatus = examStatus;
        this.examTopicDTOsList = examTopicDTOsList;
        this.teacherReview = teacherReview;
        this.uuid = uuid;
    }

    public long getId() {
        return id;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public double getUserScore() {
        return userScore;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public List<EExamTopicDTO> getExamTopicDTOsList() {
        return examTopicDTOsList;
    }

    public String getTeacherReview() {
        return teacherReview;
    }

    public String getUuid() {
        return uuid;
    }
}
