/*
 * Gson target for one SYNCHRON row: the name of a synced function and its update time. ComUtil's
 * date helpers parse updateTime as seconds.
 */
package com.hl.stb.Bean;

/**
 * One synced item (SYNCHRON). updateTime is a second timestamp as text.
 */
public class TongbuBean {

    private String functionName;
    private String updateTime;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
