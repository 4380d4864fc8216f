/*
 * Carries one authorisation record, whose state code and time drive the status text of a feature
 * row.
 */
package com.hl.stb.Bean.Main;

public class MainauthBean {

    /**
     * When non-empty, this is passed to ComUtil.getDateToStringNo1000 for display.
     */
    private String authTime;
    /**
     * The adapter knows codes "1" to "5". Any other value leaves the row at "--".
     */
    private String authState;
    private String functionID;
    private String tid;
    private String userID;

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getFunctionID() {
        return functionID;
    }

    public void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
