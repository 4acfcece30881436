/*
 * Mutable holder for four string settings, pid, appId, rsa2Private and targetId, that also carries
 * BaseBean's shared error and event fields. Each accessor reads or writes its own field with no
 * checks, and all four stay null until set.
 */
package com.elnolia.wd.common.bean;

public class AliLoginP extends BaseBean {
    private String pid;
    private String appId;
    private String rsa2Private;
    private String targetId;


    public String getAppId() {
        return appId;
    }

    public String getPid() {
        return pid;
    }

    public String getRsa2Private() {
        return rsa2Private;
    }

    public String getTargetId() {
        return targetId;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRsa2Private(String rsa2Private) {
        this.rsa2Private = rsa2Private;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Wraps each field in single quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "AliLoginP{" +
                "pid='" + pid + '\'' +
                ", appId='" + appId + '\'' +
                ", rsa2Private='" + rsa2Private + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
