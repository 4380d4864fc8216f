/*
 * Gson target for one PUSHMSG entry: the message with its id, text, type, read state and creation
 * time, plus a nested seller record. Every field is a string, so msgType and readState are
 * compared with the text "0", not with a number.
 */
package com.hl.stb.Bean.Msg;

/**
 * One authorization message (PUSHMSG) from a seller. msgType "0" means the seller asks by its
 * phone number, otherwise by dataID; readState "0" is unread.
 */
public class MsgAuthBean {

    private String id;
    private String dataID;
    private String msg;
    private String msgType;
    private String readState;
    /**
     * This is text, not a number. ComUtil's date helpers take such a string as it is and parse it
     * as seconds.
     */
    private String createTime;
    /**
     * Stays null when the entry has no sellerData object.
     */
    private SellerDataBean sellerData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public SellerDataBean getSellerData() {
        return sellerData;
    }

    public void setSellerData(SellerDataBean sellerData) {
        this.sellerData = sellerData;
    }

    /**
     * The asking seller. headPicUrl is a full address, headPic a path on the API host.
     */
    public static class SellerDataBean {

        private String name;
        /**
         * The number that a msgType "0" request is made by.
         */
        private String phoneNo;
        private String headPic;
        /**
         * Can go straight to ComUtil.displayImageNohostHead, which loads it without adding the
         * host. headPic fits ComUtil.displayHead instead, which puts the host in front.
         */
        private String headPicUrl;
        /**
         * The seller's update time, also kept as text.
         */
        private String updateTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
