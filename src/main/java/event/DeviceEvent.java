package event;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus event between the device link, the screens and their tasks. Every event has an int
 * type code (which receivers also read as getEventType, getMethod, getRefresh ...). The payload:
 * <ul>
 * <li>value: the int given to the constructor (getValue, getIntValue, getIndex);</li>
 * <li>result: the reply's result code, 0 for success (getResult, getResultCode, getCode,
 * getErrorCode ...); it is the constructor's int unless the poster sets it apart;</li>
 * <li>flag: a boolean given to the constructor or set (getBoolValue, isHasData, isRefresh ...);
 * isSuccess is the flag when one was given, else result == 0;</li>
 * <li>data / extra: the strings given to the constructor; anything else (a list) is the payload;</li>
 * <li>named fields for events that carry more (bid, aid, sid, lists ...).</li>
 * </ul>
 */
public class DeviceEvent {

    private final int type;
    private int value;
    private Integer result;
    private Boolean flag;
    private String data;
    private String extra;
    private Object payload;
    private boolean handled;

    private String action;
    private String bid;
    private String aid;
    private String alarmId;
    private String bdyName;
    private String devSn;
    private String deviceId;
    private String devId;
    private String lockId;
    private String uid;
    private String sid;
    private String wepSid;
    private String callSid;
    private String linkType;
    private String faceUid;
    private String fid;
    private String nickName;
    private String time;
    private String serverContext;
    private String inComingDevBid;
    private String inComingDevBucket;
    private String inComingServerContext;
    private int role;
    private int width;
    private int height;
    private int jumpType;
    private int repeatCount;
    private ArrayList<String> valueList;
    private ArrayList<String> tagList;
    private ArrayList<String> useLimitList;
    private TabBuddyInfo buddyInfo;
    private ShareUserInfo shareUserInfo;

    public DeviceEvent(int type) {
        this.type = type;
    }

    /** An Integer is the value (and result), a Boolean the flag, a String the data, anything else the payload. */
    public DeviceEvent(int type, Object value) {
        this.type = type;
        put(value, true);
    }

    /** Two payloads, e.g. (int value, boolean flag) or (String data, String extra). */
    public DeviceEvent(int type, Object first, Object second) {
        this.type = type;
        put(first, true);
        put(second, false);
    }

    private void put(Object o, boolean first) {
        if (o instanceof Integer) {
            value = (Integer) o;
        } else if (o instanceof Boolean) {
            flag = (Boolean) o;
        } else if (o instanceof String) {
            if (first) {
                data = (String) o;
            } else {
                extra = (String) o;
            }
        } else {
            payload = o;
        }
    }

    // ---- type ----

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getActionType() {
        return type;
    }

    public int getMethod() {
        return type;
    }

    public int getRefresh() {
        return type;
    }

    public int getRefreshType() {
        return type;
    }

    public int getMsgId() {
        return type;
    }

    // ---- value ----

    public int getValue() {
        return value;
    }

    public int getIntValue() {
        return value;
    }

    public int getIndex() {
        return value;
    }

    public int getOpType() {
        return value;
    }

    // ---- result ----

    public int getResultCode() {
        return result != null ? result : value;
    }

    public void setResultCode(int resultCode) {
        result = resultCode;
    }

    public int getResult() {
        return getResultCode();
    }

    public int getCode() {
        return getResultCode();
    }

    public void setCode(int code) {
        setResultCode(code);
    }

    public int getReqCode() {
        return getResultCode();
    }

    public void setReqCode(int reqCode) {
        setResultCode(reqCode);
    }

    public int getErrorCode() {
        return getResultCode();
    }

    public int getStatus() {
        return getResultCode();
    }

    // ---- flag ----

    public boolean getBoolValue() {
        return flag != null && flag;
    }

    public boolean isHasData() {
        return getBoolValue();
    }

    public boolean isRefresh() {
        return getBoolValue();
    }

    public void setRefresh(boolean refresh) {
        flag = refresh;
    }

    public boolean isNeedUpdate() {
        return getBoolValue();
    }

    public boolean isListNull() {
        return getBoolValue();
    }

    public boolean isSuccess() {
        return flag != null ? flag : getResultCode() == 0;
    }

    // ---- strings and payload ----

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraData() {
        return extra;
    }

    public String getExtraInfo() {
        return extra;
    }

    @SuppressWarnings("unchecked")
    public List<String> getFileList() {
        return (List<String>) payload;
    }

    /** Marks the event as dealt with by one receiver. */
    public void markHandled() {
        handled = true;
    }

    // ---- named fields ----

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getBdyName() {
        return bdyName;
    }

    public void setBdyName(String bdyName) {
        this.bdyName = bdyName;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevId() {
        return devId;
    }

    public String getLockId() {
        return lockId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public String getWepSid() {
        return wepSid;
    }

    public void setWepSid(String wepSid) {
        this.wepSid = wepSid;
    }

    public String getCallSid() {
        return callSid;
    }

    /** The call's link kind ("p2p", "turn", "relay"), which the link posts as the event's string value. */
    public void setValue(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getConnType() {
        return linkType;
    }

    public String getFaceUid() {
        return faceUid;
    }

    public String getFid() {
        return fid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDevName() {
        return getNickName();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getServerContext() {
        return serverContext;
    }

    public String getInComingDevBid() {
        return inComingDevBid;
    }

    public String getInComingDevBucket() {
        return inComingDevBucket;
    }

    public String getInComingServerContext() {
        return inComingServerContext;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** The result code of opening a call (48): 4000 when the call's channel is set up. */
    public int getH5Event() {
        return getResultCode();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public ArrayList<String> getValueList() {
        return valueList;
    }

    public ArrayList<String> getListData() {
        return valueList;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public ArrayList<String> getTagListData() {
        return tagList;
    }

    public ArrayList<String> getUseLimitList() {
        return useLimitList;
    }

    public TabBuddyInfo getBuddyInfo() {
        return buddyInfo;
    }

    public ShareUserInfo getShareUserInfo() {
        return shareUserInfo;
    }
}
