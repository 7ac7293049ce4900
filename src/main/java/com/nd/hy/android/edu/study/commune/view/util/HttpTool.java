/*
 * Converts JSON response text from the server into the app's model objects, and builds one JSON
 * request body for saving an answer. Each static parser builds a JSONObject from the raw string
 * and walks a fixed chain of keys, usually Data, then map, except getTagPushList, which reads
 * Data.list. Optional fields are read only when isNull reports them present; otherwise they keep a
 * per-field default such as "", 0, -1 or false. Any exception inside a parser is caught and
 * printed, and the caller gets null (0 from getTypeLiveCount, "" from getSaveHomeworkJSON) instead
 * of a partial object. The methods share no state and need no call order. Some list parsers also
 * turn an empty list into null, while others return it empty.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import android.util.JsonWriter;

import com.nd.hy.android.commune.data.model.ClassDiscuss;
import com.nd.hy.android.commune.data.model.ClassDiscussReply;
import com.nd.hy.android.commune.data.model.CourseContentForMobileDTO;
import com.nd.hy.android.commune.data.model.EExamPaperForAPPDTO;
import com.nd.hy.android.commune.data.model.EExamTopicDTO;
import com.nd.hy.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.hy.android.commune.data.model.EQuestionDTO;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.EnterRecordCourseForMobile;
import com.nd.hy.android.commune.data.model.FileUpload;
import com.nd.hy.android.commune.data.model.LiveClassResult;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.model.MessagePushListModel;
import com.nd.hy.android.commune.data.model.ProjectClassPush;
import com.nd.hy.android.commune.data.model.SaveCommitHomeWork;
import com.nd.hy.android.commune.data.model.VersionUpdate;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields. Every method is static and works only on its arguments and on the objects it
 * creates, so no call depends on an earlier one.
 */
public class HttpTool {

    /**
     * 包含是否考核 考核总人数 考核需要的人数 考核完成的人数
     * 
     * @param result
     * @return
     */
    public static LiveClassResult getLiveClassResult (String result) {
        // Starts as null, so any failure below leaves the method returning null rather than a
        // LiveClassResult filled with defaults. Failures include text that does not parse and a
        // missing Data or map object.
        LiveClassResult mLiveClassResult = null;
        try {
            // The JSONObject constructor throws JSONException when the text is not a JSON object,
            // for example an HTML error page. The catch below turns that into a null result.
            JSONObject json = new JSONObject(result);
            // Defaults used when a key is absent or JSON null: code 0, an empty message, not
            // required, and all three counts 0. Example:
            // {"Data":{"map":{"totalCount":30,"assessmentComplete":12}}} gives code 0, message "",
            // isRequired false and counts 30, 0 and 12.
            int messagecode = 0;
            String message = "";
            boolean isRequired = false;
            int totalCount = 0;
            int assessmentRequire = 0;
            int assessmentComplete = 0;
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the default. A present value that is not a number makes getInt throw, and the
            // whole result then becomes null.
            if (!json.isNull("Code"))
            {
                messagecode = json.getInt("Code");
            }
            if (!json.isNull("Message"))
            {
                message = json.getString("Message");
            }
            // Unlike Code and Message, Data and map are mandatory. getJSONObject throws when
            // either one is missing, null or not an object, so a response holding only Code and
            // Message yields null.
            JSONObject map = json.getJSONObject("Data").getJSONObject("map");
            // The four map fields are each optional and independent. A map that carries only
            // isRequired still produces an object, with the three counts at 0.
            if (!map.isNull("isRequired"))
            {
                isRequired = map.getBoolean("isRequired");
            }
            if (!map.isNull("totalCount"))
            {
                totalCount = map.getInt("totalCount");
            }
            if (!map.isNull("assessmentRequire"))
            {
                assessmentRequire = map.getInt("assessmentRequire");
            }
            if (!map.isNull("assessmentComplete"))
            {
                assessmentComplete = map.getInt("assessmentComplete");
            }
            // The constructor takes the message first and then the code, the reverse of the order
            // in which they are read above.
            mLiveClassResult = new LiveClassResult(message, messagecode, isRequired, totalCount, assessmentRequire, assessmentComplete);

        } catch (Exception e) {
            // Catching Exception rather than only JSONException also absorbs runtime errors. Every
            // failure path ends in the null return below.
            e.printStackTrace();
        }
        // Returns either a fully built object or null. The caller cannot tell which key caused a
        // null.
        return mLiveClassResult;
    }

    /**
     * Reads the paged course list at Data.map.dtoList.list, where each array element wraps its
     * course fields in a liveCourseShowDTO object. It returns one LiveCourseShowDTO per element in
     * array order. An empty array gives an empty list, and any thrown exception gives null.
     */
    public static List<LiveCourseShowDTO> getLiveClass (String result) {
        List<LiveCourseShowDTO> mList = null;
        try {
            // The list is allocated before parsing, so an empty list array yields an empty list
            // rather than null. On failure the catch block discards it together with any items
            // already added.
            mList = new ArrayList<LiveCourseShowDTO>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // Data, map, dtoList and the list array are each required. If any one is missing or of
            // the wrong JSON type, the method returns null.
            JSONObject dtoList = map.getJSONObject("dtoList");
            JSONArray array = dtoList.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                // The defaults are re-declared on every pass, so a field missing from one element
                // never inherits the value read from the previous element.
                boolean isOneCourse = false;
                String courseDescription = "";
                String createrName = "";
                boolean isPassword = false;
                String tagDTOList = "";
                String coursePhotoPath = "";
                String endTime = "";
                String password = "";
                String teacherName = "";
                String startTime = "";
                String title = "";
                boolean hasVideo = false;
                String courseStatus = "";
                // ID, contentLength, liveLength, playLiveLength and teacherId are read as long.
                // The counts studentMaxNum, studyNumber, watchTimes and courseNum are read as int,
                // and that conversion drops any fraction, so 12.9 becomes 12.
                long ID = 0;
                String gsPlan = "";
                String courseTime = "";
                String panToken = "";
                long contentLength = 0;
                String gsNumber = "";
                String tags = "";
                long liveLength = 0;
                int studentMaxNum = 0;
                boolean isOver = false;
                int studyNumber = 0;
                String attUrl = "";
                int watchTimes = 0;
                String attToken = "";
                String operationState = "";
                String panUrl = "";
                int courseNum = 0;
                long playLiveLength = 0;
                boolean openForEveryone = false;
                String lectureDescription = "";
                String gsId = "";
                long teacherId = 0;
                // getJSONObject on the array throws when an element is not an object, for example
                // a bare number. That aborts the whole list.
                JSONObject obj = array.getJSONObject(i);
                // Throws when an element has no liveCourseShowDTO object. This aborts the whole
                // list rather than skipping that one element.
                JSONObject main = obj.getJSONObject("liveCourseShowDTO");
                if (!main.isNull("isOneCourse"))
                {
                    isOneCourse = main.getBoolean("isOneCourse");
                }
                if (!main.isNull("courseDescription"))
                {
                    courseDescription = main.getString("courseDescription");
                }
                if (!main.isNull("createrName"))
                {
                    createrName = main.getString("createrName");
                }
                if (!main.isNull("isPassword"))
                {
                    isPassword = main.getBoolean("isPassword");
                }
                // getString turns any non-null value into text, so tagDTOList, tags and the time
                // fields arrive as strings even when the server sends a number, array or object.
                // An array such as [1,2] is kept as its JSON text "[1,2]".
                if (!main.isNull("tagDTOList"))
                {
                    tagDTOList = main.getString("tagDTOList");
                }
                if (!main.isNull("coursePhotoPath"))
                {
                    coursePhotoPath = main.getString("coursePhotoPath");
                }
                if (!main.isNull("endTime"))
                {
                    endTime = main.getString("endTime");
                }
                if (!main.isNull("password"))
                {
                    password = main.getString("password");
                }
                if (!main.isNull("teacherName"))
                {
                    teacherName = main.getString("teacherName");
                }
                if (!main.isNull("startTime"))
                {
                    startTime = main.getString("startTime");
                }
                if (!main.isNull("title"))
                {
                    title = main.getString("title");
                }
                if (!main.isNull("hasVideo"))
                {
                    hasVideo = main.getBoolean("hasVideo");
                }
                if (!main.isNull("courseStatus"))
                {
                    courseStatus = main.getString("courseStatus");
                }
                // The key is the upper-case ID. Lookups are case-sensitive, so an element keyed id
                // leaves the value at 0.
                if (!main.isNull("ID"))
                {
                    ID = main.getLong("ID");
                }
                if (!main.isNull("gsPlan"))
                {
                    gsPlan = main.getString("gsPlan");
                }
                if (!main.isNull("courseTime"))
                {
                    courseTime = main.getString("courseTime");
                }
                if (!main.isNull("panToken"))
                {
                    panToken = main.getString("panToken");
                }
                if (!main.isNull("contentLength"))
                {
                    contentLength = main.getLong("contentLength");
                }
                if (!main.isNull("gsNumber"))
                {
                    gsNumber = main.getString("gsNumber");
                }
                if (!main.isNull("tags"))
                {
                    tags = main.getString("tags");
                }
                if (!main.isNull("liveLength"))
                {
                    liveLength = main.getLong("liveLength");
                }
                if (!main.isNull("studentMaxNum"))
                {
                    studentMaxNum = main.getInt("studentMaxNum");
                }
                if (!main.isNull("isOver"))
                {
                    isOver = main.getBoolean("isOver");
                }
                if (!main.isNull("studyNumber"))
                {
                    studyNumber = main.getInt("studyNumber");
                }
                if (!main.isNull("attUrl"))
                {
                    attUrl = main.getString("attUrl");
                }
                if (!main.isNull("watchTimes"))
                {
                    watchTimes = main.getInt("watchTimes");
                }
                if (!main.isNull("attToken"))
                {
                    attToken = main.getString("attToken");
                }
                if (!main.isNull("operationState"))
                {
                    operationState = main.getString("operationState");
                }
                if (!main.isNull("panUrl"))
                {
                    panUrl = main.getString("panUrl");
                }
                if (!main.isNull("courseNum"))
                {
                    courseNum = main.getInt("courseNum");
                }
                if (!main.isNull("playLiveLength"))
                {
                    playLiveLength = main.getLong("playLiveLength");
                }
                if (!main.isNull("openForEveryone"))
                {
                    openForEveryone = main.getBoolean("openForEveryone");
                }
                if (!main.isNull("lectureDescription"))
                {
                    lectureDescription = main.getString("lectureDescription");
                }
                if (!main.isNull("gsId"))
                {
                    gsId = main.getString("gsId");
                }
                if (!main.isNull("teacherId"))
                {
                    teacherId = main.getLong("teacherId");
                }
                // The constructor takes 35 positional arguments in this order, and many of them
                // are Strings. Swapping two String arguments still compiles, so the order has to
                // be checked against the constructor's signature by hand.
                LiveCourseShowDTO mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName, isPassword, tagDTOList,
                        coursePhotoPath, endTime, password, teacherName, startTime, title, hasVideo, courseStatus, ID, gsPlan, courseTime, panToken,
                        contentLength, gsNumber, tags, liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState,
                        panUrl, courseNum, playLiveLength, openForEveryone, lectureDescription, gsId, teacherId);
                // Items are appended in array order, so the list keeps the server's ordering.
                mList.add(mLiveCourseShowDTO);
            }
        } catch (Exception e) {
            // Any exception, including one from a single malformed element, drops the partly
            // filled list and returns null.
            e.printStackTrace();
            mList = null;
        }
        return mList;
    }

    /**
     * Returns Data.map.totalCount. A missing key, an explicit null and an unparseable response all
     * return 0, so those three cases look the same to the caller.
     */
    public static int getTypeLiveCount (String result) {
        int totalCount = 0;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // Data and map are still required. Only totalCount itself is optional here.
            if (!map.isNull("totalCount"))
            {
                totalCount = map.getInt("totalCount");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return totalCount;
    }

    /**
     * Reads the same path as getLiveClass, Data.map.dtoList.list, and builds the same objects, but
     * each array element holds the course fields directly instead of inside a liveCourseShowDTO
     * wrapper. A mismatched response shape fails differently in the two methods. Here a wrapped
     * element yields a DTO of defaults, while getLiveClass throws on a flat element and returns
     * null.
     */
    public static List<LiveCourseShowDTO> getRealLiveClass (String result) {
        List<LiveCourseShowDTO> mList = null;
        try {
            // Allocated before parsing, so an empty list array returns an empty list, not null.
            mList = new ArrayList<LiveCourseShowDTO>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            JSONObject dtoList = map.getJSONObject("dtoList");
            // The list array is required. A missing dtoList or list sends control to the catch
            // block.
            JSONArray array = dtoList.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                boolean isOneCourse = false;
                String courseDescription = "";
                String createrName = "";
                boolean isPassword = false;
                String tagDTOList = "";
                String coursePhotoPath = "";
                String endTime = "";
                String password = "";
                String teacherName = "";
                String startTime = "";
                String title = "";
                boolean hasVideo = false;
                String courseStatus = "";
                long ID = 0;
                String gsPlan = "";
                String courseTime = "";
                String panToken = "";
                long contentLength = 0;
                String gsNumber = "";
                String tags = "";
                long liveLength = 0;
                int studentMaxNum = 0;
                boolean isOver = false;
                int studyNumber = 0;
                String attUrl = "";
                int watchTimes = 0;
                String attToken = "";
                String operationState = "";
                String panUrl = "";
                int courseNum = 0;
                long playLiveLength = 0;
                boolean openForEveryone = false;
                String lectureDescription = "";
                String gsId = "";
                long teacherId = 0;
                // Fields are read straight from the array element and no nested object is
                // required. An element with none of the keys still produces a LiveCourseShowDTO
                // holding all defaults.
                JSONObject obj = array.getJSONObject(i);
                if (!obj.isNull("isOneCourse"))
                {
                    isOneCourse = obj.getBoolean("isOneCourse");
                }
                if (!obj.isNull("courseDescription"))
                {
                    courseDescription = obj.getString("courseDescription");
                }
                if (!obj.isNull("createrName"))
                {
                    createrName = obj.getString("createrName");
                }
                if (!obj.isNull("isPassword"))
                {
                    isPassword = obj.getBoolean("isPassword");
                }
                if (!obj.isNull("tagDTOList"))
                {
                    tagDTOList = obj.getString("tagDTOList");
                }
                if (!obj.isNull("coursePhotoPath"))
                {
                    coursePhotoPath = obj.getString("coursePhotoPath");
                }
                if (!obj.isNull("endTime"))
                {
                    endTime = obj.getString("endTime");
                }
                if (!obj.isNull("password"))
                {
                    password = obj.getString("password");
                }
                if (!obj.isNull("teacherName"))
                {
                    teacherName = obj.getString("teacherName");
                }
                if (!obj.isNull("startTime"))
                {
                    startTime = obj.getString("startTime");
                }
                if (!obj.isNull("title"))
                {
                    title = obj.getString("title");
                }
                if (!obj.isNull("hasVideo"))
                {
                    hasVideo = obj.getBoolean("hasVideo");
                }
                if (!obj.isNull("courseStatus"))
                {
                    courseStatus = obj.getString("courseStatus");
                }
                if (!obj.isNull("ID"))
                {
                    ID = obj.getLong("ID");
                }
                if (!obj.isNull("gsPlan"))
                {
                    gsPlan = obj.getString("gsPlan");
                }
                if (!obj.isNull("courseTime"))
                {
                    courseTime = obj.getString("courseTime");
                }
                if (!obj.isNull("panToken"))
                {
                    panToken = obj.getString("panToken");
                }
                if (!obj.isNull("contentLength"))
                {
                    contentLength = obj.getLong("contentLength");
                }
                if (!obj.isNull("gsNumber"))
                {
                    gsNumber = obj.getString("gsNumber");
                }
                if (!obj.isNull("tags"))
                {
                    tags = obj.getString("tags");
                }
                if (!obj.isNull("liveLength"))
                {
                    liveLength = obj.getLong("liveLength");
                }
                if (!obj.isNull("studentMaxNum"))
                {
                    studentMaxNum = obj.getInt("studentMaxNum");
                }
                if (!obj.isNull("isOver"))
                {
                    isOver = obj.getBoolean("isOver");
                }
                if (!obj.isNull("studyNumber"))
                {
                    studyNumber = obj.getInt("studyNumber");
                }
                if (!obj.isNull("attUrl"))
                {
                    attUrl = obj.getString("attUrl");
                }
                if (!obj.isNull("watchTimes"))
                {
                    watchTimes = obj.getInt("watchTimes");
                }
                if (!obj.isNull("attToken"))
                {
                    attToken = obj.getString("attToken");
                }
                if (!obj.isNull("operationState"))
                {
                    operationState = obj.getString("operationState");
                }
                if (!obj.isNull("panUrl"))
                {
                    panUrl = obj.getString("panUrl");
                }
                if (!obj.isNull("courseNum"))
                {
                    courseNum = obj.getInt("courseNum");
                }
                if (!obj.isNull("playLiveLength"))
                {
                    playLiveLength = obj.getLong("playLiveLength");
                }
                if (!obj.isNull("openForEveryone"))
                {
                    openForEveryone = obj.getBoolean("openForEveryone");
                }
                if (!obj.isNull("lectureDescription"))
                {
                    lectureDescription = obj.getString("lectureDescription");
                }
                if (!obj.isNull("gsId"))
                {
                    gsId = obj.getString("gsId");
                }
                if (!obj.isNull("teacherId"))
                {
                    teacherId = obj.getLong("teacherId");
                }
                // Uses the same 35-argument constructor and order as getLiveClass, without the
                // teacher photo.
                LiveCourseShowDTO mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName, isPassword, tagDTOList,
                        coursePhotoPath, endTime, password, teacherName, startTime, title, hasVideo, courseStatus, ID, gsPlan, courseTime, panToken,
                        contentLength, gsNumber, tags, liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState,
                        panUrl, courseNum, playLiveLength, openForEveryone, lectureDescription, gsId, teacherId);
                mList.add(mLiveCourseShowDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null replaces the partly filled list, so callers never see the items parsed before
            // the failure.
            mList = null;
        }
        return mList;
    }

    /**
     * Parses one course from Data.map.liveCourseShowDTO. It uses the same fields and defaults as
     * the list parsers and adds the teacher photo. It returns null when any of the three enclosing
     * objects is missing or when a present field has the wrong type.
     */
    public static LiveCourseShowDTO getLiveDetail (String result) {
        // Assigned only once the whole object is built, so it is either complete or still null.
        LiveCourseShowDTO mLiveCourseShowDTO = null;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // The course object sits directly under map here, not inside a list.
            JSONObject main = map.getJSONObject("liveCourseShowDTO");
            boolean isOneCourse = false;
            String courseDescription = "";
            String createrName = "";
            boolean isPassword = false;
            String tagDTOList = "";
            String coursePhotoPath = "";
            String endTime = "";
            String password = "";
            String teacherName = "";
            String startTime = "";
            String title = "";
            boolean hasVideo = false;
            String courseStatus = "";
            long ID = 0;
            String gsPlan = "";
            String courseTime = "";
            String panToken = "";
            long contentLength = 0;
            String gsNumber = "";
            String tags = "";
            long liveLength = 0;
            int studentMaxNum = 0;
            boolean isOver = false;
            int studyNumber = 0;
            String attUrl = "";
            int watchTimes = 0;
            String attToken = "";
            String operationState = "";
            String panUrl = "";
            int courseNum = 0;
            long playLiveLength = 0;
            boolean openForEveryone = false;
            String lectureDescription = "";
            String gsId = "";
            // An extra field compared with the list parsers. It stays "" when the response has no
            // teacherPhoto key.
            String teacherPhotoUrl = "";
            long teacherId = 0;
            if (!main.isNull("isOneCourse"))
            {
                isOneCourse = main.getBoolean("isOneCourse");
            }
            if (!main.isNull("courseDescription"))
            {
                courseDescription = main.getString("courseDescription");
            }
            if (!main.isNull("createrName"))
            {
                createrName = main.getString("createrName");
            }
            if (!main.isNull("isPassword"))
            {
                isPassword = main.getBoolean("isPassword");
            }
            if (!main.isNull("tagDTOList"))
            {
                tagDTOList = main.getString("tagDTOList");
            }
            if (!main.isNull("coursePhotoPath"))
            {
                coursePhotoPath = main.getString("coursePhotoPath");
            }
            if (!main.isNull("endTime"))
            {
                endTime = main.getString("endTime");
            }
            if (!main.isNull("password"))
            {
                password = main.getString("password");
            }
            if (!main.isNull("teacherName"))
            {
                teacherName = main.getString("teacherName");
            }
            if (!main.isNull("startTime"))
            {
                startTime = main.getString("startTime");
            }
            if (!main.isNull("title"))
            {
                title = main.getString("title");
            }
            if (!main.isNull("hasVideo"))
            {
                hasVideo = main.getBoolean("hasVideo");
            }
            if (!main.isNull("courseStatus"))
            {
                courseStatus = main.getString("courseStatus");
            }
            if (!main.isNull("ID"))
            {
                ID = main.getLong("ID");
            }
            if (!main.isNull("gsPlan"))
            {
                gsPlan = main.getString("gsPlan");
            }
            if (!main.isNull("courseTime"))
            {
                courseTime = main.getString("courseTime");
            }
            if (!main.isNull("panToken"))
            {
                panToken = main.getString("panToken");
            }
            if (!main.isNull("contentLength"))
            {
                contentLength = main.getLong("contentLength");
            }
            if (!main.isNull("gsNumber"))
            {
                gsNumber = main.getString("gsNumber");
            }
            if (!main.isNull("tags"))
            {
                tags = main.getString("tags");
            }
            if (!main.isNull("liveLength"))
            {
                liveLength = main.getLong("liveLength");
            }
            if (!main.isNull("studentMaxNum"))
            {
                studentMaxNum = main.getInt("studentMaxNum");
            }
            if (!main.isNull("isOver"))
            {
                isOver = main.getBoolean("isOver");
            }
            if (!main.isNull("studyNumber"))
            {
                studyNumber = main.getInt("studyNumber");
            }
            if (!main.isNull("attUrl"))
            {
                attUrl = main.getString("attUrl");
            }
            if (!main.isNull("watchTimes"))
            {
                watchTimes = main.getInt("watchTimes");
            }
            if (!main.isNull("attToken"))
            {
                attToken = main.getString("attToken");
            }
            if (!main.isNull("operationState"))
            {
                operationState = main.getString("operationState");
            }
            if (!main.isNull("panUrl"))
            {
                panUrl = main.getString("panUrl");
            }
            if (!main.isNull("courseNum"))
            {
                courseNum = main.getInt("courseNum");
            }
            if (!main.isNull("playLiveLength"))
            {
                playLiveLength = main.getLong("playLiveLength");
            }
            if (!main.isNull("openForEveryone"))
            {
                openForEveryone = main.getBoolean("openForEveryone");
            }
            if (!main.isNull("lectureDescription"))
            {
                lectureDescription = main.getString("lectureDescription");
            }
            if (!main.isNull("gsId"))
            {
                gsId = main.getString("gsId");
            }
            if (!main.isNull("teacherId"))
            {
                teacherId = main.getLong("teacherId");
            }
            // The key read is teacherPhoto, not teacherPhotoUrl, even though the value goes into
            // teacherPhotoUrl.
            if (!main.isNull("teacherPhoto"))
            {
                teacherPhotoUrl = main.getString("teacherPhoto");
            }
            // This is the 36-argument constructor: the 35 list-parser values in the same order,
            // followed by the teacher photo.
            mLiveCourseShowDTO = new LiveCourseShowDTO(isOneCourse, courseDescription, createrName, isPassword, tagDTOList, coursePhotoPath, endTime,
                    password, teacherName, startTime, title, hasVideo, courseStatus, ID, gsPlan, courseTime, panToken, contentLength, gsNumber, tags,
                    liveLength, studentMaxNum, isOver, studyNumber, attUrl, watchTimes, attToken, operationState, panUrl, courseNum, playLiveLength,
                    openForEveryone, lectureDescription, gsId, teacherId, teacherPhotoUrl);

        } catch (Exception e) {
            // Any field of the wrong type lands here and leaves the result null, even when all
            // other fields were valid.
            e.printStackTrace();

        }
        return mLiveCourseShowDTO;
    }

    /**
     * Reads Data.map.contentList.list into CourseContentForMobileDTO items. The map-level flag
     * isUseGsRecordCourse is read once and copied into every item, so all items from one response
     * carry the same value.
     */
    public static List<CourseContentForMobileDTO> getLiveDetailonDemandVideo (String result) {
        List<CourseContentForMobileDTO> mList = null;
        try {
            // Declared inside the try so that it can be passed to each item built in the loop.
            boolean isUseGsRecordCourse = false;
            mList = new ArrayList<CourseContentForMobileDTO>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // Optional: a missing or null value leaves false. It is read before contentList so its
            // value is known for every item the loop builds.
            if (!map.isNull("isUseGsRecordCourse"))
            {
                isUseGsRecordCourse = map.getBoolean("isUseGsRecordCourse");
            }
            // contentList and its list array are required. Without them the method returns null,
            // even if isUseGsRecordCourse was read.
            JSONObject contentList = map.getJSONObject("contentList");
            JSONArray array = contentList.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                // Per-item defaults are 0 for the ids and timesLeft and "" for the text fields.
                // They are reset for every element.
                long courseContentId = 0;
                String contentTitle = "";
                String contentType = "";
                int timesLeft = 0;
                String convertStatus = "";
                String courseContentPhoto = "";
                // studyLength, length and studyProgress are read with getString, so a numeric 120
                // from the server arrives as "120".
                String studyLength = "";
                String length = "";
                long courseId = 0;
                String studyProgress = "";
                String videoUrl = "";
                String ccvid = "";
                JSONObject obj = array.getJSONObject(i);
                if (!obj.isNull("courseContentId"))
                {
                    courseContentId = obj.getLong("courseContentId");
                }
                if (!obj.isNull("contentTitle"))
                {
                    contentTitle = obj.getString("contentTitle");
                }
                if (!obj.isNull("contentType"))
                {
                    contentType = obj.getString("contentType");
                }
                if (!obj.isNull("timesLeft"))
                {
                    timesLeft = obj.getInt("timesLeft");
                }
                if (!obj.isNull("convertStatus"))
                {
                    convertStatus = obj.getString("convertStatus");
                }
                // Lookups are case-sensitive and this key starts with a capital C. Only a key
                // spelled CourseContentPhoto fills the photo.
                if (!obj.isNull("CourseContentPhoto"))
                {
                    courseContentPhoto = obj.getString("CourseContentPhoto");
                }
                if (!obj.isNull("studyLength"))
                {
                    studyLength = obj.getString("studyLength");
                }
                if (!obj.isNull("length"))
                {
                    length = obj.getString("length");
                }
                if (!obj.isNull("courseId"))
                {
                    courseId = obj.getLong("courseId");
                }
                if (!obj.isNull("studyProgress"))
                {
                    studyProgress = obj.getString("studyProgress");
                }
                if (!obj.isNull("videoUrl"))
                {
                    videoUrl = obj.getString("videoUrl");
                }
                if (!obj.isNull("ccvid"))
                {
                    ccvid = obj.getString("ccvid");
                }
                // An empty array gives an empty list. Unlike getClassDiscussList, this method has
                // no step that turns an empty result into null.
                CourseContentForMobileDTO mCourseContentForMobileDTO = new CourseContentForMobileDTO(courseContentId, contentTitle, contentType,
                        timesLeft, convertStatus, courseContentPhoto, studyLength, length, courseId, studyProgress, videoUrl, ccvid, isUseGsRecordCourse);
                mList.add(mCourseContentForMobileDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any items already parsed, so a single malformed element empties the whole
            // result.
            mList = null;
        }
        return mList;
    }

    /**
     * Reads the response to entering a live course. Message and Code are mandatory here: getString
     * and getInt throw when either is missing, and the method then returns null. A non-zero Code
     * produces an EnterLiveDto carrying only the message and code, without reading Data. Code 0
     * requires Data.map.dto and adds attToken and gsNumber.
     */
    public static EnterLiveDto EnterLive (String result) {
        EnterLiveDto mEnterLiveDto = null;
        try {
            JSONObject json = new JSONObject(result);
            // Both top-level values are read before the branch, so the error path also needs them.
            // A response without Message fails even when Code is non-zero.
            String message = json.getString("Message");
            int messagecode = json.getInt("Code");
            // Any non-zero code, positive or negative, takes this branch. For example,
            // {"Code":3,"Message":"busy"} with no Data still yields an object, whereas the same
            // text without Code yields null.
            if (messagecode != 0)
            {
                mEnterLiveDto = new EnterLiveDto(message, messagecode);
            }
            else
            {
                // Only the success path requires Data. If Data, map or dto is absent, the method
                // returns null even though Code was 0.
                JSONObject data = json.getJSONObject("Data");
                JSONObject map = data.getJSONObject("map");
                String attToken = "";
                String gsNumber = "";
                JSONObject dto = map.getJSONObject("dto");
                if (!dto.isNull("attToken"))
                {
                    attToken = dto.getString("attToken");
                }
                if (!dto.isNull("gsNumber"))
                {
                    gsNumber = dto.getString("gsNumber");
                }
                // This four-argument constructor is used only on the success path. attToken and
                // gsNumber stay "" when dto omits them.
                mEnterLiveDto = new EnterLiveDto(attToken, gsNumber, message, messagecode);
            }
        } catch (Exception e) {
            // Leaves the result null. There is no partial object here, because each branch assigns
            // a finished object in one step.
            e.printStackTrace();

        }
        return mEnterLiveDto;
    }

    /**
     * Builds ClassDiscuss items from Data.map.dtoList.list. The page-wide totalCount and the
     * caller's nidClass are copied into every item. A response with totalCount 57 and 10 entries
     * yields 10 objects, each holding 57 and the same nidClass.
     */
    public static List<ClassDiscuss> getClassDiscussList (String result, long nidClass) {
        List<ClassDiscuss> mList = null;
        try {
            mList = new ArrayList<ClassDiscuss>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // totalCount is required because it has no isNull guard. A missing or null totalCount
            // makes getInt throw, and the method returns null even if the list has entries.
            int totalCount = map.getInt("totalCount");
            JSONObject dtoList = map.getJSONObject("dtoList");
            JSONArray array = dtoList.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                // Missing ids and counts default to -1, not 0, so an absent count stays distinct
                // from a real zero such as a thread with no comments.
                long id = -1;
                int threadViewCnt = -1;
                int threadCommentCnt = -1;
                boolean canDelete = false;
                boolean canEdit = false;
                String content = "";
                String title = "";
                String screenName = "";
                String userName = "";
                String accountPhotoUrl = "";
                String postTime = "";
                JSONObject obj = array.getJSONObject(i);
                if (!obj.isNull("id"))
                {
                    id = obj.getLong("id");
                }
                if (!obj.isNull("threadViewCnt"))
                {
                    threadViewCnt = obj.getInt("threadViewCnt");
                }
                if (!obj.isNull("threadCommentCnt"))
                {
                    threadCommentCnt = obj.getInt("threadCommentCnt");
                }
                if (!obj.isNull("canDelete"))
                {
                    canDelete = obj.getBoolean("canDelete");
                }
                if (!obj.isNull("canEdit"))
                {
                    canEdit = obj.getBoolean("canEdit");
                }
                if (!obj.isNull("content"))
                {
                    content = obj.getString("content");
                }
                if (!obj.isNull("title"))
                {
                    title = obj.getString("title");
                }
                if (!obj.isNull("screenName"))
                {
                    screenName = obj.getString("screenName");
                }
                if (!obj.isNull("userName"))
                {
                    userName = obj.getString("userName");
                }
                if (!obj.isNull("accountPhotoUrl"))
                {
                    accountPhotoUrl = obj.getString("accountPhotoUrl");
                }
                if (!obj.isNull("postTime"))
                {
                    postTime = obj.getString("postTime");
                }
                // The constructor argument order differs from the read order. Content comes first,
                // the id and page total next, and the caller's nidClass last.
                ClassDiscuss mClassDiscuss = new ClassDiscuss(content, id, totalCount, title, canDelete, canEdit, screenName, threadViewCnt, userName,
                        threadCommentCnt, accountPhotoUrl, postTime, nidClass);
                mList.add(mClassDiscuss);
            }
            // An empty array is returned as null, the same result as a parse failure. Callers
            // cannot tell an empty page from an error.
            if (mList.size() <= 0)
            {
                mList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mList = null;
        }
        return mList;
    }

    /**
     * Has the same shape as getClassDiscussList, but reads Data.map.replyList.list, builds
     * ClassDiscussReply items and takes no class id. totalCount is again required and copied into
     * each reply.
     */
    public static List<ClassDiscussReply> getClassDiscussReply (String result) {
        List<ClassDiscussReply> mList = null;
        try {
            mList = new ArrayList<ClassDiscussReply>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            JSONObject map = data.getJSONObject("map");
            // Has no isNull guard, so a reply page without totalCount parses to null.
            int totalCount = map.getInt("totalCount");
            JSONObject replyList = map.getJSONObject("replyList");
            JSONArray array = replyList.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                String content = "";
                String threadTitle = "";
                String threadUserName = "";
                String userName = "";
                String accountPhotoUrl = "";
                String userScreenName = "";
                String postTime = "";
                // threadId and id default to -1 when absent, and canDelete and canEdit default to
                // false.
                long threadId = -1;
                long id = -1;
                boolean canDelete = false;
                boolean canEdit = false;
                JSONObject obj = array.getJSONObject(i);
                if (!obj.isNull("content"))
                {
                    content = obj.getString("content");
                }
                if (!obj.isNull("threadTitle"))
                {
                    threadTitle = obj.getString("threadTitle");
                }
                if (!obj.isNull("threadUserName"))
                {
                    threadUserName = obj.getString("threadUserName");
                }
                if (!obj.isNull("userName"))
                {
                    userName = obj.getString("userName");
                }
                if (!obj.isNull("accountPhotoUrl"))
                {
                    accountPhotoUrl = obj.getString("accountPhotoUrl");
                }
                if (!obj.isNull("userScreenName"))
                {
                    userScreenName = obj.getString("userScreenName");
                }
                if (!obj.isNull("postTime"))
                {
                    postTime = obj.getString("postTime");
                }
                if (!obj.isNull("threadId"))
                {
                    threadId = obj.getLong("threadId");
                }
                if (!obj.isNull("id"))
                {
                    id = obj.getLong("id");
                }
                if (!obj.isNull("canDelete"))
                {
                    canDelete = obj.getBoolean("canDelete");
                }
                if (!obj.isNull("canEdit"))
                {
                    canEdit = obj.getBoolean("canEdit");
                }
                // Note the constructor's own argument order. totalCount sits between threadId and
                // canDelete, and id comes last.
                ClassDiscussReply mClassDiscussReply = new ClassDiscussReply(content, threadTitle, threadUserName, userName, accountPhotoUrl,
                        userScreenName, postTime, threadId, totalCount, canDelete, canEdit, id);
                mList.add(mClassDiscussReply);
            }
            // An empty reply list becomes null, the same as a failed parse.
            if (mList.size() <= 0)
            {
                mList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mList = null;
        }
        return mList;
    }

    /**
     * Reads Data.list directly as an array, the only parser here that does not go through a map
     * object. Each element gives clusterId and circleId, both defaulting to -1, and the
     * circlemanager flag, defaulting to false. An empty array returns an empty list.
     */
    public static List<ProjectClassPush> getTagPushList (String result) {
        List<ProjectClassPush> mList = null;
        try {
            mList = new ArrayList<ProjectClassPush>();
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("Data");
            // Data must hold list as an array. If list sits under a map object instead, this
            // throws and the method returns null.
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++)
            {
                long clusterId = -1;
                long circleId = -1;
                boolean circlemanager = false;
                JSONObject obj = array.getJSONObject(i);
                if (!obj.isNull("clusterId"))
                {
                    clusterId = obj.getLong("clusterId");
                }
                if (!obj.isNull("circleId"))
                {
                    circleId = obj.getLong("circleId");
                }
                if (!obj.isNull("circlemanager"))
                {
                    circlemanager = obj.getBoolean("circlemanager");
                }
                ProjectClassPush mProjectClassPush = new ProjectClassPush(clusterId, circleId, circlemanager);
                mList.add(mProjectClassPush);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial list is dropped and null returned. There is no empty-to-null step in
            // this method, so null here only ever means an error.
            mList = null;
        }
        return mList;
    }

    /**
     * 消息推送 数据检验
     * 
     * @param json
     * @return
     */
    public static List<MessagePushListModel> getMessagePushList (String json) {
        // Reads Data.map.systemMessageList.list into MessagePushListModel items, each also
        // carrying the required map-level totalCount. It returns null on any exception and also
        // when the list is empty.
        List<MessagePushListModel> mList = null;

        try {
            mList = new ArrayList<MessagePushListModel>();

            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            // Required and unguarded, as in the other paged parsers. Every item receives this same
            // value.
            int totalCount = mapObject.getInt("totalCount");
            // The list sits under the systemMessageList key. The single-message parser below reads
            // systemMessage instead.
            JSONObject sysObject = mapObject.getJSONObject("systemMessageList");
            JSONArray sysArray = sysObject.getJSONArray("list");
            // Each element's twelve fields restart from their defaults on every pass: "" for text,
            // false for flags and -1 for id and id_org.
            for (int i = 0; i < sysArray.length(); i++)
            {
                String title = "";
                String content = "";
                String scopeType = "";
                String userName = "";
                String publishDate = "";
                String screenName = "";
                boolean enabled = false;
                boolean readed = false;
                boolean isPushToClient = false;
                boolean isOnlyPushToManager = false;
                long id = -1;
                long id_org = -1;
                JSONObject obj = sysArray.getJSONObject(i);
                if (!obj.isNull("title"))
                {
                    title = obj.getString("title");
                }
                if (!obj.isNull("content"))
                {
                    content = obj.getString("content");
                }
                if (!obj.isNull("scopeType"))
                {
                    scopeType = obj.getString("scopeType");
                }
                if (!obj.isNull("userName"))
                {
                    userName = obj.getString("userName");
                }
                if (!obj.isNull("publishDate"))
                {
                    publishDate = obj.getString("publishDate");
                }
                if (!obj.isNull("screenName"))
                {
                    screenName = obj.getString("screenName");
                }
                if (!obj.isNull("enabled"))
                {
                    enabled = obj.getBoolean("enabled");
                }
                if (!obj.isNull("readed"))
                {
                    readed = obj.getBoolean("readed");
                }
                if (!obj.isNull("isPushToClient"))
                {
                    isPushToClient = obj.getBoolean("isPushToClient");
                }
                if (!obj.isNull("isOnlyPushToManager"))
                {
                    isOnlyPushToManager = obj.getBoolean("isOnlyPushToManager");
                }
                if (!obj.isNull("id"))
                {
                    id = obj.getLong("id");
                }
                if (!obj.isNull("id_org"))
                {
                    id_org = obj.getLong("id_org");
                }
                // The same thirteen-argument constructor is used by getMessagePushListDetail,
                // which passes -1 for totalCount.
                MessagePushListModel mMessagePushListModel = new MessagePushListModel(title, content, scopeType, userName, publishDate, screenName,
                        enabled, readed, isPushToClient, isOnlyPushToManager, id, id_org, totalCount);
                mList.add(mMessagePushListModel);
            }
            // An empty message list becomes null, the same as a parse failure.
            if (mList.size() <= 0)
            {
                mList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mList = null;
        }
        return mList;
    }

    /**
     * 消息推送 数据检验
     * 
     * @param json
     * @return
     */
    public static MessagePushListModel getMessagePushListDetail (String json) {
        // Reads a single message from Data.map.systemMessage, using the same keys and defaults as
        // the list parser. This response path has no totalCount, so the model always receives -1
        // for it.
        MessagePushListModel mMessagePushListModel = null;

        try {
            String title = "";
            String content = "";
            String scopeType = "";
            String userName = "";
            String publishDate = "";
            String screenName = "";
            boolean enabled = false;
            boolean readed = false;
            boolean isPushToClient = false;
            boolean isOnlyPushToManager = false;
            long id = -1;
            long id_org = -1;
            int totalCount = -1;
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            // systemMessage must be an object. If it is missing, the method returns null and none
            // of the defaults are used.
            JSONObject sysObject = mapObject.getJSONObject("systemMessage");
            if (!sysObject.isNull("title"))
            {
                title = sysObject.getString("title");
            }
            if (!sysObject.isNull("content"))
            {
                content = sysObject.getString("content");
            }
            if (!sysObject.isNull("scopeType"))
            {
                scopeType = sysObject.getString("scopeType");
            }
            if (!sysObject.isNull("userName"))
            {
                userName = sysObject.getString("userName");
            }
            if (!sysObject.isNull("publishDate"))
            {
                publishDate = sysObject.getString("publishDate");
            }
            if (!sysObject.isNull("screenName"))
            {
                screenName = sysObject.getString("screenName");
            }
            if (!sysObject.isNull("enabled"))
            {
                enabled = sysObject.getBoolean("enabled");
            }
            if (!sysObject.isNull("readed"))
            {
                readed = sysObject.getBoolean("readed");
            }
            if (!sysObject.isNull("isPushToClient"))
            {
                isPushToClient = sysObject.getBoolean("isPushToClient");
            }
            if (!sysObject.isNull("isOnlyPushToManager"))
            {
                isOnlyPushToManager = sysObject.getBoolean("isOnlyPushToManager");
            }
            if (!sysObject.isNull("id"))
            {
                id = sysObject.getLong("id");
            }
            if (!sysObject.isNull("id_org"))
            {
                id_org = sysObject.getLong("id_org");
            }
            // All thirteen values are positional, in the same order as in the list parser.
            mMessagePushListModel = new MessagePushListModel(title, content, scopeType, userName, publishDate, screenName, enabled, readed,
                    isPushToClient, isOnlyPushToManager, id, id_org, totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMessagePushListModel;
    }

    /**
     * 检查是否有新的版本
     * 
     * @param json
     * @return
     */
    public static VersionUpdate getVersionUpdateObject (String json) {
        // Reads version information from Data.map plus the top-level Code. Code, Data and map are
        // required. The version fields are optional: versionNum defaults to -1, needUpdate to
        // false and the text fields to "".
        VersionUpdate mVersionUpdate = null;

        try {
            String versionName = "";
            String versionUrl = "";
            String versionDesc = "";
            int versionNum = -1;// 此为int类型
            int code = -1;
            boolean needUpdate = false;
            JSONObject jsonObject = new JSONObject(json);
            // Unlike most other parsers, Code is read without an isNull guard, so a response
            // lacking Code yields null instead of a VersionUpdate.
            code = jsonObject.getInt("Code");
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            if (!mapObject.isNull("versionDesc"))
            {
                versionDesc = mapObject.getString("versionDesc");
            }
            if (!mapObject.isNull("versionUrl"))
            {
                versionUrl = mapObject.getString("versionUrl");
            }
            if (!mapObject.isNull("versionName"))
            {
                versionName = mapObject.getString("versionName");
            }
            if (!mapObject.isNull("versionNum"))
            {
                // getInt also converts a numeric string such as "12". Text that is not a number
                // throws, and the method returns null.
                versionNum = mapObject.getInt("versionNum");
            }
            if (!mapObject.isNull("needUpdate"))
            {
                needUpdate = mapObject.getBoolean("needUpdate");
            }
            // needUpdate is taken from the server as given. This method makes no comparison with
            // any installed version.
            mVersionUpdate = new VersionUpdate(code, versionNum, versionName, versionUrl, versionDesc, needUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVersionUpdate;
    }

    /**
     * 录播视频 获取地址
     * 
     * @param json
     * @return
     */
    public static EnterRecordCourseForMobile getEnterRecordCourseForMobile (String json) {
        // Extracts a single URL from Data.map.url, together with the top-level Message and Code.
        // Message and Code are optional here, defaulting to "" and -1. Data and map are required,
        // so an error response without Data gives null rather than an object carrying the error
        // code.
        EnterRecordCourseForMobile mEnterRecordCourseForMobile = null;

        try {
            String url = "";
            String message = "";
            int code = -1;

            JSONObject jsonObject = new JSONObject(json);
            // Both top-level keys are optional. A missing Code leaves -1, which stays distinct
            // from a server code of 0.
            if (!jsonObject.isNull("Message"))
            {
                message = jsonObject.getString("Message");
            }
            if (!jsonObject.isNull("Code"))
            {
                code = jsonObject.getInt("Code");
            }
            // Message and Code are read first, but a throw here discards them too, because the
            // object is only built at the end.
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            if (!mapObject.isNull("url"))
            {
                url = mapObject.getString("url");
            }
            // url stays "" when the key is missing, so a non-null result can still carry no
            // address.
            mEnterRecordCourseForMobile = new EnterRecordCourseForMobile(url, message, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mEnterRecordCourseForMobile;
    }

    /**
     * 获取指定课程下的所有作业
     * 
     * @param json
     * @return
     */
    public static List<EHomeworkForAPPDTO> getEHomeworkForAPPDTOList (String json) {
        // Builds the homework list from Data.map.dtoList.list and copies the required totalCount
        // into each item. Scores are doubles defaulting to -1, ids default to -1 and isReAnswer to
        // false. An empty array is returned as null.
        List<EHomeworkForAPPDTO> mList = null;

        try {
            mList = new ArrayList<EHomeworkForAPPDTO>();

            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            // Unguarded, like the other paged parsers, so a missing totalCount gives null.
            int totalCount = mapObject.getInt("totalCount");
            JSONObject dtoListObject = mapObject.getJSONObject("dtoList");
            JSONArray dtoListArray = dtoListObject.getJSONArray("list");
            for (int i = 0; i < dtoListArray.length(); i++)
            {
                long id = -1, paperId = -1;
                String title = "", introduce = "";
                // totalScore and userScore are read with getDouble, so an integer score of 100
                // arrives as 100.0. The -1 default marks a score that was absent or null.
                double totalScore = -1, userScore = -1;
                String homeworkStatus = "";
                String reAnswerReason = "";
                boolean isReAnswer = false;
                JSONObject obj = dtoListArray.getJSONObject(i);
                if (!obj.isNull("id"))
                {
                    id = obj.getLong("id");
                }
                if (!obj.isNull("reAnswerReason"))
                {
                    reAnswerReason = obj.getString("reAnswerReason");
                }
                if (!obj.isNull("title"))
                {
                    title = obj.getString("title");
                }
                if (!obj.isNull("totalScore"))
                {
                    totalScore = obj.getDouble("totalScore");
                }
                if (!obj.isNull("paperId"))
                {
                    paperId = obj.getLong("paperId");
                }
                if (!obj.isNull("introduce"))
                {
                    introduce = obj.getString("introduce");
                }
                if (!obj.isNull("userScore"))
                {
                    userScore = obj.getDouble("userScore");
                }
                if (!obj.isNull("homeworkStatus"))
                {
                    homeworkStatus = obj.getString("homeworkStatus");
                }
                if (!obj.isNull("isReAnswer"))
                {
                    isReAnswer = obj.getBoolean("isReAnswer");
                }
                // The constructor order differs from the read order: totalCount first, then id,
                // paperId, title, introduce, the two scores, homeworkStatus, reAnswerReason and
                // isReAnswer.
                EHomeworkForAPPDTO mEHomeworkForAPPDTO = new EHomeworkForAPPDTO(totalCount, id, paperId, title, introduce, totalScore, userScore,
                        homeworkStatus, reAnswerReason, isReAnswer);
                mList.add(mEHomeworkForAPPDTO);
            }
            // An empty homework list becomes null, which looks the same as a parse failure.
            if (mList.size() <= 0)
            {
                mList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mList = null;
        }
        return mList;
    }

    /**
     * 获取指定作业下的所有试题信息
     * 
     * @param json
     * @return
     */
    public static EExamPaperForAPPDTO getEExamPaperForAPPDTO (String json) {
        // Parses one exam paper as a three-level tree. The paper comes from Data.map.examPaperDTO,
        // its topics from examTopicDTOs.list and each topic's questions from questionDTOs.list,
        // with optional file attachments per question. The uuid comes from map, one level above
        // the paper. Paper-level values are declared before the try, so they keep their -1 or ""
        // defaults until read.
        long id = -1, homeworkId = -1;
        String title = "", introduce = "";
        double totalScore = -1, userScore = -1;
        String examStatus = "";
        String teacherReview = "";
        String uuid = "";
        try {
            // The topic list is created up front and filled in array order. It is passed to the
            // paper even when it stays empty.
            List<EExamTopicDTO> mListExamTopicDTO = new ArrayList<EExamTopicDTO>();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("Message")) {
                String message = jsonObject.getString("Message");
            }
            if (!jsonObject.isNull("Code")) {
                int code = jsonObject.getInt("Code");
            }
            // Data, map and examPaperDTO are required. If any of them is missing, control goes to
            // the catch block and the final return null.
            JSONObject mDataJSONObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = mDataJSONObject.getJSONObject("map");
            // uuid is read from map, next to examPaperDTO, not from inside the paper object.
            if (!mapObject.isNull("uuid")) {
                uuid = mapObject.getString("uuid");
            }
            JSONObject examPaperDTOObject = mapObject.getJSONObject("examPaperDTO");
            if (!examPaperDTOObject.isNull("id")) {
                id = examPaperDTOObject.getLong("id");
            }
            if (!examPaperDTOObject.isNull("teacherReview")) {
                teacherReview = examPaperDTOObject.getString("teacherReview");
            }
            if (!examPaperDTOObject.isNull("title")) {
                title = examPaperDTOObject.getString("title");
            }
            if (!examPaperDTOObject.isNull("totalScore")) {
                totalScore = examPaperDTOObject.getDouble("totalScore");
            }
            if (!examPaperDTOObject.isNull("homeworkId")) {
                homeworkId = examPaperDTOObject.getLong("homeworkId");
            }
            if (!examPaperDTOObject.isNull("introduce")) {
                introduce = examPaperDTOObject.getString("introduce");
            }
            if (!examPaperDTOObject.isNull("userScore")) {
                userScore = examPaperDTOObject.getDouble("userScore");
            }
            if (!examPaperDTOObject.isNull("examStatus")) {
                examStatus = examPaperDTOObject.getString("examStatus");
            }
            // The paper object is built and returned only inside this branch. When examTopicDTOs
            // is absent or JSON null, control falls through to the final return null, so such a
            // response yields null, not a paper without topics.
            if (!examPaperDTOObject.isNull("examTopicDTOs")) {
                JSONObject examTopicDTOs = examPaperDTOObject.getJSONObject("examTopicDTOs");
                // When examTopicDTOs is present, its list array is required. A missing list throws
                // and returns null.
                JSONArray examTopicDTOsList = examTopicDTOs.getJSONArray("list");
                // A zero-length topic list skips the loop, and the paper is then built with an
                // empty topic list.
                if (examTopicDTOsList != null && examTopicDTOsList.length() > 0) {
                    for (int i = 0; i < examTopicDTOsList.length(); i++) {
                        JSONObject examTopicDTOsListItem = examTopicDTOsList.getJSONObject(i);
                        long examTopicDTOsID = -1;
                        String name = "";
                        double examTopicDTOsTotalScore = -1;
                        int rank = -1;
                        // Stays null when the topic has no questionDTOs key, so EExamTopicDTO can
                        // receive a null question list. It becomes an empty list when questionDTOs
                        // is present but its list is empty.
                        List<EQuestionDTO> mListEQuestionDTO = null;
                        int questionTotalCnt = -1;
                        if (!examTopicDTOsListItem.isNull("id")) {
                            examTopicDTOsID = examTopicDTOsListItem.getLong("id");
                        }
                        if (!examTopicDTOsListItem.isNull("name")) {
                            name = examTopicDTOsListItem.getString("name");
                        }
                        // Each topic's own values reset for every topic. questionTotalCnt and rank
                        // default to -1.
                        if (!examTopicDTOsListItem.isNull("questionTotalCnt")) {
                            questionTotalCnt = examTopicDTOsListItem.getInt("questionTotalCnt");
                        }
                        if (!examTopicDTOsListItem.isNull("rank")) {
                            rank = examTopicDTOsListItem.getInt("rank");
                        }
                        if (!examTopicDTOsListItem.isNull("totalScore")) {
                            examTopicDTOsTotalScore = examTopicDTOsListItem.getDouble("totalScore");
                        }
                        if (!examTopicDTOsListItem.isNull("questionDTOs")) {
                            JSONObject questionDTOs = examTopicDTOsListItem.getJSONObject("questionDTOs");
                            JSONArray questionDTOsList = questionDTOs.getJSONArray("list");
                            // Created before the length check, so a present but empty questionDTOs
                            // list gives an empty list rather than null.
                            mListEQuestionDTO = new ArrayList<EQuestionDTO>();
                            if (questionDTOsList != null && questionDTOsList.length() > 0) {
                                for (int j = 0; j < questionDTOsList.length(); j++) {
                                    JSONObject item = questionDTOsList.getJSONObject(j);
                                    long eQuestionDTOID = -1;
                                    String type = "", typeView = "", content = "", shortContent = "", answer = "";
                                    // Question defaults are -1 for id, rank, accountAnswerId,
                                    // score and accountScore, and "" for the text fields. The -1
                                    // scores differ from the 0 defaults in
                                    // getEExamPaperForAPPDTOOnlyAnswerQuestion.
                                    double score = -1;
                                    int eQuestionDTOIDRank = -1;
                                    long accountAnswerId = -1;
                                    String accountAnswer = "";
                                    double accountScore = -1;
                                    String transientuuid = "";
                                    // The attachment list stays null unless fileAttachments holds
                                    // a non-empty list, so an empty attachment list also leaves it
                                    // null.
                                    List<FileUpload> mListFileUpload = null;
                                    if (!item.isNull("id")) {
                                        eQuestionDTOID = item.getLong("id");
                                    }
                                    if (!item.isNull("rank")) {
                                        eQuestionDTOIDRank = item.getInt("rank");
                                    }
                                    if (!item.isNull("type")) {
                                        type = item.getString("type");
                                    }
                                    if (!item.isNull("typeView")) {
                                        typeView = item.getString("typeView");
                                    }
                                    if (!item.isNull("content")) {
                                        content = item.getString("content");
                                    }
                                    if (!item.isNull("shortContent")) {
                                        shortContent = item.getString("shortContent");
                                    }
                                    if (!item.isNull("answer")) {
                                        answer = item.getString("answer");
                                    }
                                    if (!item.isNull("score")) {
                                        score = item.getDouble("score");
                                    }
                                    if (!item.isNull("accountAnswerId")) {
                                        accountAnswerId = item.getLong("accountAnswerId");
                                    }
                                    if (!item.isNull("accountAnswer")) {
                                        accountAnswer = item.getString("accountAnswer");
                                    }
                                    if (!item.isNull("accountScore")) {
                                        accountScore = item.getDouble("accountScore");
                                    }
                                    if (!item.isNull("transientuuid")) {
                                        transientuuid = item.getString("transientuuid");
                                    }
                                    // When present, fileAttachments must be an object holding a
                                    // list array. A bare array under fileAttachments throws, and
                                    // the whole paper becomes null.
                                    if (!item.isNull("fileAttachments")) {
                                        JSONObject ansJSONObject = item.getJSONObject("fileAttachments");
                                        JSONArray ansArray = ansJSONObject.getJSONArray("list");
                                        if (ansArray != null && ansArray.length() > 0) {
                                            mListFileUpload = new ArrayList<FileUpload>();
                                            for (int num = 0; num < ansArray.length(); num++) {
                                                JSONObject fileUploadJSONObject = ansArray.getJSONObject(num);
                                                String fileUploadJSONObject_filePathString = "";
                                                String fileUploadJSONObject_fileNameString = "";
                                                long fileUploadJSONObject_contentIdLong = -1;
                                                if (!fileUploadJSONObject.isNull("filePath")) {
                                                    fileUploadJSONObject_filePathString = fileUploadJSONObject.getString("filePath");
                                                }
                                                if (!fileUploadJSONObject.isNull("fileName")) {
                                                    fileUploadJSONObject_fileNameString = fileUploadJSONObject.getString("fileName");
                                                }
                                                if (!fileUploadJSONObject.isNull("contentId")) {
                                                    fileUploadJSONObject_contentIdLong = fileUploadJSONObject.getLong("contentId");
                                                }
                                                // FileUpload's three-argument constructor takes
                                                // contentId, fileName and filePath, the reverse of
                                                // the read order. contentId defaults to -1.
                                                FileUpload mFileUpload = new FileUpload(fileUploadJSONObject_contentIdLong, fileUploadJSONObject_fileNameString,
                                                        fileUploadJSONObject_filePathString);
                                                mListFileUpload.add(mFileUpload);
                                            }
                                        }
                                    }

                                    // Every question is kept whatever its type, in array order.
                                    EQuestionDTO mEQuestionDTO = new EQuestionDTO(eQuestionDTOID, type, typeView, content, shortContent, answer, score,
                                            eQuestionDTOIDRank, accountAnswerId, accountAnswer, accountScore, transientuuid, mListFileUpload);
                                    mListEQuestionDTO.add(mEQuestionDTO);
                                }
                            }
                        }
                        // questionTotalCnt is taken from the server and is not checked against the
                        // number of parsed questions. A topic declaring 5 with 3 list entries
                        // keeps both values as given.
                        EExamTopicDTO mExamTopicDTO = new EExamTopicDTO(examTopicDTOsID, name, examTopicDTOsTotalScore, rank, mListEQuestionDTO,
                                questionTotalCnt);
                        mListExamTopicDTO.add(mExamTopicDTO);
                    }
                }
                // The paper carries the topics in array order, plus teacherReview and the
                // map-level uuid.
                EExamPaperForAPPDTO mEExamPaperForAPPDTO = new EExamPaperForAPPDTO(id, homeworkId, title, introduce, totalScore, userScore, examStatus,
                        mListExamTopicDTO, teacherReview, uuid);
                return mEExamPaperForAPPDTO;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception and when examTopicDTOs is absent.
        return null;
    }

    /**
     * Walks the same paper, topic, question and attachment tree as getEExamPaperForAPPDTO, but
     * keeps only one question: the first whose type equals "essay_question", together with its
     * enclosing topic. The result is a paper whose topic list holds either one topic with exactly
     * one question, or no topics when no such question exists.
     */
    public static EExamPaperForAPPDTO getEExamPaperForAPPDTOOnlyAnswerQuestion (String json) {
        long id = -1, homeworkId = -1;
        String title = "", introduce = "";
        // Scores default to 0 here rather than -1, so an absent score reads as zero in this
        // variant.
        double totalScore = 0, userScore = 0;
        String examStatus = "";
        String teacherReview = "";
        String uuid = "";
        // Set once an essay question is found and never reset. It ends both loops and decides
        // whether the current topic is added.
        boolean ifTouchAnswer = false;
        try {
            List<EExamTopicDTO> mListExamTopicDTO = new ArrayList<EExamTopicDTO>();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("Message")) {
                String message = jsonObject.getString("Message");
            }
            if (!jsonObject.isNull("Code")) {
                int code = jsonObject.getInt("Code");
            }
            JSONObject mDataJSONObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = mDataJSONObject.getJSONObject("map");
            if (!mapObject.isNull("uuid")) {
                uuid = mapObject.getString("uuid");
            }
            JSONObject examPaperDTOObject = mapObject.getJSONObject("examPaperDTO");
            if (!examPaperDTOObject.isNull("id")) {
                id = examPaperDTOObject.getLong("id");
            }
            if (!examPaperDTOObject.isNull("teacherReview")) {
                teacherReview = examPaperDTOObject.getString("teacherReview");
            }
            if (!examPaperDTOObject.isNull("title")) {
                title = examPaperDTOObject.getString("title");
            }
            if (!examPaperDTOObject.isNull("totalScore")) {
                totalScore = examPaperDTOObject.getDouble("totalScore");
            }
            if (!examPaperDTOObject.isNull("homeworkId")) {
                homeworkId = examPaperDTOObject.getLong("homeworkId");
            }
            if (!examPaperDTOObject.isNull("introduce")) {
                introduce = examPaperDTOObject.getString("introduce");
            }
            if (!examPaperDTOObject.isNull("userScore")) {
                userScore = examPaperDTOObject.getDouble("userScore");
            }
            if (!examPaperDTOObject.isNull("examStatus")) {
                examStatus = examPaperDTOObject.getString("examStatus");
            }
            // As in getEExamPaperForAPPDTO, the paper is returned only from inside this branch. A
            // missing examTopicDTOs key leads to null.
            if (!examPaperDTOObject.isNull("examTopicDTOs")) {
                JSONObject examTopicDTOs = examPaperDTOObject.getJSONObject("examTopicDTOs");
                JSONArray examTopicDTOsList = examTopicDTOs.getJSONArray("list");
                if (examTopicDTOsList != null && examTopicDTOsList.length() > 0) {
                    for (int i = 0; i < examTopicDTOsList.length(); i++) {
                        JSONObject examTopicDTOsListItem = examTopicDTOsList.getJSONObject(i);
                        long examTopicDTOsID = -1;
                        String name = "";
                        double examTopicDTOsTotalScore = -1;
                        int rank = -1;
                        List<EQuestionDTO> mListEQuestionDTO = null;
                        int questionTotalCnt = -1;
                        if (!examTopicDTOsListItem.isNull("id")) {
                            examTopicDTOsID = examTopicDTOsListItem.getLong("id");
                        }
                        if (!examTopicDTOsListItem.isNull("name")) {
                            name = examTopicDTOsListItem.getString("name");
                        }
                        if (!examTopicDTOsListItem.isNull("questionTotalCnt")) {
                            questionTotalCnt = examTopicDTOsListItem.getInt("questionTotalCnt");
                        }
                        if (!examTopicDTOsListItem.isNull("rank")) {
                            rank = examTopicDTOsListItem.getInt("rank");
                        }
                        if (!examTopicDTOsListItem.isNull("totalScore")) {
                            examTopicDTOsTotalScore = examTopicDTOsListItem.getDouble("totalScore");
                        }
                        if (!examTopicDTOsListItem.isNull("questionDTOs")) {
                            JSONObject questionDTOs = examTopicDTOsListItem.getJSONObject("questionDTOs");
                            JSONArray questionDTOsList = questionDTOs.getJSONArray("list");
                            // Created for each topic that has questionDTOs. When the topic
                            // contains no essay question, this list is discarded along with the
                            // topic.
                            mListEQuestionDTO = new ArrayList<EQuestionDTO>();
                            if (questionDTOsList != null && questionDTOsList.length() > 0) {
                                for (int j = 0; j < questionDTOsList.length(); j++) {
                                    JSONObject item = questionDTOsList.getJSONObject(j);
                                    long eQuestionDTOID = -1;
                                    String type = "", typeView = "", content = "", shortContent = "", answer = "";
                                    double score = 0;
                                    int eQuestionDTOIDRank = -1;
                                    long accountAnswerId = -1;
                                    String accountAnswer = "";
                                    double accountScore = 0;
                                    String transientuuid = "";
                                    // Always a non-null list, empty when there are no attachments.
                                    // Attachments are parsed for every question visited, including
                                    // questions dropped afterwards because their type differs.
                                    List<FileUpload> mListFileUpload = new ArrayList<FileUpload>();
                                    if (!item.isNull("id")) {
                                        eQuestionDTOID = item.getLong("id");
                                    }
                                    if (!item.isNull("rank")) {
                                        eQuestionDTOIDRank = item.getInt("rank");
                                    }
                                    if (!item.isNull("type")) {
                                        type = item.getString("type");
                                    }
                                    if (!item.isNull("typeView")) {
                                        typeView = item.getString("typeView");
                                    }
                                    if (!item.isNull("content")) {
                                        content = item.getString("content");
                                    }
                                    if (!item.isNull("shortContent")) {
                                        shortContent = item.getString("shortContent");
                                    }
                                    if (!item.isNull("answer")) {
                                        answer = item.getString("answer");
                                    }
                                    if (!item.isNull("score")) {
                                        score = item.getDouble("score");
                                    }
                                    if (!item.isNull("accountAnswerId")) {
                                        accountAnswerId = item.getLong("accountAnswerId");
                                    }
                                    if (!item.isNull("accountAnswer")) {
                                        accountAnswer = item.getString("accountAnswer");
                                    }
                                    if (!item.isNull("accountScore")) {
                                        accountScore = item.getDouble("accountScore");
                                    }
                                    if (!item.isNull("transientuuid")) {
                                        transientuuid = item.getString("transientuuid");
                                    }
                                    // Attachment parsing runs before the type test, so a malformed
                                    // attachment on a non-essay question still aborts the whole
                                    // paper with null.
                                    if (!item.isNull("fileAttachments")) {
                                        JSONObject ansJSONObject = item.getJSONObject("fileAttachments");
                                        JSONArray ansArray = ansJSONObject.getJSONArray("list");
                                        if (ansArray != null && ansArray.length() > 0) {
                                            for (int num = 0; num < ansArray.length(); num++) {
                                                JSONObject fileUploadJSONObject = ansArray.getJSONObject(num);
                                                String fileUploadJSONObject_filePathString = "";
                                                String fileUploadJSONObject_fileNameString = "";
                                                long fileUploadJSONObject_contentIdLong = -1;
                                                if (!fileUploadJSONObject.isNull("filePath")) {
                                                    fileUploadJSONObject_filePathString = fileUploadJSONObject.getString("filePath");
                                                }
                                                if (!fileUploadJSONObject.isNull("fileName")) {
                                                    fileUploadJSONObject_fileNameString = fileUploadJSONObject.getString("fileName");
                                                }
                                                if (!fileUploadJSONObject.isNull("contentId")) {
                                                    fileUploadJSONObject_contentIdLong = fileUploadJSONObject.getLong("contentId");
                                                }
                                                FileUpload mFileUpload = new FileUpload(fileUploadJSONObject_contentIdLong, fileUploadJSONObject_fileNameString,
                                                        fileUploadJSONObject_filePathString);
                                                mListFileUpload.add(mFileUpload);
                                            }
                                        }
                                    }
                                    // only the first essay question is kept
                                    if ("essay_question".equals(type)) {
                                        // The comparison is exact and case-sensitive, so any other
                                        // spelling of the type is skipped. Calling equals on the
                                        // literal also tolerates a null type.
                                        EQuestionDTO mEQuestionDTO = new EQuestionDTO(eQuestionDTOID, type, typeView, content, shortContent, answer, score,
                                                eQuestionDTOIDRank, accountAnswerId, accountAnswer, accountScore, transientuuid, mListFileUpload);
                                        mListEQuestionDTO.add(mEQuestionDTO);
                                        // Setting the flag here is what makes the outer loop add
                                        // this topic and stop.
                                        ifTouchAnswer = true;
                                        // Leaves the question loop at once, so later essay
                                        // questions in the same topic are ignored.
                                        break;
                                    }
                                }
                            }
                        }
                        // Topics seen before the first essay question are not added at all. With
                        // topic A holding only single-choice questions and topic B holding two
                        // essays, the result holds just B with its first essay.
                        if (ifTouchAnswer) {
                            EExamTopicDTO mExamTopicDTO = new EExamTopicDTO(examTopicDTOsID, name, examTopicDTOsTotalScore, rank, mListEQuestionDTO,
                                    questionTotalCnt);
                            mListExamTopicDTO.add(mExamTopicDTO);
                            // Stops scanning further topics after the first match.
                            break;
                        }
                    }

                }
                // When no topic contains an essay question, the paper is still returned, with an
                // empty topic list.
                EExamPaperForAPPDTO mEExamPaperForAPPDTO = new EExamPaperForAPPDTO(id, homeworkId, title, introduce, totalScore, userScore, examStatus,
                        mListExamTopicDTO, teacherReview, uuid);
                return mEExamPaperForAPPDTO;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传文件 filePath
     * 
     * @param json
     * @return
     */
    public static FileUpload getFileUpload (String json) {
        // Parses the upload response: filePath, fileName and contentId from Data.map, plus the
        // top-level Message and Code, passed to FileUpload's five-argument constructor. Message,
        // Code, Data and map are all required, so an error response lacking Data yields null
        // rather than an object holding the error code.
        FileUpload mFileUpload = null;

        try {
            long contentId = -1;
            String fileName = "";
            String filePath = "";
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("Message");
            // Has no isNull guard, so a missing or null Code throws and gives null.
            int code = jsonObject.getInt("Code");
            JSONObject dataObject = jsonObject.getJSONObject("Data");
            JSONObject mapObject = dataObject.getJSONObject("map");
            if (!mapObject.isNull("filePath"))
            {
                filePath = mapObject.getString("filePath");
            }
            if (!mapObject.isNull("fileName"))
            {
                fileName = mapObject.getString("fileName");
            }
            if (!mapObject.isNull("contentId"))
            {
                contentId = mapObject.getLong("contentId");
            }
            // The five-argument form adds message and code after the three file fields used by the
            // exam parsers.
            mFileUpload = new FileUpload(contentId, fileName, filePath, message, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either a complete FileUpload or null. A missing file field only leaves its default of -1
        // or "".
        return mFileUpload;
    }

    /**
     * 提交 保存 作业或者考试
     * 
     * @param saveHomeWork
     */
    public static String getSaveHomeworkJSON (SaveCommitHomeWork saveHomeWork, String zuoye_haishi_yanxiu) {
        // Serializes one answer from saveHomeWork into a JSON request body. All key names come
        // from saveHomeWork's getters, not from this method, and the mode string picks which id
        // key is written first. The shape is fixed: a root object holding the id, then a topic
        // array with exactly one topic. That topic's question array holds exactly one question
        // with id, accountAnswer, contentIds, fileNames and score.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        JsonWriter mJsonWriter;
        byte[] b = null;
        // Returned unchanged when anything throws, so a failure yields "" rather than null, and a
        // half-written document is never returned.
        String json = "";
        try {
            // The writer encodes characters as UTF-8 into the in-memory byte stream. Nothing
            // reaches the byte array until the writer is flushed or closed.
            mJsonWriter = new JsonWriter(new OutputStreamWriter(byteArrayOutputStream, "UTF-8"));
            mJsonWriter.beginObject();
            // Mode strings are compared exactly. Any value other than "zuoye" or "yanxiu",
            // including null, writes no id member at all, and the object then starts with the
            // topic list.
            if ("zuoye".equals(zuoye_haishi_yanxiu)) {// 作业
                mJsonWriter.name(saveHomeWork.getJsonKey_homeworkId()).value(saveHomeWork.getJsonValue_homeworkId());
            } else if ("yanxiu".equals(zuoye_haishi_yanxiu)) {// 考试
                // This branch uses the thesisId key but still takes its value from
                // getJsonValue_homeworkId, so both modes send the same value under different keys.
                mJsonWriter.name(saveHomeWork.getJsonKEY_thesisId()).value(saveHomeWork.getJsonValue_homeworkId());
            }

            // A name must be followed by exactly one value or container before the next name.
            // beginArray supplies that value for the topic-list key.
            mJsonWriter.name(saveHomeWork.getJsonKey_topicList());
            mJsonWriter.beginArray();
            mJsonWriter.beginObject();
            // The single topic object records only its id and its question array.
            mJsonWriter.name(saveHomeWork.getJsonKey_topicId()).value(saveHomeWork.getJsonValue_topicId());
            mJsonWriter.name(saveHomeWork.getJsonKey_questionDTOs());
            mJsonWriter.beginArray();// questionDTOs
            // This question object is the only entry ever written into the question array.
            mJsonWriter.beginObject();
            mJsonWriter.name(saveHomeWork.getJsonKey_id()).value(saveHomeWork.getJsonValue_id());
            mJsonWriter.name(saveHomeWork.getJsonKey_accountAnswer()).value(saveHomeWork.getJsonValue_accountAnswer());
            mJsonWriter.name(saveHomeWork.getJsonKey_contentIds()).value(saveHomeWork.getJsonValue_contentIds());
            mJsonWriter.name(saveHomeWork.getJsonKey_fileNames()).value(saveHomeWork.getJsonValue_fileNames());
            mJsonWriter.name(saveHomeWork.getJsonKey_score()).value(saveHomeWork.getJsonValue_score());
            // Containers close in the reverse order of opening: question object, question array,
            // topic object, topic array, root object. JsonWriter throws if this nesting is broken,
            // and the method then returns "".
            mJsonWriter.endObject();
            mJsonWriter.endArray();// questionDTOs
            mJsonWriter.endObject();
            mJsonWriter.endArray();
            mJsonWriter.endObject();
            // Closing must come before toByteArray. close flushes the OutputStreamWriter's
            // buffered characters into the byte stream, without which the array could be empty or
            // cut short.
            mJsonWriter.close();
            b = byteArrayOutputStream.toByteArray();

            // The String(byte[]) constructor decodes with the platform default charset, which is
            // UTF-8 on Android and matches the encoding used by the writer above.
            json = new String(b);

        } catch (Exception e) {
            // Covers JsonWriter's nesting errors and exceptions thrown by the saveHomeWork
            // getters. Both leave json as "".
            e.printStackTrace();
        }
        return json;
    }
}
