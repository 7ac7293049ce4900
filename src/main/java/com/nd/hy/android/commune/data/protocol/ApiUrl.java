/*
 * Lists the server endpoints in two forms: relative path templates that start with /v1/{projectId}
 * or /{BaseUrl} and need those placeholders filled in before use, and absolute https URLs built
 * from Config.RAW_API. Most paths pick the server operation through a fixed action query
 * parameter, so any further parameters must be joined with & rather than ?. The absolute URLs are
 * fixed when the strings are evaluated. If Config.RAW_API is a compile-time constant, they are
 * also inlined into the classes that read them, so a change of host means recompiling those
 * classes.
 */
package com.nd.hy.android.commune.data.protocol;

import com.nd.hy.android.commune.data.base.Config;

public class ApiUrl {


    /**
     * The two /v1 templates use a {projectId} placeholder instead of {BaseUrl}, so they need a
     * different value substituted.
     */
    public static final String GET_PROJECT_INFO = "/v1/{projectId}/app/getprojectinfo";

    public static final String GET_PROJECT_SETTING = "/v1/{projectId}/project/setting";

    /**
     * {BaseUrl} is the first path segment here, and its name matches the value held in
     * ApiField.BASE_URL.
     */
    public static final String POST_USER_LOGIN = "/{BaseUrl}/login.do";


    /**
     * This is not an endpoint but the parameter name access_token, kept next to the login and
     * logout paths.
     */
    public static final String FIELD_TOKEN = "access_token";

    public static final String POST_USER_LOGOUT = "/{BaseUrl}/mobilelogout.do";

    /**
     * The action parameter is already in the template, so the rest of the query has to follow with
     * &.
     */
    public static final String POST_USER_CHANGE_PWD = "/{BaseUrl}/accountForMobile.do?action=changePwd";

    /*
     *   ****************** CMS URL ***************************************
     */
    public static final String GET_RECOMMEND_ARTICLE_LIST = "/v1/{projectId}/cms/getrecommendarticlelist";

    public static final String GET_CATALOG_TYPE_LIST = "/v1/{projectId}/cms/getcatalogtypelist";

    /**
     * This one points at a PHP script under the same {BaseUrl} segment instead of a .do handler.
     */
    public static final String GET_COMMON_ARTICLE_LIST = "/{BaseUrl}/e/admin/ListsNews.php";

    /*
    *   ****************** CMS URL ***************************************
    */

    public static final String Send_SMS_LOOPJ  = "https://" + Config.RAW_API +"/accountForMobile.do?action=getMobileVerificationCode";

    public static final String REGISTER_LOOPJ  = "https://" + Config.RAW_API +"/customRegisterFromMobile.do";

    public static final String Verification_verification_CODE  = "https://" + Config.RAW_API +"/accountForMobile.do?action=checkMobileVerificationCode";

    public static final String UPDATE_PASSWORD  = "https://" + Config.RAW_API +"/accountForMobile.do?action=resetPwd";

    public static final String UseLearningCard  = "https://" + Config.RAW_API +"/accountForMobile.do?action=useCourseCard";

    /**
     * Uses the same getMyCourseList action as the GET_MY_COURSE_LIST template further down, once
     * as an absolute URL and once as a relative path.
     */
    public static final String getLiveList  = "https://" + Config.RAW_API +"/courseForMobile.do?action=getMyCourseList";

    public static final String getLiveLiveList  = "https://" + Config.RAW_API +"/courseForMobile.do?action=getLiveCourseByParams";

    public static final String getLiveDetail  = "https://" + Config.RAW_API +"/courseForMobile.do?action=getStuLiveCourseInfoForMobile";

    public static final String enterLive  = "https://" + Config.RAW_API +"/courseForMobile.do?action=enterLiveCourseForMobile";

    public static final String EnterRecordCourseForMobile  = "https://" + Config.RAW_API +"/courseForMobile.do?action=enterRecordCourseForMobile";

    /**
     * Requests the same getMyClusterDtoList action as the GET_MY_CLUSTER_LIST template below.
     */
    public static final String cluster_circle_test  = "https://" + Config.RAW_API +"/circleForMobile.do?action=getMyClusterDtoList";

    /*
    *   ****************** Course URL ***************************************
    */

    //课堂评论
    public static final String ClassDiscuss_Comment  = "https://" + Config.RAW_API +"/circleForMobile.do?action=publishThread";

    public static final String ClassDiscuss_deleteComment  = "https://" + Config.RAW_API +"/circleForMobile.do?action=deleteThread";

    //获取课堂评论
    public static final String getClassDiscuss  = "https://" + Config.RAW_API +"/circleForMobile.do?action=getCircleThreadList";

    public static final String getClassDiscussDetail  = "https://" + Config.RAW_API +"/circleForMobile.do?action=getCircleThreadInfo";

    /**
     * Replies are published through publishCThreadComment and removed through deleteThreadComment,
     * separately from the thread-level publishThread and deleteThread actions.
     */
    public static final String classDiscussReplies  = "https://" + Config.RAW_API +"/circleForMobile.do?action=publishCThreadComment";

    public static final String classDiscussReplies_delete  = "https://" + Config.RAW_API +"/circleForMobile.do?action=deleteThreadComment";

    /*
    *   ****************** Course URL ***************************************
    */

    /*
    *   ****************** message Push  ***************************************
    */

    public static final String getMessagePushList  = "https://" + Config.RAW_API +"/accountForMobile.do?action=getSystemMessagesList";

    public static final String getMessagePushListDetail  = "https://" + Config.RAW_API +"/accountForMobile.do?action=getMySystemMessageInfo";

    public static final String getMessagePushNotRead  = "https://" + Config.RAW_API +"/accountForMobile.do?action=getUnreadMySystemMessageCount";

    /*
    *   ****************** message Push End ***************************************
    */

    public static final String Send_SMS = "/{BaseUrl}/accountForMobile.do?action=getMobileVerificationCode";

    /**
     * Send_SMS requests the same getMobileVerificationCode action as Send_SMS_LOOPJ, but as a
     * {BaseUrl} template instead of an absolute URL.
     */
    public static final String getSelectionCourseModuleList = "/{BaseUrl}/courseForMobile.do?action=getSelectionCourseModuleList";

    //版本更新
    public static final String versionUpdate = "https://" + Config.RAW_API + "/accountForMobile.do?action=checkAPPVersion";

    //作业评测
    public static final String homework_list = "https://" + Config.RAW_API + "/courseForMobile.do?action=getCircleHomeworkList";
    //演习测试
    public static final String yanxiu_list = "https://" + Config.RAW_API + "/courseForMobile.do?action=getCircleThesisList";

    /**
     * Homework and thesis endpoints come in parallel pairs for the list, topic detail, save and
     * submit steps, and each pair differs only in the action value.
     */
    public static final String homework_detail_list = "https://" + Config.RAW_API + "/courseForMobile.do?action=getHomeworkTopicsList";

    public static final String yanxiu_detail_list = "https://" + Config.RAW_API + "/courseForMobile.do?action=getThesisTopicsList";

    //作业上传文件
    public static final String homework_upload = "https://" + Config.RAW_API + "/courseForMobile.do?action=uploadAttechment";

    /**
     * Uploading and deleting an attachment use the same courseForMobile.do handler with different
     * action values, and this class declares no separate thesis variant for either.
     */
    public static final String homework_upload_delete = "https://" + Config.RAW_API + "/courseForMobile.do?action=deleteAttechment";

    /**
     * Saving and submitting are separate actions, saveHomework and submitHomework, so storing
     * progress and handing in work reach different operations.
     */
    public static final String save_homeWork = "https://" + Config.RAW_API + "/courseForMobile.do?action=saveHomework";

    public static final String save_yanxiu = "https://" + Config.RAW_API + "/courseForMobile.do?action=saveThesis";

    public static final String commit_homeWork = "https://" + Config.RAW_API +"/courseForMobile.do?action=submitHomework";

    public static final String commit_yanxiu = "https://" + Config.RAW_API + "/courseForMobile.do?action=submitThesis";

    //频道 课堂
    public static final String GET_MY_CLUSTER_LIST = "/{BaseUrl}/circleForMobile.do?action=getMyClusterDtoList";

    public static final String GET_STUDENT_LIST = "/{BaseUrl}/circleForMobile.do?action=getStudentListBycircleId";

    public static final String GET_QUESTION_LIST = "/{BaseUrl}/circleForMobile.do?action=getMyMentoringQuestionForMobile";

    public static final String GET_NOCTICE_PLAN_DETAIL = "/{BaseUrl}/circleForMobile.do?action=getCircleNoticeInfo";

    public static final String GET_NOCTICE_PLAN = "/{BaseUrl}/circleForMobile.do?action=getCircleNoticeForMobile";

    public static final String GET_STUDY_PORTFOLIO = "/{BaseUrl}/circleForMobile.do?action=getMyAssessmentInfoForMobile";

    public static final String POST_QUESTION_SUBMIT  = "/{BaseUrl}/circleForMobile.do?action=submitMentoringQuestionForMobile";

    public static final String DELETE_TALK = "/{BaseUrl}/accountForMobile.do?action=deleteTalk";

    public static final String REPLY_COMMENT="/{BaseUrl}/courseForMobile.do?action=postCourseDiscussResponse";

    public static final String ADD_COMMENT="/{BaseUrl}/courseForMobile.do?action=postCourseDiscuss";

    public static final String COURSE_STATICS="/{BaseUrl}/courseForMobile.do?action=courseStatics";

    /**
     * Avatar upload sits under accountForMobile.do, unlike the course comment actions around it,
     * which use courseForMobile.do.
     */
    public static final String CHANGE_USER_AVATAR="/{BaseUrl}/accountForMobile.do?action=uploadAccountPhoto";

    public static final String DELETE_COMMENT="/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscuss";

    public static final String DELETE_REPLY="/{BaseUrl}/courseForMobile.do?action=deleteCourseDiscussResponse";

    public static final String DELETE_TALK_COMMENT="/{BaseUrl}/accountForMobile.do?action=delReplyTalk";

    //资源选课提交数据
    public static final String SAVE_RESOURCE_SELECTION = "/{BaseUrl}/courseForMobile.do?action=saveResourceSelection";

    /**
     * Deleting a resource selection and checking the result of that deletion are separate actions.
     */
    public static final String DEL_RESOURCE_SELECTION = "/{BaseUrl}/courseForMobile.do?action=deletResourceSelection";

    public static final String JUDGE_DEL_RES_SELECTION_RESULT = "/{BaseUrl}/courseForMobile.do?action=judgeDeletResourceSelectionResult";

    public static final String GET_RES_SELECTION_COURSE = "/{BaseUrl}/courseForMobile.do?action=getgResourceSelectionCourse";

    public static final String GET_SELECTION_COURSE_CATEGORY_LIST = "/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList";

    public static final String GET_SELECTED_COURSE_LENGTH = "/{BaseUrl}/courseForMobile.do?action=getSelectedCourseLength";

    public static final String GET_MY_COURSE_LIST = "/{BaseUrl}/courseForMobile.do?action=getMyCourseList";

    public static final String GET_COURSE_INFO = "/{BaseUrl}/courseForMobile.do?action=getCourseInfo";

    public static final String GET_ONE_COURSE_CONTENT = "/{BaseUrl}/courseForMobile.do?action=getOneCourseContentInfo";

    public static final String GET_COURSE_COMMENT = "/{BaseUrl}/courseForMobile.do?action=getCourseDiscussList";

    /**
     * Offline and online study progress are reported to two different actions.
     */
    public static final String OFFLINE_STUDY_PROGRESS = "/{BaseUrl}/courseForMobile.do?action=offLineCourseStudyLogForMobile";

    public static final String ONLINE_STUDY_PROGRESS = "/{BaseUrl}/courseForMobile.do?action=onLinecourseStudyLogForMobile";

    public static final String WRITE_TALK = "/{BaseUrl}/accountForMobile.do?action=publishTalk";

    public static final String SEARCH_USER_FROM_HUANXIN = "/{BaseUrl}/accountForMobile.do?action=searchUserFromHuanxin";

    public static final String JUST_IS_MY_FRIEND = "/{BaseUrl}/accountForMobile.do?action=isFriend";

    public static final String GET_TALK_LIST = "/{BaseUrl}/accountForMobile.do?action=getTalksList";

    /**
     * GET_MY_BUDDY_LIST and GET_FRIEND_LIST below hold the identical path, so either name sends
     * the same request.
     */
    public static final String GET_MY_BUDDY_LIST = "/{BaseUrl}/accountForMobile.do?action=getMyBuddyList";

    public static final String TALK_DETAIL = "/{BaseUrl}/accountForMobile.do?action=getTalk";

    public static final String PRAISE_TALK = "/{BaseUrl}/accountForMobile.do?action=upTalk";

    public static final String REPLY_TALK = "/{BaseUrl}/accountForMobile.do?action=replyTalk";

    public static final String GET_FRIEND_LIST = "/{BaseUrl}/accountForMobile.do?action=getMyBuddyList";
}
