/*
 * Holds one reply as loaded, set only through the constructor, with getters only. It repeats its
 * thread's title and author, so a reply can be shown without loading the thread.
 */
package com.nd.hy.android.commune.data.model;

/**
 * One reply to a class discussion thread. totalCount is the number of replies on all pages.
 */
public class ClassDiscussReply {

    private String content;
    /**
     * Copied from the parent thread when loaded; nothing here refreshes it if the thread changes.
     */
    private String threadTitle;
    private String threadUserName;
    private String userName;
    private String accountPhotoUrl;
    private String userScreenName;
    private String postTime;
    /**
     * Links the reply to the thread it belongs to.
     */
    private long threadId;
    /**
     * The same total is on every reply of a page, so any item gives the count for the whole reply
     * list.
     */
    private int totalCount;
    private boolean canDelete;
    private boolean canEdit;
    private long id;

    /**
     * id comes last here but second in ClassDiscuss, and most neighbouring parameters are Strings,
     * so a misplaced argument still compiles; keep this order.
     */
    public ClassDiscussReply(String content, String threadTitle, String threadUserName, String userName, String accountPhotoUrl,
                             String userScreenName, String postTime, long threadId, int totalCount, boolean canDelete, boolean canEdit, long id) {
        this.content = content;
        this.threadTitle = threadTitle;
        this.threadUserName = threadUserName;
        this.userName = userName;
        this.accountPhotoUrl = accountPhotoUrl;
        this.userScreenName = userScreenName;
        this.postTime = postTime;
        this.threadId = threadId;
        this.totalCount = totalCount;
        this.canDelete = canDelete;
        this.canEdit = canEdit;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public String getThreadUserName() {
        return threadUserName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public String getUserScreenName() {
        return userScreenName;
    }

    public String getPostTime() {
        return postTime;
    }

    public long getThreadId() {
        return threadId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public long getId() {
        return id;
    }
}
