/*
 * Gson target for the STATISTICS counts. Both counts are strings, so showing them as
 * authCount/totalCount needs no number parsing: "3" and "10" give "3/10".
 */
package com.hl.stb.Bean;

/**
 * Counts from STATISTICS, shown by MeActivity as authCount/totalCount.
 */
public class RenzhengNumBean {

    private String authCount;
    private String totalCount;

    public String getAuthCount() {
        return authCount;
    }

    public void setAuthCount(String authCount) {
        this.authCount = authCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
