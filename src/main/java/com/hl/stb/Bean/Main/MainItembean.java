/*
 * Groups a list of MainItemDataBean entries under one model, with its id, name, hide type and an
 * integer order, all as plain get/set fields.
 */
package com.hl.stb.Bean.Main;

import java.util.List;

public class MainItembean {

    private String hideType;
    private String modelID;
    private String modelName;
    private int order1;
    /**
     * Entries of this group, of the same type the row adapter binds. The list is held as given,
     * with no copy.
     */
    private List<MainItemDataBean> data;

    public List<MainItemDataBean> getData() {
        return data;
    }

    public void setData(List<MainItemDataBean> data) {
        this.data = data;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getOrder1() {
        return order1;
    }

    public void setOrder1(int order1) {
        this.order1 = order1;
    }

}
