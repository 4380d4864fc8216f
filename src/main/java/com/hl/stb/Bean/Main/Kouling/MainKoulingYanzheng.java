/*
 * Gson target for the DATAVERIFY reply: code is the success flag, and data is a plain string
 * rather than an object, so nothing nested is parsed.
 */
package com.hl.stb.Bean.Main.Kouling;

/**
 * The whole DATAVERIFY answer for an invite code's id; data is the server's text.
 */
public class MainKoulingYanzheng {

    private boolean code;
    private String data;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
