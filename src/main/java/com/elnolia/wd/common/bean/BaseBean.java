/*
 * Base holder for status and tracking fields that AliLoginP, Payments, PaymentsP,
 * RenewSettingBean, TranslateRecordBean and UserData inherit. Setters store values directly with
 * no validation or copying, so the list passed to setEventNameList is the same object that
 * getEventNameList returns.
 */
package com.elnolia.wd.common.bean;

import java.util.List;

public class BaseBean {

    private int errorCode;
    private String errorMsg;
    private String eventName;
    private List<String> eventNameList;
    private String markId;
    /**
     * Only field with an explicit initial value; errorCode also starts at 0, and the strings and
     * the list start null.
     */
    private int isUoloadCsj=0;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getEventName() {
        return eventName;
    }

    public List<String> getEventNameList() {
        return eventNameList;
    }

    public int getIsUoloadCsj() {
        return isUoloadCsj;
    }

    public String getMarkId() {
        return markId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventNameList(List<String> eventNameList) {
        this.eventNameList = eventNameList;
    }

    public void setIsUoloadCsj(int isUoloadCsj) {
        this.isUoloadCsj = isUoloadCsj;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }
}
