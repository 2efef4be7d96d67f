package com.brivaro.doorbell.bean;

import java.io.Serializable;

/** Body of a request to set when a device's voice call notices may call: "HHmm" times and weekdays "1,..,7". */
public class VoiceSettingTimeBean implements Serializable {

    private String deviceId;
    private String start;
    private String end;
    private String voiceWeeks;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getVoiceWeeks() {
        return voiceWeeks;
    }

    public void setVoiceWeeks(String voiceWeeks) {
        this.voiceWeeks = voiceWeeks;
    }
}
