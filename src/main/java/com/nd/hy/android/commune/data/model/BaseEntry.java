package com.nd.hy.android.commune.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope {"Code": int, "Message": String, "Data": {"map": T}}, read by Gson. Code 0
 * means the request succeeded.
 */
public class BaseEntry<T> {

    @SerializedName("Code")
    private int code;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Data<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return Data.map, or null when the response has none
     */
    public T getMap() {
        return data == null ? null : data.map;
    }

    private static class Data<T> {
        private T map;
    }
}
