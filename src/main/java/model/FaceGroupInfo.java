package model;

/** A face group of a device as kept on this phone: its uid, name and whether it is trusted (family). */
public class FaceGroupInfo {
    private String userName;
    private String bid;
    private String faceUid;
    private String faceName;
    private int trustFlag;

    public FaceGroupInfo(String userName, String bid, String faceUid, String faceName, int trustFlag) {
        this.userName = userName;
        this.bid = bid;
        this.faceUid = faceUid;
        this.faceName = faceName;
        this.trustFlag = trustFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getBid() {
        return bid;
    }

    public String getFaceUid() {
        return faceUid;
    }

    public String getFaceName() {
        return faceName;
    }

    public int getTrustFlag() {
        return trustFlag;
    }
}
