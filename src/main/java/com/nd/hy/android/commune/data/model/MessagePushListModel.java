/*
 * Holds one system message as loaded, filled only by the constructor. Besides the text and the
 * author, it carries read, enabled and push-scope flags, the message id and id_org.
 */
package com.nd.hy.android.commune.data.model;

/**
 * One system message. totalCount is the number of messages on all pages (-1 for a single message
 * read on its own).
 */
public class MessagePushListModel {

    private String title;
    private String content;
    private String scopeType;
    private String userName;
    private String publishDate;
    private String screenName;
    private boolean enabled;
    /**
     * The read flag as loaded; there is no setter, so reflecting a message marked as read needs a
     * new instance.
     */
    private boolean readed;
    /**
     * isPushToClient and isOnlyPushToManager are independent flags as sent; this class enforces no
     * combination of them.
     */
    private boolean isPushToClient;
    private boolean isOnlyPushToManager;
    private long id;
    private long id_org;
    /**
     * May be -1, so it must not be taken as a page count: with one message loaded, a test such as
     * 1 < totalCount is false for -1.
     */
    private int totalCount;

    /**
     * Four booleans sit side by side, and so do id and id_org, so a swapped argument compiles
     * silently; keep the field order.
     */
    public MessagePushListModel(String title, String content, String scopeType, String userName, String publishDate, String screenName,
                                boolean enabled, boolean readed, boolean isPushToClient, boolean isOnlyPushToManager, long id, long id_org,
                                int totalCount) {
        this.title = title;
        this.content = content;
        this.scopeType = scopeType;
        this.userName = userName;
        this.publishDate = publishDate;
        this.screenName = screenName;
        this.enabled = enabled;
        this.readed = readed;
        this.isPushToClient = isPushToClient;
        this.isOnlyPushToManager = isOnlyPushToManager;
        this.id = id;
        this.id_org = id_org;
        this.totalCount = totalCount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReaded() {
        return readed;
    }

    public boolean isPushToClient() {
        return isPushToClient;
    }

    public boolean isOnlyPushToManager() {
        return isOnlyPushToManager;
    }

    public long getId() {
        return id;
    }

    public long getId_org() {
        return id_org;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
