/*
 * Describes one homework item for the app and turns its raw homeworkStatus code into display text.
 * The recognised codes are unscore, scored, unsave and saved. Three derived getters map them to a
 * submission label, a score label and an action label. Any other value, null included, makes all
 * three return an empty string.
 */
package com.nd.hy.android.commune.data.model;

public class EHomeworkForAPPDTO {
    private int totalCount;
    private long id;
    private long paperId;
    private String title;
    private String introduce;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getReAnswerReason() {
        return reAnswerReason;
    }

    public void setReAnswerReason(String reAnswerReason) {
        this.reAnswerReason = reAnswerReason;
    }

    /**
     * The empty-string initializer runs before the constructor body, and the constructor then
     * overwrites it with its argument. An object built through that constructor therefore holds
     * whatever was passed, null included.
     */
    private String reAnswerReason = "";

    private double totalScore;
    private double userScore;
    private String homeworkStatus;

    private boolean isReAnswer;

    public boolean isReAnswer() {
        return isReAnswer;
    }

    public void setReAnswer(boolean reAnswer) {
        isReAnswer = reAnswer;
    }

    public EHomeworkForAPPDTO(int totalCount, long id, long paperId, String title, String introduce,
                              double totalScore, double userScore, String homeworkStatus, String reAnswerReason, boolean isReAnswer) {
        this.totalCount = totalCount;
        this.id = id;
        this.paperId = paperId;
        this.title = title;
        this.introduce = introduce;
        this.totalScore = totalScore;
        this.userScore = userScore;
        this.homeworkStatus = homeworkStatus;
        this.reAnswerReason = reAnswerReason;
        this.isReAnswer = isReAnswer;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * The float argument widens to double, so a value set here carries only float precision; 0.1f
     * is stored as about 0.10000000149.
     */
    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    /**
     * Calling equals on the literal keeps a null status from throwing. scored and unscore both
     * give 已提交 (submitted), and unsave and saved both give 未提交 (not submitted).
     */
    public String getRealHomeworkStatus() {
        if (("unscore".equals(homeworkStatus)) || "scored".equals(homeworkStatus)) {
            return "已提交";
        } else if ("unsave".equals(homeworkStatus)) {
            return "未提交";
        } else if ("saved".equals(homeworkStatus)) {
            return "未提交";
        } else {
            return "";
        }
    }

    /**
     * Only the scored state shows a number. A userScore of 85.5 gives "85.5", and 90 gives "90.0",
     * because String.valueOf(double) keeps the trailing .0. unscore gives 未评阅 (not reviewed).
     */
    public String getRealHomeworkScore() {
        if ("unscore".equals(homeworkStatus)) {
            return "未评阅";
        } else if ("scored".equals(homeworkStatus)) {
            return String.valueOf(userScore);
        } else if ("unsave".equals(homeworkStatus)) {
            return "未提交";
        } else if ("saved".equals(homeworkStatus)) {
            return "未提交";
        } else {
            return "";
        }

    }

    /**
     * These labels are public, static and not final, so reassigning either one changes what
     * getDetailWrite returns for every instance.
     */
    public static String detail = "详情";
    public static String write = "撰写";

    public String getDetailWrite() {
        if ("unscore".equals(homeworkStatus) || "scored".equals(homeworkStatus)) {
            return detail;
        } else if ("unsave".equals(homeworkStatus)) {
            return write;
        } else if ("saved".equals(homeworkStatus)) {
            return write;
        } else {
            return "";
        }
    }

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }
}
