/*
 * Holds one discussion thread as loaded: the constructor sets every field and the class has only
 * getters, so a changed thread means a new instance.
 */
package com.nd.hy.android.commune.data.model;

/**
 * One discussion thread of a class. totalCount is the number of threads on all pages; nidClass is
 * the id of the class the thread was loaded for.
 */
public class ClassDiscuss {

    private String content;
    private long id;
    /**
     * Every thread of a page carries the same total, so any one item gives the count for the whole
     * list; for example, with 20 threads a page and totalCount 45 there are three pages.
     */
    private int totalCount;
    private String title;
    /**
     * canDelete and canEdit are taken as given; nothing here checks them against the current user.
     */
    private boolean canDelete;
    private boolean canEdit;
    private String screenName;
    private int threadViewCnt;
    private String userName;
    private int threadCommentCnt;
    private String accountPhotoUrl;
    private String postTime;
    /**
     * The class id the thread was loaded for, which ties a thread back to its class's list.
     */
    private long nidClass;

    /**
     * Arguments go in field order. Some neighbours share a type, such as the two booleans or
     * accountPhotoUrl and postTime, so a swapped pair still compiles; callers must keep the order.
     */
    public ClassDiscuss(String content, long id, int totalCount, String title, boolean canDelete, boolean canEdit, String screenName,
                        int threadViewCnt, String userName, int threadCommentCnt, String accountPhotoUrl, String postTime, long nidClass) {
        this.content = content;
        this.id = id;
        this.totalCount = totalCount;
        this.title = title;
        this.canDelete = canDelete;
        this.canEdit = canEdit;
        this.screenName = screenName;
        this.threadViewCnt = threadViewCnt;
        this.userName = userName;
        this.threadCommentCnt = threadCommentCnt;
        this.accountPhotoUrl = accountPhotoUrl;
        this.postTime = postTime;
        this.nidClass = nidClass;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getThreadViewCnt() {
        return threadViewCnt;
    }

    public String getUserName() {
        return userName;
    }

    public int getThreadCommentCnt() {
        return threadCommentCnt;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public String getPostTime() {
        return postTime;
    }

    public long getNidClass() {
        return nidClass;
    }
}
