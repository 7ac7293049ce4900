/*
 * Carries one piece of course content as a plain serializable value object: title, type,
 * conversion status, study length and progress, video address and ccvid. All state lives in the
 * fields. The all-arguments constructor fills every field, and the accessors read or replace them
 * one at a time with no checks, so null strings and any numeric values pass through unchanged.
 * Values that look numeric, such as study length and progress, are kept as Strings and never
 * parsed here.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Relies on default Java serialization with no declared serialVersionUID, so the runtime derives
 * one from the class shape. Adding, removing or retyping a field changes it, and copies serialized
 * before the change no longer deserialize.
 */
public class CourseContentForMobileDTO implements Serializable {

    private long courseContentId;
    private String contentTitle;
    private String contentType;
    private int timesLeft;
    private String convertStatus;
    /**
     * This field and Length differ from their setter parameters only by the capital first letter,
     * which is why the setters and the constructor can assign them without this.
     */
    private String CourseContentPhoto;
    private String studyLength;
    private String Length;
    private long courseId;
    private String studyProgress;
    private String videoUrl;
    private String ccvid;

    /**
     * The field keeps its is prefix, but the accessors use the JavaBeans boolean form, so the bean
     * property they expose is useGsRecordCourse.
     */
    private boolean isUseGsRecordCourse;

    public boolean isUseGsRecordCourse() {
        return isUseGsRecordCourse;
    }

    public void setUseGsRecordCourse(boolean useGsRecordCourse) {
        isUseGsRecordCourse = useGsRecordCourse;
    }

    public long getCourseContentId() {
        return courseContentId;
    }

    public void setCourseContentId(long courseContentId) {
        this.courseContentId = courseContentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public String getCourseContentPhoto() {
        return CourseContentPhoto;
    }

    /**
     * Renaming the parameter to exactly CourseContentPhoto would shadow the field and turn this
     * line into a self-assignment.
     */
    public void setCourseContentPhoto(String courseContentPhoto) {
        CourseContentPhoto = courseContentPhoto;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    /**
     * Arguments are positional, and several neighbours share a type, so swapping studyLength and
     * length, for example, still compiles and stores each value in the other's field.
     */
    public CourseContentForMobileDTO(long courseContentId, String contentTitle, String contentType, int timesLeft,
                                     String convertStatus, String courseContentPhoto, String studyLength, String length,
                                     long courseId, String studyProgress, String videoUrl, String ccvid, boolean isUseGsRecordCourse) {
        this.courseContentId = courseContentId;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.timesLeft = timesLeft;
        this.convertStatus = convertStatus;
        CourseContentPhoto = courseContentPhoto;
        this.studyLength = studyLength;
        Length = length;
        this.courseId = courseId;
        this.studyProgress = studyProgress;
        this.videoUrl = videoUrl;
        this.ccvid = ccvid;
        this.isUseGsRecordCourse =isUseGsRecordCourse;
    }

    /**
     * Prints every field except isUseGsRecordCourse, so two objects that differ only in that flag
     * print the same text.
     */
    @Override
    public String toString() {
        return "CourseContentForMobileDTO{" +
                "courseContentId=" + courseContentId +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", timesLeft=" + timesLeft +
                ", convertStatus='" + convertStatus + '\'' +
                ", CourseContentPhoto='" + CourseContentPhoto + '\'' +
                ", studyLength='" + studyLength + '\'' +
                ", Length='" + Length + '\'' +
                ", courseId=" + courseId +
                ", studyProgress='" + studyProgress + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", ccvid='" + ccvid + '\'' +
                '}';
    }
}
