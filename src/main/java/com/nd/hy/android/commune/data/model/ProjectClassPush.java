package com.nd.hy.android.commune.data.model;

/**
 * A class (circle) of a cluster that pushes reach, and whether the user manages it.
 */
public class ProjectClassPush {

    private long clusterId;
    private long circleId;
    private boolean circlemanager;

    public ProjectClassPush(long clusterId, long circleId, boolean circlemanager) {
        this.clusterId = clusterId;
        this.circleId = circleId;
        this.circlemanager = circlemanager;
    }

    public long getClusterId() {
        return clusterId;
    }

    public long getCircleId() {
        return circleId;
    }

    public boolean isCirclemanager() {
        return circlemanager;
    }
}
