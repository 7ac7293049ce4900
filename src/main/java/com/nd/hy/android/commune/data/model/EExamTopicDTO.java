/*
 * Holds one exam topic: its id, name, total score, rank and the questions under it. All of it is
 * set in one constructor call and then read or changed through plain accessors with no checks.
 */
package com.nd.hy.android.commune.data.model;

import java.util.List;

public class EExamTopicDTO {

    private long id;
    private String name;
    private double totalScore;
    private int rank;
    /**
     * The constructor and the setter store the caller's list reference as given, so later changes
     * to that list show through here, and a null list stays null.
     */
    private List<EQuestionDTO> eQuestionDTOList;
    /**
     * Set on its own; nothing in this class keeps it equal to eQuestionDTOList.size().
     */
    private int questionTotalCnt;


    public EExamTopicDTO(long id, String name, double totalScore, int rank, List<EQuestionDTO> eQuestionDTOList, int questionTotalCnt) {
        this.id = id;
        this.name = name;
        this.totalScore = totalScore;
        this.rank = rank;
        this.eQuestionDTOList = eQuestionDTOList;
        this.questionTotalCnt=questionTotalCnt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<EQuestionDTO> geteQuestionDTOList() {
        return eQuestionDTOList;
    }

    public void seteQuestionDTOList(List<EQuestionDTO> eQuestionDTOList) {
        this.eQuestionDTOList = eQuestionDTOList;
    }

    public int getQuestionTotalCnt() {
        return questionTotalCnt;
    }

    public void setQuestionTotalCnt(int questionTotalCnt) {
        this.questionTotalCnt = questionTotalCnt;
    }

    /**
     * The list is joined by string concatenation, which prints null for a null list.
     */
    @Override
    public String toString() {
        return "EExamTopicDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", totalScore=" + totalScore +
                ", rank=" + rank +
                ", eQuestionDTOList=" + eQuestionDTOList +
                ", questionTotalCnt=" + questionTotalCnt +
                '}';
    }
}
