/*
 * Tests HttpTool's static parsers by building server responses as single-quoted JSON and checking
 * the models each parser returns. The helpers j, resp, ok and list build the usual envelope of
 * Code, Message and Data.map. assertReads then uses reflection to match every scalar key of the
 * input to the model getter of the same name. Besides the happy path, each test feeds empty lists,
 * missing keys or malformed text and checks whether the parser gives null, an empty list or
 * default values.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import com.nd.hy.android.commune.data.model.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import static com.nd.hy.android.edu.study.commune.view.util.HttpTool.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/**
 * The Robolectric runner supplies working Android framework classes, org.json among them, so these
 * tests run on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpToolTest {

    /** The test JSON uses single quotes; this turns them into double quotes. */
    private static String j(String s) {
        // Every apostrophe becomes a double quote, so no test value can contain one; for example,
        // {'a':'b'} becomes {"a":"b"}.
        return s.replace('\'', '"');
    }

    private static String resp(int code, String map) {
        return j("{'Code':" + code + ",'Message':'msg','Data':{'map':{" + map + "}}}");
    }

    private static String ok(String map) {
        return resp(0, map);
    }

    /**
     * Returns a bare key and object pair for splicing into a map body, without quote conversion;
     * ok or the caller applies j later. list("dtoList", "") gives an empty array.
     */
    private static String list(String key, String items) {
        return "'" + key + "':{'list':[" + items + "]}";
    }

    /**
     * Asserts that each scalar of the JSON object reached the model getter named after its key (getX, isX or the key
     * itself), compared as text. The test values of one type differ, so a swapped constructor argument fails.
     */
    private static void assertReads(String json, Object model) throws Exception {
        // Conversion happens here, so callers pass the same single-quoted text they passed to the
        // parser.
        JSONObject o = new JSONObject(j(json));
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = o.get(key);
            // Nested objects such as a questionDTOs list are skipped; the tests check their
            // contents on their own.
            if (value instanceof JSONObject) continue;
            // "ID" stays "ID" and resolves to getID; "isOneCourse" tries getIsOneCourse, then
            // isIsOneCourse, then isOneCourse itself.
            String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
            Method getter = null;
            // The first method found wins, so a get-prefixed getter shadows an is-prefixed one for
            // the same key.
            for (String name : new String[]{"get" + cap, "is" + cap, key}) {
                try {
                    getter = model.getClass().getMethod(name);
                    break;
                } catch (NoSuchMethodException ignored) {
                }
            }
            // A key with no matching getter fails the test instead of being silently ignored.
            assertNotNull("getter for " + key, getter);
            // Both sides are compared as text, so 30 and "30" match, and 1 matches a long 1L; this
            // is why numeric lengths read into String fields still pass.
            assertEquals(key, String.valueOf(value), String.valueOf(getter.invoke(model)));
        }
    }

    /**
     * The string and numeric values are all different from one another, so a parser that swaps two
     * fields fails assertReads; the only closing brace is the final one, which the tests below
     * rely on when they append keys.
     */
    private static final String COURSE = "{'isOneCourse':true,'courseDescription':'de','createrName':'cr','isPassword':false,"
            + "'tagDTOList':'tl','coursePhotoPath':'ph','endTime':'et','password':'pw','teacherName':'tn','startTime':'st','title':'ti',"
            + "'hasVideo':true,'courseStatus':'cs','ID':1,'gsPlan':'gp','courseTime':'ct','panToken':'pt','contentLength':2,"
            + "'gsNumber':'gn','tags':'tg','liveLength':3,'studentMaxNum':4,'isOver':false,'studyNumber':5,'attUrl':'au','watchTimes':6,"
            + "'attToken':'at','operationState':'os','panUrl':'pu','courseNum':7,'playLiveLength':8,'openForEveryone':true,"
            + "'lectureDescription':'ld','gsId':'gi','teacherId':9}";

    @Test
    public void liveClassResult() throws Exception {
        // This parser reads the map object directly, and a non-zero Code still gives a full
        // result.
        String map = "{'isRequired':true,'totalCount':10,'assessmentRequire':6,'assessmentComplete':4}";
        LiveClassResult r = getLiveClassResult(j("{'Code':3,'Message':'msg','Data':{'map':" + map + "}}"));
        assertReads(map, r);
        assertEquals(asList("msg", 3), asList(r.getMessage(), r.getCode()));
        // A response without Data.map gives null, not an empty result.
        assertNull(getLiveClassResult(j("{'Code':0,'Data':{}}")));
    }

    @Test
    public void liveClassListsWrappedAndFlat() throws Exception {
        // getLiveClass expects each list element to wrap the course under liveCourseShowDTO.
        List<LiveCourseShowDTO> l = getLiveClass(ok(list("dtoList", "{'liveCourseShowDTO':" + COURSE + "}")));
        assertEquals(1, l.size());
        assertReads(COURSE, l.get(0));
        String flat = ok(list("dtoList", COURSE));
        assertNull(getLiveClass(flat)); // an element without the wrapper discards the list
        // getRealLiveClass reads the course fields straight from each element, the flat form that
        // getLiveClass rejects.
        assertEquals(1, getRealLiveClass(flat).size());
        assertReads(COURSE, getRealLiveClass(flat).get(0));
        String none = ok(list("dtoList", ""));
        assertTrue(getLiveClass(none).isEmpty() && getRealLiveClass(none).isEmpty());
        // Input with no map at all gives null from both parsers, while an empty array gives an
        // empty list.
        assertNull(getLiveClass("{}"));
        assertNull(getRealLiveClass(ok("")));
    }

    @Test
    public void typeLiveCount() {
        // The count falls back to 0 both for text that is not JSON and for JSON without the key.
        assertEquals(12, getTypeLiveCount(ok("'totalCount':12")));
        assertEquals(0, getTypeLiveCount("not json"));
        assertEquals(0, getTypeLiveCount("{}"));
    }

    @Test
    public void liveDetailReadsTeacherPhoto() throws Exception {
        // Replacing COURSE's only closing brace appends teacherPhoto inside the course object.
        // That key is read into getTeacherPhotoURL, which is why it is checked on its own and not
        // through assertReads.
        LiveCourseShowDTO c = getLiveDetail(ok("'liveCourseShowDTO':" + COURSE.replace("}", ",'teacherPhoto':'tp'}")));
        assertReads(COURSE, c);
        assertEquals("tp", c.getTeacherPhotoURL());
        assertNull(getLiveDetail(ok("")));
    }

    @Test
    public void onDemandVideos() throws Exception {
        String item = "{'courseContentId':1,'contentTitle':'ct','contentType':'ty','timesLeft':2,'convertStatus':'cs',"
                + "'CourseContentPhoto':'cp','studyLength':30,'length':45,'courseId':3,'studyProgress':'sp','videoUrl':'vu','ccvid':'cc'}";
        // The trailing {} adds a second, empty item, which must still receive the flag set at map
        // level.
        List<CourseContentForMobileDTO> l = getLiveDetailonDemandVideo(ok("'isUseGsRecordCourse':true," + list("contentList", item + ",{}")));
        assertReads(item, l.get(0)); // numeric lengths are read as text
        assertTrue(l.get(0).isUseGsRecordCourse() && l.get(1).isUseGsRecordCourse()); // map-level flag on every item
        assertTrue(getLiveDetailonDemandVideo(ok(list("contentList", ""))).isEmpty());
        assertNull(getLiveDetailonDemandVideo("{}"));
    }

    @Test
    public void enterLive() {
        // Token fields come from Data.map.dto, while Message and Code come from the envelope.
        EnterLiveDto d = EnterLive(ok("'dto':{'attToken':'at','gsNumber':'gn'}"));
        assertEquals(asList("at", "gn", "msg", 0), asList(d.getAttToken(), d.getGsNumber(), d.getMessage(), d.getCode()));
        // Without Data the parser still returns an object carrying Code and Message, with null
        // tokens.
        EnterLiveDto e = EnterLive(j("{'Code':5,'Message':'denied'}"));
        assertEquals(asList(null, null, "denied", 5), asList(e.getAttToken(), e.getGsNumber(), e.getMessage(), e.getCode()));
        // A missing Code gives null, and so does a missing Message in the next case.
        assertNull(EnterLive(j("{'Message':'m','Data':{'map':{'dto':{}}}}")));
        assertNull(EnterLive(j("{'Code':5}")));
    }

    @Test
    public void classDiscussList() throws Exception {
        String item = "{'id':1,'threadViewCnt':2,'threadCommentCnt':3,'canDelete':true,'canEdit':false,'content':'c','title':'t',"
                + "'screenName':'sn','userName':'un','accountPhotoUrl':'ap','postTime':'pt'}";
        // Both totalCount and the class id passed as the second argument are copied onto every
        // item.
        ClassDiscuss d = getClassDiscussList(ok("'totalCount':25," + list("dtoList", item)), 77L).get(0);
        assertReads(item, d);
        assertEquals(asList(25, 77L), asList(d.getTotalCount(), d.getNidClass()));
        // A totalCount of 0 gives null even when the list parses.
        assertNull(getClassDiscussList(ok("'totalCount':0," + list("dtoList", "")), 77L));
        assertNull(getClassDiscussList("{}", 77L));
    }

    @Test
    public void classDiscussReply() throws Exception {
        String item = "{'content':'c','threadTitle':'tt','threadUserName':'tu','userName':'un','accountPhotoUrl':'ap',"
                + "'userScreenName':'us','postTime':'pt','threadId':5,'id':6,'canDelete':false,'canEdit':true}";
        ClassDiscussReply r = getClassDiscussReply(ok("'totalCount':9," + list("replyList", item))).get(0);
        assertReads(item, r);
        assertEquals(9, r.getTotalCount());
        assertNull(getClassDiscussReply(ok("'totalCount':0," + list("replyList", ""))));
        assertNull(getClassDiscussReply(ok(list("replyList", item)))); // totalCount is required
    }

    @Test
    public void tagPushList() throws Exception {
        String item = "{'clusterId':1,'circleId':2,'circlemanager':true}";
        // This parser reads Data.list directly, with no map and no Code.
        assertReads(item, getTagPushList(j("{'Data':{'list':[" + item + "]}}")).get(0));
        assertTrue(getTagPushList(j("{'Data':{'list':[]}}")).isEmpty());
        assertNull(getTagPushList("{}"));
    }

    @Test
    public void messagePushListAndDetail() throws Exception {
        String msg = "{'title':'t','content':'c','scopeType':'st','userName':'un','publishDate':'pd','screenName':'sn','enabled':true,"
                + "'readed':false,'isPushToClient':true,'isOnlyPushToManager':false,'id':1,'id_org':2}";
        MessagePushListModel m = getMessagePushList(ok("'totalCount':8," + list("systemMessageList", msg))).get(0);
        assertReads(msg, m);
        assertEquals(8, m.getTotalCount());
        assertNull(getMessagePushList(ok("'totalCount':0," + list("systemMessageList", ""))));
        assertNull(getMessagePushList("{}"));

        // The booleans are swapped so the detail parser has to read them, not just keep earlier
        // values.
        msg = msg.replace("'readed':false,'isPushToClient':true", "'readed':true,'isPushToClient':false");
        m = getMessagePushListDetail(ok("'systemMessage':" + msg));
        assertReads(msg, m);
        // The detail response has no totalCount, so the model keeps -1.
        assertEquals(-1, m.getTotalCount());
        assertNull(getMessagePushListDetail(ok("")));
    }

    @Test
    public void versionUpdate() throws Exception {
        String map = "{'versionDesc':'a,b','versionUrl':'vu','versionName':'1.2','versionNum':12,'needUpdate':true}";
        // Code 2 is kept as read, and the comma inside versionDesc survives as text.
        VersionUpdate v = getVersionUpdateObject(j("{'Code':2,'Data':{'map':" + map + "}}"));
        assertReads(map, v);
        assertEquals(2, v.getCode());
        assertNull(getVersionUpdateObject(j("{'Data':{'map':{}}}"))); // Code is required
    }

    @Test
    public void recordCourseUrl() {
        EnterRecordCourseForMobile r = getEnterRecordCourseForMobile(resp(4, "'url':'http://v'"));
        assertEquals(asList("http://v", "msg", 4), asList(r.getUrl(), r.getMessage(), r.getCode()));
        // A map with no url, and an envelope with no Code or Message, gives "", "" and -1 instead
        // of null.
        r = getEnterRecordCourseForMobile(j("{'Data':{'map':{}}}"));
        assertEquals(asList("", "", -1), asList(r.getUrl(), r.getMessage(), r.getCode()));
        // Without Data the result is null.
        assertNull(getEnterRecordCourseForMobile(j("{'Code':1,'Message':'err'}")));
    }

    @Test
    public void homeworkList() throws Exception {
        String item = "{'id':1,'paperId':2,'title':'t','introduce':'i','totalScore':100.5,'userScore':85.5,'homeworkStatus':'hs',"
                + "'reAnswerReason':'r','isReAnswer':true}";
        EHomeworkForAPPDTO h = getEHomeworkForAPPDTOList(ok("'totalCount':3," + list("dtoList", item))).get(0);
        assertReads(item, h);
        assertEquals(3, h.getTotalCount());
        assertNull(getEHomeworkForAPPDTOList(ok("'totalCount':0," + list("dtoList", ""))));
        assertNull(getEHomeworkForAPPDTOList("{}"));
    }

    /**
     * A parser that reused one model across list items would carry the first item's values into
     * the second, empty one. Defaults differ by model: "" for strings, false for booleans, -1 for
     * most ids and userScore, but 0 for the live course ID.
     */
    @Test
    public void listItemsWithoutAFieldTakeTheDefaultNotTheEarlierItemsValue() throws Exception {
        LiveCourseShowDTO c = getLiveClass(ok(list("dtoList", "{'liveCourseShowDTO':" + COURSE + "},{'liveCourseShowDTO':{}}"))).get(1);
        assertEquals(asList("", ""), asList(c.getPassword(), c.getTitle()));
        c = getRealLiveClass(ok(list("dtoList", COURSE + ",{}"))).get(1);
        assertEquals(asList("", 0L), asList(c.getTitle(), c.getID()));
        CourseContentForMobileDTO v = getLiveDetailonDemandVideo(ok(list("contentList", "{'videoUrl':'vu','ccvid':'cc'},{}"))).get(1);
        assertEquals(asList("", ""), asList(v.getVideoUrl(), v.getCcvid()));
        ClassDiscuss d = getClassDiscussList(ok("'totalCount':2," + list("dtoList", "{'id':1,'canDelete':true},{}")), 7L).get(1);
        assertEquals(asList(-1L, false), asList(d.getId(), d.isCanDelete()));
        ClassDiscussReply r = getClassDiscussReply(ok("'totalCount':2," + list("replyList", "{'id':1,'canEdit':true},{}"))).get(1);
        assertEquals(asList(-1L, false), asList(r.getId(), r.isCanEdit()));
        MessagePushListModel m = getMessagePushList(ok("'totalCount':2," + list("systemMessageList", "{'id':1,'readed':true},{}"))).get(1);
        assertEquals(asList(-1L, false), asList(m.getId(), m.isReaded()));
        EHomeworkForAPPDTO h = getEHomeworkForAPPDTOList(ok("'totalCount':2," + list("dtoList", "{'userScore':85.5},{}"))).get(1);
        // A delta of 0 demands exactly -1.
        assertEquals(-1, h.getUserScore(), 0);
    }

    private static final String PAPER = "{'id':1,'homeworkId':2,'title':'pt','introduce':'pi','totalScore':90.5,'userScore':80.5,"
            + "'examStatus':'es','teacherReview':'tr'}";

    /** The paper with these topics as its examTopicDTOs list, or without examTopicDTOs when topics is null. */
    private static String paper(String topics) {
        // PAPER's only closing brace is replaced, so the examTopicDTOs list lands inside the paper
        // object; with null, PAPER is left as it is.
        return ok("'uuid':'u1','examPaperDTO':" + PAPER.replace("}", topics == null ? "}" : "," + list("examTopicDTOs", topics) + "}"));
    }

    private static String topic(long id, String questions) {
        // The questionDTOs entry is a nested object, so assertReads on a topic checks only the
        // topic's scalars.
        return "{'id':" + id + ",'name':'n','totalScore':30.5,'rank':4,'questionTotalCnt':5," + list("questionDTOs", questions) + "}";
    }

    private static String q(long id, String type) {
        return "{'id':" + id + ",'type':'" + type + "'}";
    }

    @Test
    public void examPaper() throws Exception {
        String question = "{'id':6,'type':'ty','typeView':'tv','content':'qc','shortContent':'sc','answer':'an','score':10.5,'rank':7,"
                + "'accountAnswerId':8,'accountAnswer':'aa','accountScore':9.5,'transientuuid':'tu',"
                + list("fileAttachments", "{'filePath':'/f','fileName':'fn','contentId':11}") + "}";
        // Topic 3 holds a full question with one attachment, then a minimal question with no
        // attachment.
        EExamPaperForAPPDTO p = getEExamPaperForAPPDTO(paper(topic(3, question + "," + q(12, "c"))));
        assertReads(PAPER, p);
        assertEquals("u1", p.getUuid());
        EExamTopicDTO t = p.getExamTopicDTOsList().get(0);
        assertReads(topic(3, ""), t);
        assertEquals(2, t.geteQuestionDTOList().size());
        EQuestionDTO e = t.geteQuestionDTOList().get(0);
        assertReads(question, e);
        assertReads("{'filePath':'/f','fileName':'fn','contentId':11}", e.getFileUploadList().get(0));
        // A question without fileAttachments has a null upload list, not an empty one.
        assertNull(t.geteQuestionDTOList().get(1).getFileUploadList()); // no attachments
        // A paper without examTopicDTOs gives null from the whole parser.
        assertNull(getEExamPaperForAPPDTO(paper(null)));
    }

    @Test
    public void examPaperOnlyFirstEssayQuestion() throws Exception {
        String essay = "essay_question";
        // Topic 1 has no essay question; topic 2 has essays 22 and 23 after question 21; topic 3
        // has essay 31. The parser is expected to keep only topic 2, holding only question 22, so
        // only the first essay question overall survives.
        EExamPaperForAPPDTO p = getEExamPaperForAPPDTOOnlyAnswerQuestion(paper(topic(1, q(11, "c") + "," + q(12, "c")) + ","
                + topic(2, q(21, "c") + "," + q(22, essay) + "," + q(23, essay)) + "," + topic(3, q(31, essay))));
        assertReads(PAPER, p);
        EExamTopicDTO t = p.getExamTopicDTOsList().get(0);
        EQuestionDTO e = t.geteQuestionDTOList().get(0);
        assertEquals(asList(1, 2L, 1, 22L, true), asList(p.getExamTopicDTOsList().size(), t.getId(), t.geteQuestionDTOList().size(),
                e.getId(), e.getFileUploadList().isEmpty()));

        // With no essay question, the paper is still returned, with an empty topic list.
        p = getEExamPaperForAPPDTOOnlyAnswerQuestion(paper(topic(1, q(11, "c"))));
        assertEquals("pt", p.getTitle());
        assertTrue(p.getExamTopicDTOsList().isEmpty());
    }

    @Test
    public void fileUpload() throws Exception {
        String map = "{'filePath':'/up/a','fileName':'a.png','contentId':42}";
        FileUpload f = getFileUpload(j("{'Code':1,'Message':'msg','Data':{'map':" + map + "}}"));
        assertReads(map, f);
        assertEquals(asList("msg", 1), asList(f.getMessage(), f.getCode()));
        // A missing Message gives null even when Code and map are present.
        assertNull(getFileUpload(j("{'Code':0,'Data':{'map':{}}}"))); // Message is required
    }

    @Test
    public void saveHomeworkJson() {
        // The arguments are, in order, the id, topicId, question id, answer, contentIds, fileNames
        // and score, as the expected JSON below shows.
        SaveCommitHomeWork s = new SaveCommitHomeWork("11", "22", 33, "ans", "1,2", "a,b", 4.5);
        String topics = "'topicList':[{'topicId':'22','questionDTOs':[{'id':33,'accountAnswer':'ans','contentIds':'1,2',"
                + "'fileNames':'a,b','score':4.5}]}]}";
        // Exact string equality fixes key order and formatting: topicId stays a quoted string,
        // while id 33 and score 4.5 stay bare numbers. "zuoye" adds homeworkId, "yanxiu" adds
        // thesisId, and any other type adds no id key.
        assertEquals(j("{'homeworkId':'11'," + topics), getSaveHomeworkJSON(s, "zuoye"));
        assertEquals(j("{'thesisId':'11'," + topics), getSaveHomeworkJSON(s, "yanxiu"));
        assertEquals(j("{" + topics), getSaveHomeworkJSON(s, "other"));
    }
}
