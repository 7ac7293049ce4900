/*
 * Checks the label getters of three data models against fixed inputs: homework rows by status,
 * live courses by course and operation state, and version updates by description text. Each case
 * builds a model through its full constructor, with neutral values everywhere except the field
 * under test, then compares the getter output with the expected string or list.
 */
package com.nd.hy.android.commune.data.model;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ModelRulesTest {

    /**
     * Only the status varies between cases; the 85 among the constructor values is what the scored
     * case expects to see formatted as "85.0".
     */
    private static EHomeworkForAPPDTO homework(String status) {
        return new EHomeworkForAPPDTO(1, 2, 3, "t", "i", 100, 85, status, "", false);
    }

    private static void assertHomework(String status, String realStatus, String score, String detailWrite) {
        EHomeworkForAPPDTO h = homework(status);
        // Comparing the three labels as one list reports all of them together when any one
        // differs.
        assertEquals(Arrays.asList(realStatus, score, detailWrite),
                Arrays.asList(h.getRealHomeworkStatus(), h.getRealHomeworkScore(), h.getDetailWrite()));
    }

    @Test
    public void homeworkLabelsFollowTheStatus() {
        assertHomework("unscore", "已提交", "未评阅", "详情");
        assertHomework("scored", "已提交", "85.0", "详情");
        assertHomework("unsave", "未提交", "未提交", "撰写");
        assertHomework("saved", "未提交", "未提交", "撰写");
        assertHomework("other", "", "", "");
        // A null status gives the same three empty labels as an unknown one.
        assertHomework(null, "", "", "");
    }

    private static LiveCourseShowDTO course(String courseStatus, boolean hasVideo, String operationState) {
        return new LiveCourseShowDTO(false, "", "", false, "", "", "", "", "", "", "", hasVideo, courseStatus, 0, "", "",
                "", 0, "", "", 0, 0, false, 0, "", 0, "", operationState, "", 0, 0, false, "", "", 0);
    }

    @Test
    public void newCourseStatus() {
        assertEquals("直播中", course("playing", false, null).getNewCourseStatus());
        assertEquals("精彩回放", course("played", true, null).getNewCourseStatus());
        assertEquals("已结束", course("played", false, null).getNewCourseStatus());
        assertEquals("预告", course("toPlay", true, null).getNewCourseStatus());
        // A null course status with a video yields the same label as toPlay.
        assertEquals("预告", course(null, true, null).getNewCourseStatus());
    }

    @Test
    public void newOperationState() {
        String[][] cases = {{"toBegin", "即将开始"}, {"intoClass", "进入课堂"}, {"watchVideo", "观看录像"},
                {"over", "课程结束"}, {"signUpDisabled", "不能报名"}, {"noAccess", "无权观看"},
                {"unknown", "暂无状态"}, {null, "暂无状态"}};
        for (String[] c : cases) {
            // The state is used as the assertion message, so a failure names its case; null and an
            // unknown state share the fallback label.
            assertEquals(c[0], c[1], course("playing", false, c[0]).getNewOperationState());
        }
    }

    private static VersionUpdate version(String desc) {
        return new VersionUpdate(0, 1, "1.0", "url", desc, true);
    }

    @Test
    public void updateContentListSplitsTheDescriptionOnCommas() {
        assertEquals(Arrays.asList("fix a", "add b", "c"), version("fix a,add b,c").getUpdateContentList());
        assertEquals(Arrays.asList("only"), version("only").getUpdateContentList());
        // An empty or a null description gives null, not an empty list.
        assertNull(version("").getUpdateContentList());
        assertNull(version(null).getUpdateContentList());
    }
}
