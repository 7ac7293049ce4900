package com.nd.hy.android.commune.data.exception;

/**
 * A failed request. code is the server's Code when it refused the request, or 0 when the server
 * could not be reached or its answer could not be read.
 */
public class BizException extends RuntimeException {

    private final int code;

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
