/*
 * Describes one authorisation-capable function in a single flat record. It repeats most
 * MainItemDataBean fields, but keeps the auth state as a direct string rather than a nested bean,
 * and adds fee and moxieOverdueTime. Everything is plain get/set, with no checks or defaults
 * beyond Java's zero and null.
 */
package com.hl.stb.Bean.Shouquan;

public class AuthDetailBean {

    /**
     * Stored inline here, not inside a MainauthBean as in MainItemDataBean.
     */
    private String authState;
    private String authUrl;
    private String dataType;
    private String disablePicurl;
    /**
     * Whole-number integer with no unit applied by this class, like money.
     */
    private int fee;
    private String functionID;
    private String functionName;
    private String hideType;
    private String modelID;
    private int money;
    /**
     * Long value kept as given, and zero when never set.
     */
    private long moxieOverdueTime;
    private int order1;
    /**
     * Long value, the same type MainItemDataBean uses for its periodValidity field.
     */
    private long periodValidity;
    private String picurl;
    /**
     * Kept as a string. MainItemDataBean uses its own state value, with "0" as the disabled case.
     */
    private String state;

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getFunctionID() {
        return functionID;
    }

    public void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getHideType() {
        return hideType;
    }

    public void setHideType(String hideType) {
        this.hideType = hideType;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getMoxieOverdueTime() {
        return moxieOverdueTime;
    }

    public void setMoxieOverdueTime(long moxieOverdueTime) {
        this.moxieOverdueTime = moxieOverdueTime;
    }

    public int getOrder1() {
        return order1;
    }

    public void setOrder1(int order1) {
        this.order1 = order1;
    }

    public long getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(long periodValidity) {
        this.periodValidity = periodValidity;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getDisablePicurl() {
        return disablePicurl;
    }

    public void setDisablePicurl(String disablePicurl) {
        this.disablePicurl = disablePicurl;
    }
    /**
     * Copied as-is, like the taskType field of MainItemDataBean.
     */
    private String taskType;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
