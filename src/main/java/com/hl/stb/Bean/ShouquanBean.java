/*
 * Gson target for one AUTHRECORDUSER row: the seller's head picture, name and the time of
 * authorization.
 */
package com.hl.stb.Bean;

/**
 * One seller the user has authorized (AUTHRECORDUSER). authTime is a second timestamp as text.
 */
public class ShouquanBean {

    private String headPic;
    private String name;
    /**
     * This is in seconds, not milliseconds, because ComUtil.getDateToStringNo1000 multiplies it by
     * 1000. A non-numeric value throws NumberFormatException there.
     */
    private String authTime;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }
}
