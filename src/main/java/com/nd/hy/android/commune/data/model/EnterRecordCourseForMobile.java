package com.nd.hy.android.commune.data.model;

/**
 * The web address of a recorded course video, with the server's code and message.
 */
public class EnterRecordCourseForMobile {

    private String url;
    private String message;
    private int code;

    public EnterRecordCourseForMobile(String url, String message, int code) {
        this.url = url;
        this.message = message;
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
