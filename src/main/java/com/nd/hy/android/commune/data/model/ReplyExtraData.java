package com.nd.hy.android.commune.data.model;

import java.io.Serializable;

/**
 * What a dialog is opened for (type) and the data it works on. data must be serializable, or null,
 * for the dialog's arguments to be saved.
 */
public class ReplyExtraData<T> implements Serializable {

    private int type;
    private T data;

    public ReplyExtraData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
