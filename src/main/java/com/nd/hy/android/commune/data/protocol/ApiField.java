/*
 * Gathers the string constants used as parameter names, parameter values and tag or alias prefixes
 * when talking to the server. The class has no behavior, and any code can read the constants
 * directly.
 */
package com.nd.hy.android.commune.data.protocol;

public class ApiField {

    /**
     * Holds the same name as the {BaseUrl} placeholder in the relative paths of ApiUrl.
     */
    public static final String BASE_URL = "BaseUrl";

    /**
     * These tag and alias prefixes all end in an underscore and, unlike the other constants, are
     * not final. Any code can reassign them at runtime, and every later read then sees the new
     * value.
     */
    public static String TAG_CIRCLEID = "circle_";

    public static String TAG_CIRCLEID_STUDENT = "circle_student_";

    public static String TAG_CIRCLEID_MANAGER = "circle_manager_";

    public static String TAG_Reception_Student = "student_";

    public static String TAG_Reception_Manager = "manager_";

    public static String TAG_CLUSTER = "cluster_";

    public static String TAG_CLUSTER_STUDENT = "cluster_student_";

    public static String TAG_CLUSTER_MANAGER = "cluster_manager_";

    public static String ALIAS_Person = "person_";
    // ============== ApiFilter===============//
    public static final String ACTION = "action";

    public static final String TYPE = "type";

    public static final String IS_FINISHED = "isFinished";

    public static final String USER_NAME = "username";

    public static final String PASSWORD = "password";

    public static final String REALNAME = "realName";

    public static final String VERIFYCODE = "verifycode";

    public static final String contentId = "contentId";

    public static final String CATEGORY_ID = "categoryId";

    public static final String MOBILE_HASREGISTER = "hasRegister";

    public static final String MOBILE_TELL = "mobile";

    public static final String MOBILE_CURRENTTIME = "ct";

    /**
     * This key is token, which differs from ApiUrl.FIELD_TOKEN, whose value is access_token.
     */
    public static final String MOBILE_TOKEN = "token";

    public static final String SYLLABUS_ID = "syllabusId";

    public static final String DEL_SYLLABUS_RESOURCE_ID = "delsyllabusResourceId";

    public static final String PAPER_ID = "paperId";

    public static final String MOBILEVERIFYCODE = "mobileVerifycode";

    public static final String CARDNO = "cardNo";

    public static final String CARDPWD = "cardPwd";

    public static final String SOURCE = "source";

    public static final String START = "start";

    public static final String LIMIT = "limit";

    public static final String COURSE_ID = "courseId";

    public static final String newPwd = "newPwd";

    /**
     * underway, unstarted and finished are values rather than key names, interleaved with the
     * liveCourseId and recordCourseId keys.
     */
    public static final String LiveingTypeValue = "underway";

    public static final String notStartTypeValue = "unstarted";

    public static final String liveCourseId = "liveCourseId";

    public static final String recordCourseId = "recordCourseId";

    public static final String alreadyOverTypeValue = "finished";

    public static final String delcourseId = "delcourseId";

    public static final String COMMENT_ID = "courseCommentId";

    public static final String REPLY_ID = "courseCommentResponseId";

    public static final String BBS_REPE_Id = "threadCommentId";

    public static final String TALK_ID = "talkId";

    public static final String REPLY_TALK_ID = "replyTalkId";

    /**
     * courseCategoryJsonObject and saveHomeWork_jsonObject both equal jsonObject, so they cannot
     * be told apart by their value.
     */
    public static final String courseCategoryJsonObject = "jsonObject";

   public static final String categoryRemark = "categoryRemark";

    public static final String orderTag = "orderTag";

    public static final String appVersionNum = "versionNum";

    public static final String appType = "appType";


    // homework/ test
    public static final String HOMEWORK_ID = "homeworkId";

    /**
     * thesisId and the homeworkId key above match the key strings in SaveCommitHomeWork. If one
     * side changes without the other, the two sets of keys no longer agree.
     */
    public static final String yanxiu_ID = "thesisId";

    public static final String commit_uuid = "uuid";

    public static final String homework_transientuuid = "transientuuid";

    public static final String homework_files = "files";

    /**
     * Unlike its neighbors, this value repeats its own constant name rather than giving a short
     * key.
     */
    public static final String homework_titleName = "homework_titleName";

    // 讨论发布
    public static final String CIRCLE_NOTICE_ID = "circleNoticeId";

    public static final String CIRCLE_ID = "circleId";

    public static final String CLASS_TITLE = "title";

    public static final String CLASS_CONTENT = "content";


    // circle_file_Search_keyword_value
    public static final String searchValue = "searchValue";
    //saveToken
    public static final String activeToken = "activeToken";

    //存在sp的json中的key键 
    public static final String saveHomeWork_jsonObject = "jsonObject";


    //额外需要添加的参数
    public static final String IS_COMPLETED = "isCompleted";
    public static final String IS_REQUIRED = "isRequired";
    public static final String IS_NEEDMORE = "isNeedMore";
    public static final String threadId = "threadId";
    public static final String SYLLABUS_RESOURCE_IDS = "syllabusResourceIds";
    /**
     * CONTENT has the same value as CLASS_CONTENT, so either constant yields the key content.
     */
    public static final String CONTENT = "content";
    //更新讨论
    public static final String isOpenForEveryone = "isOpenForEveryone";
    //视频答题
    public static final String questionId = "questionId";
}
