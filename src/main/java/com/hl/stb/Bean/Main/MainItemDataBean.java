/*
 * Holds one feature entry as plain get/set fields. The row adapter reads it to decide what to
 * draw: state, both picture URLs, the function name and the nested MainauthBean. The other fields
 * are only stored and returned by the code shown.
 */
package com.hl.stb.Bean.Main;

public class MainItemDataBean {

    private String authUrl;
    private String dataType;
    /**
     * Picture shown by the adapter when state is "0".
     */
    private String disablePicurl;
    private String functionID;
    /**
     * Identifier for the function. MainauthBean keeps a field of the same name.
     */
    private String functionName;
    private String hideType;
    private String modelID;
    private int money;
    private int order1;
    /**
     * Picture shown by the adapter for every state other than "0".
     */
    private String picurl;
    /**
     * Compared with "0" by the adapter, so a null value makes its getView throw.
     */
    private String state;

    public MainauthBean getBean() {
        return bean;
    }

    public void setBean(MainauthBean bean) {
        this.bean = bean;
    }

    /**
     * Authorisation record for this entry. When it is null, the adapter's row shows "--" for the
     * status.
     */
    private MainauthBean bean;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDisablePicurl() {
        return disablePicurl;
    }

    public void setDisablePicurl(String disablePicurl) {
        this.disablePicurl = disablePicurl;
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

    public int getOrder1() {
        return order1;
    }

    public void setOrder1(int order1) {
        this.order1 = order1;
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
    private String iouType;

    public String getIouType() {
        return iouType;
    }

    public void setIouType(String iouType) {
        this.iouType = iouType;
    }
    private long periodValidity;

    public long getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(long periodValidity) {
        this.periodValidity = periodValidity;
    }
    private String taskType;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
