/*
 * Holds two message status values as strings, a count of auth messages and a system message state,
 * through plain getters and setters.
 */
package com.hl.stb.Bean.Msg;

public class MsgStatusBean {

    private String authMsgCount;

    public String getAuthMsgCount() {
        return authMsgCount;
    }

    public void setAuthMsgCount(String authMsgCount) {
        this.authMsgCount = authMsgCount;
    }

    public String getSysMsgState() {
        return sysMsgState;
    }

    public void setSysMsgState(String sysMsgState) {
        this.sysMsgState = sysMsgState;
    }

    private String sysMsgState;
}
