/*
 * Gson target for the OUTERDATA2 reply: a success flag and a data object holding one seller, typed
 * as MainkoulingBean.DataBean, so it has the same headPic, phoneNo and name fields as the SELLER
 * reply.
 */
package com.hl.stb.Bean.Main.Kouling;

/**
 * The whole OUTERDATA2 answer for an invite code's id: the data request with its seller.
 */
public class MainKoulingUserExtBean {

    /**
     * This is a primitive, so Gson leaves it false when the key is missing.
     */
    private boolean code;
    private DataBean data;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private MainkoulingBean.DataBean sellerData;

        public MainkoulingBean.DataBean getSellerData() {
            return sellerData;
        }

        public void setSellerData(MainkoulingBean.DataBean sellerData) {
            this.sellerData = sellerData;
        }
    }
}
