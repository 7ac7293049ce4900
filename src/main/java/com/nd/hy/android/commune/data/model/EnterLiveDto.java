package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * The answer to entering a live class. A refused entry carries only the message and code; an
 * accepted one also carries the token and number that the live player needs.
 */
public class EnterLiveDto implements Serializable {

    private String attToken;
    private String gsNumber;
    private String message;
    private int code;

    public EnterLiveDto(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public EnterLiveDto(String attToken, String gsNumber, String message, int code) {
        this.attToken = attToken;
        this.gsNumber = gsNumber;
        this.message = message;
        this.code = code;
    }

    public String getAttToken() {
        return attToken;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
