/*
 * Holds the result of an app version check, built by the constructor and adjusted through setters,
 * and turns the version description into a list of update entries.
 */
package com.nd.hy.android.commune.data.model;

import java.util.ArrayList;
import java.util.List;

public class VersionUpdate {

    /**
     * code, versionNum and needUpdate are stored exactly as supplied; nothing in this class
     * compares versions or derives needUpdate from versionNum.
     */
    private int code;
    private int versionNum;
    private String versionName;
    private String versionUrl;
    private String versionDesc;
    private boolean needUpdate;

    public VersionUpdate(int code, int versionNum, String versionName, String versionUrl, String versionDesc, boolean needUpdate) {
        this.code = code;
        this.versionNum = versionNum;
        this.versionName = versionName;
        this.versionUrl = versionUrl;
        this.versionDesc = versionDesc;
        this.needUpdate = needUpdate;
    }

    // Splits the comma-separated description into entries; null when there are none
    public List<String> getUpdateContentList(){
        List<String> updateContentList = new ArrayList<String>();
        // A null or empty description skips splitting, which leaves the list empty so that it
        // becomes null below.
        if(versionDesc != null && !"".equals(versionDesc)){
            // split treats the comma as a regular expression, drops trailing empty pieces and does
            // not trim, so "a, b," yields "a" and " b", while "," alone yields no pieces at all.
            String [] updateStr = versionDesc.split(",");
            // split never returns null, so only the length test can filter anything here.
            if(updateStr != null && updateStr.length > 0){
                for (String updateContent : updateStr){
                    updateContentList.add(updateContent);
                }
            }
        }
        // The list is never null at this point; an empty list is replaced by null, so callers must
        // check for null rather than for an empty list.
        if(updateContentList == null || updateContentList.size() <= 0) {
           updateContentList = null;
        }
        return updateContentList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public String toString() {
        return "VersionUpdate{" +
                "code=" + code +
                ", versionNum=" + versionNum +
                ", versionName='" + versionName + '\'' +
                ", versionUrl='" + versionUrl + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", needUpdate=" + needUpdate +
                '}';
    }
}
