/*
 * Describes one live course as shown in lists: descriptive text, teacher, schedule strings, access
 * flags, playback lengths and counts, and gs, pan and att values kept as opaque strings. Two
 * constructors fill the fields, and only the longer one sets teacherPhotoURL. The accessors then
 * read or replace fields with no validation. Two derived getters turn courseStatus (together with
 * hasVideo) and operationState into Chinese display labels, with a default label for unknown or
 * null codes.
 */
package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * Relies on default Java serialization with no declared serialVersionUID, so changing the field
 * set changes the derived UID, and copies serialized earlier no longer read back.
 */
public class LiveCourseShowDTO implements Serializable {

    /**
     * The isOneCourse, isPassword and isOver flags are exposed by accessors without the is prefix,
     * so their bean properties are oneCourse, password and over. The name password is therefore
     * shared by the boolean flag's setter and the String field's getter and setter.
     */
    private boolean isOneCourse;
    private String courseDescription;
    private String createrName;
    private boolean isPassword;
    /**
     * Held as one String; nothing here splits or parses it, and it is kept apart from the tags
     * field.
     */
    private String tagDTOList;
    private String coursePhotoPath;
    /**
     * Start and end times are plain Strings that are never parsed or compared here, so their
     * format is whatever the producer supplied.
     */
    private String endTime;
    private String password;
    private String teacherName;
    private String startTime;
    private String title;
    private boolean hasVideo;
    private String courseStatus;
    /**
     * Because ID is upper case, its accessors are getID and setID rather than getId and setId.
     */
    private long ID;
    private String gsPlan;
    private String courseTime;
    private String panToken;
    /**
     * Lengths and counts are stored exactly as given; this class neither converts units nor checks
     * that they are non-negative.
     */
    private long contentLength;
    private String gsNumber;
    private String tags;
    private long liveLength;
    /**
     * studentMaxNum and studyNumber are separate ints, and nothing here checks studyNumber against
     * the maximum.
     */
    private int studentMaxNum;
    private boolean isOver;
    private int studyNumber;
    private String attUrl;
    private int watchTimes;
    private String attToken;
    private String operationState;
    private String panUrl;
    private int courseNum;
    private long playLiveLength;
    private boolean openForEveryone;
    private String lectureDescription;
    private String gsId;
    private long teacherId;

    /**
     * Set only by the longer constructor or by the setter; the shorter constructor leaves it null,
     * and toString leaves it out.
     */
    private String teacherPhotoURL;

    public String getTeacherPhotoURL() {
        return teacherPhotoURL;
    }

    public void setTeacherPhotoURL(String teacherPhotoURL) {
        this.teacherPhotoURL = teacherPhotoURL;
    }

    /**
     * Assigns every field, with teacherPhotoURL as the last of its 36 positional arguments.
     * endTime comes before startTime in this list, and runs of same-typed parameters can be
     * swapped without a compile error.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean isPassword,
                             String tagDTOList, String coursePhotoPath, String endTime, String password,
                             String teacherName, String startTime, String title, boolean hasVideo, String courseStatus,
                             long ID, String gsPlan, String courseTime, String panToken, long contentLength,
                             String gsNumber, String tags, long liveLength, int studentMaxNum, boolean isOver,
                             int studyNumber, String attUrl, int watchTimes, String attToken, String operationState,
                             String panUrl, int courseNum, long playLiveLength, boolean openForEveryone,
                             String lectureDescription, String gsId, long teacherId, String teacherPhotoURL) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        this.teacherId = teacherId;
        this.teacherPhotoURL = teacherPhotoURL;
    }

    /**
     * Matches the full constructor minus the trailing teacherPhotoURL argument, which therefore
     * stays at its default null. The two overloads are told apart only by whether that last String
     * is passed.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean isPassword,
                             String tagDTOList, String coursePhotoPath, String endTime, String password,
                             String teacherName, String startTime, String title, boolean hasVideo, String courseStatus,
                             long ID, String gsPlan, String courseTime, String panToken, long contentLength,
                             String gsNumber, String tags, long liveLength, int studentMaxNum, boolean isOver,
                             int studyNumber, String attUrl, int watchTimes, String attToken, String operationState,
                             String panUrl, int courseNum, long playLiveLength, boolean openForEveryone,
                             String lectureDescription, String gsId, long teacherId) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        this.teacherId = teacherId;
    }


    public boolean isOneCourse() {
        return isOneCourse;
    }

    public void setOneCourse(boolean oneCourse) {
        isOneCourse = oneCourse;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public boolean isPassword() {
        return isPassword;
    }

    /**
     * Overloads setPassword(String): a boolean argument sets the isPassword flag and a String sets
     * the password text, so the argument's static type decides which field changes.
     */
    public void setPassword(boolean password) {
        isPassword = password;
    }

    public String getTagDTOList() {
        return tagDTOList;
    }

    public void setTagDTOList(String tagDTOList) {
        this.tagDTOList = tagDTOList;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the String field; the boolean flag is read through isPassword().
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    /**
     * Checks courseStatus in order. playing gives 直播中 (live now). played gives 精彩回放 (replay) when
     * hasVideo is true and 已结束 (ended) otherwise. Every other value, null included, gives 预告
     * (preview). For example, played with hasVideo false returns 已结束.
     */
    public String getNewCourseStatus() {
        if("playing".equals(courseStatus)){
            return "直播中";
        }else if("played".equals(courseStatus)){
            // hasVideo matters only in the played branch; a playing or unrecognised status ignores
            // it.
            if(hasVideo){
                return "精彩回放";
            }else{
                return "已结束";
            }
        }else{
            return "预告";
        }
    }

    /**
     * Maps six exact, case-sensitive codes to labels: toBegin, intoClass, watchVideo, over,
     * signUpDisabled and noAccess. Any other value, null included, gives 暂无状态 (no status yet), so
     * Over or a code with extra spaces falls through to that default. Only operationState is read,
     * not the isOver flag or courseStatus, so these can disagree.
     */
    public String getNewOperationState() {
        if("toBegin".equals(operationState)){
            return "即将开始";
        }else if("intoClass".equals(operationState)){
            return "进入课堂";
        }else if("watchVideo".equals(operationState)){
            return "观看录像";
        }else if("over".equals(operationState)){
            return "课程结束";
        }else if("signUpDisabled".equals(operationState)){
            return "不能报名";
        }else if("noAccess".equals(operationState)){
            return "无权观看";
        }else {
            return "暂无状态";
        }
    }


    /**
     * getNewCourseStatus computes its label on every call rather than storing it, so changing
     * courseStatus or hasVideo changes its next result.
     */
    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getGsPlan() {
        return gsPlan;
    }

    public void setGsPlan(String gsPlan) {
        this.gsPlan = gsPlan;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getPanToken() {
        return panToken;
    }

    public void setPanToken(String panToken) {
        this.panToken = panToken;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getLiveLength() {
        return liveLength;
    }

    public void setLiveLength(long liveLength) {
        this.liveLength = liveLength;
    }

    public int getStudentMaxNum() {
        return studentMaxNum;
    }

    public void setStudentMaxNum(int studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    /**
     * A stored flag, separate from courseStatus and operationState; nothing here derives any of
     * them from the others.
     */
    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }

    public String getAttToken() {
        return attToken;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public String getOperationState() {
        return operationState;
    }

    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public void setPanUrl(String panUrl) {
        this.panUrl = panUrl;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public long getPlayLiveLength() {
        return playLiveLength;
    }

    public void setPlayLiveLength(long playLiveLength) {
        this.playLiveLength = playLiveLength;
    }

    public boolean isOpenForEveryone() {
        return openForEveryone;
    }

    public void setOpenForEveryone(boolean openForEveryone) {
        this.openForEveryone = openForEveryone;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public String getGsId() {
        return gsId;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Prints every field except teacherPhotoURL in declaration order, with String values in single
     * quotes; a null String prints as 'null'.
     */
    @Override
    public String toString() {
        return "LiveCourseShowDTO{" +
                "isOneCourse=" + isOneCourse +
                ", courseDescription='" + courseDescription + '\'' +
                ", createrName='" + createrName + '\'' +
                ", isPassword=" + isPassword +
                ", tagDTOList='" + tagDTOList + '\'' +
                ", coursePhotoPath='" + coursePhotoPath + '\'' +
                ", endTime='" + endTime + '\'' +
                ", password='" + password + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", hasVideo=" + hasVideo +
                ", courseStatus='" + courseStatus + '\'' +
                ", ID=" + ID +
                ", gsPlan='" + gsPlan + '\'' +
                ", courseTime='" + courseTime + '\'' +
                ", panToken='" + panToken + '\'' +
                ", contentLength=" + contentLength +
                ", gsNumber='" + gsNumber + '\'' +
                ", tags='" + tags + '\'' +
                ", liveLength=" + liveLength +
                ", studentMaxNum=" + studentMaxNum +
                ", isOver=" + isOver +
                ", studyNumber=" + studyNumber +
                ", attUrl='" + attUrl + '\'' +
                ", watchTimes=" + watchTimes +
                ", attToken='" + attToken + '\'' +
                ", operationState='" + operationState + '\'' +
                ", panUrl='" + panUrl + '\'' +
                ", courseNum=" + courseNum +
                ", playLiveLength=" + playLiveLength +
                ", openForEveryone=" + openForEveryone +
                ", lectureDescription='" + lectureDescription + '\'' +
                ", gsId='" + gsId + '\'' +
                ", teacherId=" + teacherId +
                '}';
    }
}
