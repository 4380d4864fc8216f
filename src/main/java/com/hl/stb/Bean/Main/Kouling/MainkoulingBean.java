/*
 * Gson target for the SELLER reply: a success flag plus the seller's head picture, phone number
 * and name. Its DataBean is also the seller type nested in MainKoulingUserExtBean.
 */
package com.hl.stb.Bean.Main.Kouling;

/**
 * The whole SELLER answer for an invite code's seller id, read by NewMainActivity with Gson.
 */
public class MainkoulingBean {

    /**
     * This is a primitive boolean, so a reply without a code key reads as false, the same as a
     * failure.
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

        /**
         * The head picture as the server sends it. No host is added here.
         */
        private String headPic;
        private String phoneNo;
        private String name;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
