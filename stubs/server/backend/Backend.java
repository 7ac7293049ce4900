/*
 * Stand-in for the study app's backend, written for this project: state loaded from the seed and
 * the *.do actions. Answers are {"Code", "Message", "Data": {"map": {...}}}; Code 0 success,
 * 1 wrong input or state, 2 not logged in, 3 unknown action.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Backend {

    /** Parameters (a file part gives its file name), file part bytes, the MASUSS session and whether it was a POST. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String masuss;
        boolean post;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final String seedPath;
    private JsonObject state;
    private final Map<String, String> sessions = new HashMap<>();
    /** contentId → {contentId, fileName, filePath, owner}; owner is the work, "homework:101" or "thesis:201". */
    private final Map<Long, JsonObject> files = new HashMap<>();
    private final Map<String, String> transientIds = new HashMap<>();
    private final Map<String, Integer> statics = new HashMap<>();
    private long nextContentId;
    private long nextQuestionId;

    Backend(String seedPath) {
        this.seedPath = seedPath;
        load();
    }

    synchronized void load() {
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedPath, e);
        }
        sessions.clear();
        files.clear();
        transientIds.clear();
        statics.clear();
        nextContentId = 10000;
        for (String kind : new String[]{"homework", "thesis"}) {
            for (JsonObject w : objects(works(kind))) {
                for (JsonObject a : objects(arr(w, "attachments"))) {
                    long id = a.get("contentId").getAsLong();
                    a.addProperty("filePath", "/upload/attachment/" + id + "/" + str(a, "fileName"));
                    JsonObject stored = a.deepCopy();
                    stored.addProperty("owner", kind + ":" + w.get("id"));
                    files.put(id, stored);
                    nextContentId = Math.max(nextContentId, id + 1);
                }
            }
        }
        nextQuestionId = 1;
        for (JsonObject q : objects(state.getAsJsonArray("questions"))) {
            nextQuestionId = Math.max(nextQuestionId, q.get("id").getAsLong() + 1);
        }
    }

    synchronized JsonObject dispatch(String endpoint, String action, Req r) {
        try {
            switch ("login".equals(endpoint) ? "login" : endpoint + "/" + action) {
                case "login": return login(r);
                case "accountForMobile/resetPwd": return resetPwd(r);
                case "accountForMobile/checkAPPVersion": return checkVersion(r);
                case "courseForMobile/getLiveCourseByParams": return liveList(r);
                case "courseForMobile/getStuLiveCourseInfoForMobile": return liveDetail(r);
                case "courseForMobile/enterLiveCourseForMobile": return enterLive(r);
                case "courseForMobile/enterRecordCourseForMobile": return enterRecord(r);
                case "courseForMobile/courseStatics": return courseStatics(r);
                case "courseForMobile/getCircleHomeworkList": return workList(r, "homework");
                case "courseForMobile/getCircleThesisList": return workList(r, "thesis");
                case "courseForMobile/getHomeworkTopicsList": return topics(r, "homework");
                case "courseForMobile/getThesisTopicsList": return topics(r, "thesis");
                case "courseForMobile/uploadAttechment": return upload(r);
                case "courseForMobile/deleteAttechment": return deleteAttachment(r);
                case "courseForMobile/saveHomework": return saveWork(r, "homework", false);
                case "courseForMobile/saveThesis": return saveWork(r, "thesis", false);
                case "courseForMobile/submitHomework": return saveWork(r, "homework", true);
                case "courseForMobile/submitThesis": return saveWork(r, "thesis", true);
                case "circleForMobile/getMyMentoringQuestionForMobile": return questionList(r);
                case "circleForMobile/submitMentoringQuestionForMobile": return submitQuestion(r);
                default: throw new Fail(3, "unknown action");
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器内部错误", new JsonObject());
        }
    }

    static JsonObject envelope(int code, String message, JsonObject map) {
        return obj("Code", code, "Message", message, "Data", obj("map", map));
    }

    private static JsonObject ok(JsonObject map, String message) {
        return envelope(0, message, map);
    }

    // ---- account ----

    private JsonObject login(Req r) {
        String pwd = r.params.getOrDefault("password", "").trim();
        for (JsonObject u : objects(state.getAsJsonArray("users"))) {
            if (str(u, "userName").equals(r.params.get("username")) && str(u, "password").equalsIgnoreCase(pwd)) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, str(u, "userName"));
                return ok(obj("masuss", id, "userName", str(u, "userName")), "登录成功");
            }
        }
        throw new Fail(1, "用户名或密码错误");
    }

    private JsonObject resetPwd(Req r) {
        check(r.post, "请求方式错误"); // a password goes in the body, not in the address
        JsonObject user = null;
        for (JsonObject u : objects(state.getAsJsonArray("users"))) {
            user = str(u, "mobile").equals(need(r, "mobile")) ? u : user;
        }
        check(user != null && !str(user, "resetToken").isEmpty() && str(user, "resetToken").equals(r.params.get("activeToken")),
                "验证码已失效，请重新获取");
        String pwd = need(r, "newPwd").trim();
        check(pwd.matches("[0-9a-fA-F]{32}"), "密码格式错误");
        user.addProperty("password", pwd.toLowerCase());
        user.remove("resetToken");
        sessions.values().removeIf(str(user, "userName")::equals);
        return ok(new JsonObject(), "重置密码成功");
    }

    private JsonObject checkVersion(Req r) {
        long asked = num(r, "versionNum");
        JsonObject latest = state.getAsJsonObject("version").deepCopy();
        latest.addProperty("needUpdate", asked < latest.get("versionNum").getAsLong());
        return ok(latest, "");
    }

    // ---- questions to tutors ----

    private String sessionUser(Req r) {
        String user = r.masuss == null ? null : sessions.get(r.masuss);
        if (user == null) {
            throw new Fail(2, "请先登录");
        }
        return user;
    }

    private JsonObject questionList(Req r) {
        String user = sessionUser(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : objects(state.getAsJsonArray("questions"))) {
            if (user.equals(str(q, "userName"))) {
                JsonObject o = q.deepCopy();
                o.remove("userName");
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparing((JsonObject q) -> str(q, "postTime")).thenComparing(q -> q.get("id").getAsLong()).reversed());
        return ok(page(mine, r, 20), "");
    }

    private JsonObject submitQuestion(Req r) {
        String user = sessionUser(r);
        String content = r.params.getOrDefault("content", "").trim();
        check(!content.isEmpty(), "提问内容不能为空");
        long id = nextQuestionId++;
        state.getAsJsonArray("questions").add(obj("id", id, "userName", user, "content", content,
                "postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "answer", null, "answerTime", null));
        return ok(obj("id", id), "提问成功");
    }

    // ---- live courses ----

    private JsonObject liveList(Req r) {
        String tag = r.params.getOrDefault("orderTag", "").trim();
        check(tag.matches("|underway|finished|unstarted"), "orderTag参数错误");
        String search = r.params.getOrDefault("searchValue", "").trim();
        boolean openOnly = "true".equals(r.params.get("isOpenForEveryone"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : objects(state.getAsJsonArray("liveCourses"))) {
            String status = str(c, "courseStatus");
            String cTag = "playing".equals(status) ? "underway" : "played".equals(status) ? "finished" : "unstarted";
            if ((tag.isEmpty() || tag.equals(cTag)) && str(c, "title").contains(search) && (!openOnly || bool(c, "openForEveryone"))) {
                found.add(courseOut(c, false));
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparing(c -> str(c, "startTime"));
        found.sort("finished".equals(tag) ? byStart.reversed() : byStart);
        return ok(page(found, r, 20), "");
    }

    /** The flat course object the app reads; tokens, record urls and contents stay on the server. */
    private JsonObject courseOut(JsonObject c, boolean detail) {
        JsonObject o = c.deepCopy();
        o.remove("contents");
        o.remove("attToken");
        o.remove("isUseGsRecordCourse");
        if (!detail) {
            o.remove("teacherPhoto");
        }
        int watched = c.has("watchTimes") ? c.get("watchTimes").getAsInt() : 0;
        for (JsonObject content : objects(arr(c, "contents"))) {
            watched += statics.getOrDefault(c.get("ID") + ":" + content.get("courseContentId"), 0);
        }
        o.addProperty("watchTimes", watched);
        // The class time the app shows, e.g. "2024-06-10 08:00-09:30".
        o.addProperty("courseTime", str(c, "startTime").substring(0, 16) + "-" + str(c, "endTime").substring(11, 16));
        o.addProperty("isOver", "played".equals(str(c, "courseStatus")));
        o.addProperty("courseNum", arr(c, "contents").size());
        return o;
    }

    private JsonObject course(long id) {
        JsonObject c = find(state.getAsJsonArray("liveCourses"), "ID", id);
        check(c != null, "直播课程不存在");
        return c;
    }

    private JsonObject liveDetail(Req r) {
        JsonObject c = course(num(r, "liveCourseId"));
        JsonArray contents = new JsonArray();
        for (JsonObject content : objects(arr(c, "contents"))) {
            JsonObject o = content.deepCopy();
            o.remove("url");
            o.add("courseId", c.get("ID"));
            contents.add(o);
        }
        return ok(obj("liveCourseShowDTO", courseOut(c, true), "isUseGsRecordCourse", bool(c, "isUseGsRecordCourse"),
                "contentList", obj("list", contents)), "");
    }

    private JsonObject enterLive(Req r) {
        JsonObject c = course(num(r, "liveCourseId"));
        String op = str(c, "operationState");
        check("intoClass".equals(op), "toBegin".equals(op) ? "直播尚未开始，请稍后再来" : "直播已结束或暂不能进入");
        return ok(obj("dto", obj("attToken", str(c, "attToken"), "gsNumber", str(c, "gsNumber"))), "进入课堂");
    }

    private JsonObject enterRecord(Req r) {
        long contentId = num(r, "recordCourseId");
        for (JsonObject c : objects(state.getAsJsonArray("liveCourses"))) {
            JsonObject content = find(arr(c, "contents"), "courseContentId", contentId);
            if (content != null) {
                check(bool(c, "isUseGsRecordCourse") && !str(content, "url").isEmpty(), "该内容不是录播课");
                return ok(obj("url", str(content, "url")), "");
            }
        }
        throw new Fail(1, "课程内容不存在");
    }

    private JsonObject courseStatics(Req r) {
        JsonObject c = course(num(r, "courseId"));
        long contentId = num(r, "courseContentId");
        check(find(arr(c, "contents"), "courseContentId", contentId) != null, "课程内容不存在");
        return ok(obj("studyCount", statics.merge(c.get("ID") + ":" + contentId, 1, Integer::sum)), "");
    }

    // ---- homework and theses ----

    private JsonArray works(String kind) {
        return state.getAsJsonArray("homework".equals(kind) ? "homework" : "theses");
    }

    private JsonObject workList(Req r, String kind) {
        long circleId = num(r, "circleId");
        long syllabusId = num(r, "syllabusId");
        JsonObject circle = find(state.getAsJsonArray("circles"), "circleId", circleId);
        check(circle != null, "班级不存在");
        check(find(arr(circle, "syllabuses"), "syllabusId", syllabusId) != null, "课程大纲不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : objects(works(kind))) {
            if (w.get("circleId").getAsLong() == circleId && w.get("syllabusId").getAsLong() == syllabusId) {
                boolean scored = "scored".equals(str(w, "homeworkStatus"));
                out.add(obj("id", w.get("id"), "paperId", w.get("paperId"), "title", w.get("title"), "introduce", w.get("introduce"),
                        "totalScore", w.get("totalScore"), "userScore", scored ? w.get("userScore") : null, "homeworkStatus", w.get("homeworkStatus"),
                        "isReAnswer", bool(w, "isReAnswer"), "reAnswerReason", w.get("reAnswerReason")));
            }
        }
        return ok(page(out, r, 10), "");
    }

    private JsonObject topics(Req r, String kind) {
        long id = num(r, "homework".equals(kind) ? "homeworkId" : "thesisId");
        JsonObject w = find(works(kind), "id", id);
        check(w != null && w.get("paperId").getAsLong() == num(r, "paperId"), "试卷不存在");
        String transientId = UUID.randomUUID().toString();
        transientIds.put(transientId, kind + ":" + id);
        String status = str(w, "homeworkStatus");
        boolean scored = "scored".equals(status);
        boolean answered = !str(w, "myAnswer").isEmpty();
        JsonObject question = obj("id", w.get("questionId"), "rank", 1, "type", "essay_question", "typeView", "问答题",
                "content", w.get("question"), "shortContent", str(w, "question").replaceAll("<[^>]*>", "").trim(),
                "score", w.get("totalScore"),
                "answer", (scored || "unscore".equals(status)) && !str(w, "answer").isEmpty() ? arrayText(str(w, "answer")) : null,
                "accountAnswerId", answered ? w.get("questionId") : null,
                "accountAnswer", answered ? arrayText(str(w, "myAnswer")) : null,
                "accountScore", scored ? w.get("accountScore") : null,
                "transientuuid", transientId, "fileAttachments", obj("list", arr(w, "attachments").deepCopy()));
        JsonObject topic = obj("id", w.get("topicId"), "name", "问答题", "totalScore", w.get("totalScore"), "rank", 1,
                "questionTotalCnt", 1, "questionDTOs", obj("list", array(question)));
        JsonObject paper = obj("id", w.get("paperId"), "homeworkId", w.get("id"), "title", w.get("title"),
                "introduce", str(w, "introduce"), "totalScore", w.get("totalScore"), "examStatus", status,
                "userScore", scored ? w.get("userScore") : null, "teacherReview", scored ? w.get("teacherReview") : null,
                "examTopicDTOs", obj("list", array(topic)));
        return ok(obj("uuid", UUID.randomUUID().toString(), "examPaperDTO", paper), "");
    }

    private JsonObject upload(Req r) {
        byte[] data = r.files.get("files");
        check(data != null, "请选择要上传的文件");
        String owner = transientIds.get(r.params.get("transientuuid"));
        check(owner != null, "上传凭证已失效，请重新打开作业");
        check(data.length <= 50L * 1024 * 1024, "附件大于50MB,请重新选择文件");
        long id = nextContentId++;
        String name = r.params.get("files").replaceAll(".*[/\\\\]", "");
        name = name.isEmpty() ? "file" + id : name;
        JsonObject answer = obj("contentId", id, "fileName", name, "filePath", "/upload/attachment/" + id + "/" + name);
        JsonObject stored = answer.deepCopy();
        stored.addProperty("owner", owner);
        files.put(id, stored);
        return ok(answer, "上传成功");
    }

    private JsonObject deleteAttachment(Req r) {
        long id = num(r, "contentId");
        JsonObject f = files.get(id);
        check(f != null, "附件不存在");
        String[] owner = str(f, "owner").split(":");
        check(str(f, "owner").equals(transientIds.get(r.params.get("transientuuid"))), "无权删除该附件");
        files.remove(id);
        JsonArray attachments = arr(find(works(owner[0]), "id", Long.parseLong(owner[1])), "attachments");
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (attachments.get(i).getAsJsonObject().get("contentId").getAsLong() == id) {
                attachments.remove(i);
            }
        }
        return ok(new JsonObject(), "删除成功");
    }

    /** saveHomework/saveThesis set status "saved", submitHomework/submitThesis "unscore". */
    private JsonObject saveWork(Req r, String kind, boolean submit) {
        JsonObject w;
        JsonObject q;
        try {
            JsonObject j = JsonParser.parseString(need(r, "jsonObject")).getAsJsonObject();
            JsonObject topic = j.getAsJsonArray("topicList").get(0).getAsJsonObject();
            q = topic.getAsJsonArray("questionDTOs").get(0).getAsJsonObject();
            w = find(works(kind), "id", j.get("homework".equals(kind) ? "homeworkId" : "thesisId").getAsLong());
            check(w != null && str(topic, "topicId").equals(str(w, "topicId")) && str(q, "id").equals(str(w, "questionId")),
                    "作业或试题不存在");
        } catch (Fail f) {
            throw f;
        } catch (RuntimeException e) {
            throw new Fail(1, "jsonObject格式错误");
        }
        String key = kind + ":" + w.get("id");
        check(bool(w, "isReAnswer") || str(w, "homeworkStatus").matches("unsave|saved"), "作业已提交，不能再修改");
        String answer = str(q, "accountAnswer");
        String[] ids = str(q, "contentIds").trim().split("\\*");
        String[] names = str(q, "fileNames").split("\\*");
        JsonArray attachments = new JsonArray();
        for (int i = 0; i < ids.length && !ids[0].isEmpty(); i++) {
            JsonObject f = ids[i].trim().matches("\\d{1,18}") ? files.get(Long.parseLong(ids[i].trim())) : null;
            check(f != null && str(f, "owner").equals(key), "附件不存在：" + ids[i]);
            String name = i < names.length && !names[i].trim().isEmpty() ? names[i].trim() : str(f, "fileName");
            attachments.add(obj("contentId", f.get("contentId"), "fileName", name, "filePath", f.get("filePath")));
        }
        check(!submit || answer.length() >= 20 || attachments.size() > 0, "问答题提交的内容不得少于20个字符");
        w.addProperty("myAnswer", answer);
        w.add("attachments", attachments);
        w.addProperty("homeworkStatus", submit ? "unscore" : "saved");
        if (submit) {
            w.addProperty("isReAnswer", false);
            w.remove("reAnswerReason");
        }
        return ok(new JsonObject(), submit ? "提交成功" : "保存成功");
    }

    /** An answer as the JSON array text ["..."] the app unwraps, HTML-escaped with <br> lines. */
    static String arrayText(String text) {
        return "[\"" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\\", "&#92;").replace("\r\n", "\n").replace("\n", "<br>").replaceAll("[\\x00-\\x1f]", " ") + "\"]";
    }

    // ---- helpers ----

    /** {"totalCount": all, "dtoList": {"list": [the page from start, at most limit items]}}. */
    private static JsonObject page(List<JsonObject> items, Req r, int defaultLimit) {
        long start = r.params.containsKey("start") ? num(r, "start") : 0;
        long limit = r.params.containsKey("limit") ? num(r, "limit") : 0;
        JsonArray list = new JsonArray();
        for (long i = start; i < items.size() && i < start + (limit == 0 ? defaultLimit : limit); i++) {
            list.add(items.get((int) i));
        }
        return obj("totalCount", items.size(), "dtoList", obj("list", list));
    }

    /** A JSON object from key/value pairs; a null value is written as JSON null. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(1, message);
        }
    }

    private static String need(Req r, String name) {
        String v = r.params.get(name);
        check(v != null && !v.trim().isEmpty(), "缺少参数" + name);
        return v;
    }

    /** A number parameter that must be present and not negative. */
    private static long num(Req r, String name) {
        String v = need(r, name).trim();
        check(v.matches("\\d{1,18}"), "参数" + name + "错误");
        return Long.parseLong(v);
    }

    private static JsonObject find(JsonArray array, String field, long value) {
        for (JsonObject o : objects(array)) {
            if (o.has(field) && o.get(field).getAsLong() == value) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }
}
