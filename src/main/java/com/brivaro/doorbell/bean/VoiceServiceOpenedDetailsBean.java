package com.brivaro.doorbell.bean;

import java.util.List;

/**
 * toString prints only voiceSettings and does not call super.toString(), so inherited fields never
 * appear in its output.
 */
public class VoiceServiceOpenedDetailsBean extends BaseObjectBean {

    /**
     * The outer and inner lists share the name voiceSettings but hold different types:
     * VoiceSettingsBeanX here, and VoiceSettingsBean inside each entry.
     */
    private List<VoiceSettingsBeanX> voiceSettings;

    public List<VoiceSettingsBeanX> getVoiceSettings() {
        return voiceSettings;
    }

    public void setVoiceSettings(List<VoiceSettingsBeanX> voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    @Override
    public String toString() {
        return "VoiceServiceOpenedDetailsBean{" +
                "voiceSettings=" + voiceSettings +
                '}';
    }

    /**
     * Groups settings under one deviceId. Each inner VoiceSettingsBean also carries its own
     * deviceId, and nothing here checks that the two match.
     */
    public static class VoiceSettingsBeanX {

        private String deviceId;
        private List<VoiceSettingsBean> voiceSettings;

        public String getDeviceId() {
            return deviceId;
        }

        public List<VoiceSettingsBean> getVoiceSettings() {
            return voiceSettings;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setVoiceSettings(List<VoiceSettingsBean> voiceSettings) {
            this.voiceSettings = voiceSettings;
        }

        @Override
        public String toString() {
            return "VoiceSettingsBeanX{" +
                    "deviceId='" + deviceId + '\'' +
                    ", voiceSettings=" + voiceSettings +
                    '}';
        }

        /**
         * Every field falls back to its default when unset: strings are null, disable is false,
         * and alarmTimeoutInMin and pirState are 0.
         */
        public static class VoiceSettingsBean {

            private String id;
            private String userId;
            private String deviceId;
            private String voiceType;
            private boolean disable;
            /**
             * start, end and voiceWeeks are raw strings, and this class neither parses nor checks
             * them.
             */
            private String start;
            private String end;
            private String ringNotificationType;
            private String voiceWeeks;
            private int alarmTimeoutInMin;
            private int pirState;

            public int getAlarmTimeoutInMin() {
                return alarmTimeoutInMin;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getEnd() {
                return end;
            }

            public String getId() {
                return id;
            }

            public int getPirState() {
                return pirState;
            }

            public String getRingNotificationType() {
                return ringNotificationType;
            }

            public String getStart() {
                return start;
            }

            public String getUserId() {
                return userId;
            }

            public String getVoiceType() {
                return voiceType;
            }

            public boolean isDisable() {
                return disable;
            }

            public void setAlarmTimeoutInMin(int alarmTimeoutInMin) {
                this.alarmTimeoutInMin = alarmTimeoutInMin;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDisable(boolean disable) {
                this.disable = disable;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPirState(int pirState) {
                this.pirState = pirState;
            }

            public void setRingNotificationType(String ringNotificationType) {
                this.ringNotificationType = ringNotificationType;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVoiceType(String voiceType) {
                this.voiceType = voiceType;
            }

            public String getVoiceWeeks() {
                return voiceWeeks;
            }

            public void setVoiceWeeks(String voiceWeeks) {
                this.voiceWeeks = voiceWeeks;
            }

            @Override
            public String toString() {
                return "VoiceSettingsBean{" +
                        "id='" + id + '\'' +
                        ", userId='" + userId + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", voiceType='" + voiceType + '\'' +
                        ", disable=" + disable +
                        ", start='" + start + '\'' +
                        ", end='" + end + '\'' +
                        ", ringNotificationType='" + ringNotificationType + '\'' +
                        ", alarmTimeoutInMin=" + alarmTimeoutInMin +
                        ", pirState=" + pirState +
                        '}';
            }
        }
    }
}
