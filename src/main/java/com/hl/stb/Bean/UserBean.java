/*
 * Gson target for the LOGIN user. ComUtil.login stores the token under the key whose presence
 * ComUtil.isLogin and BaseActivity.isLogin test.
 */
package com.hl.stb.Bean;

/**
 * The logged-in user returned by LOGIN. ComUtil.login stores both values.
 */
public class UserBean {

    private String phoneNo;
    private String token;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
