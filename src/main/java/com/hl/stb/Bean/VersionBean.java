/*
 * Gson target for the APPDWONLOAD reply. releaseNo is an int, so it compares directly with the
 * integer versionCode. A missing key reads as 0.
 */
package com.hl.stb.Bean;

/**
 * The newest release from APPDWONLOAD: releaseNo is compared with the local versionCode, name is
 * shown in UpdateDialog.
 */
public class VersionBean {

    private int releaseNo;
    private String name;

    public int getReleaseNo() {
        return releaseNo;
    }

    public void setReleaseNo(int releaseNo) {
        this.releaseNo = releaseNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
