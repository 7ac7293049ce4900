/*
 * Describes one attached file. The three-argument constructor is for listing files, and the
 * five-argument one also keeps the server's answer to an upload.
 */
package com.nd.hy.android.commune.data.model;

/**
 * A file attached to an answer. An upload's answer also carries the server's message and code.
 */
public class FileUpload {

    private long contentId;
    private String fileName;
    private String filePath;
    private String message;
    private int code;

    /**
     * Leaves message null and code 0, so getCode cannot tell such a file from an upload answered
     * with code 0.
     */
    public FileUpload(long contentId, String fileName, String filePath) {
        this.contentId = contentId;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public FileUpload(long contentId, String fileName, String filePath, String message, int code) {
        this.contentId = contentId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.message = message;
        this.code = code;
    }

    public long getContentId() {
        return contentId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
