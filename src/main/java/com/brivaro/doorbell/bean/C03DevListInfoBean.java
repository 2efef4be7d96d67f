package com.brivaro.doorbell.bean;

import java.util.List;

/**
 * Holder for a device-list response. Nothing here ties code to data, so callers must null-check
 * data whatever value code holds.
 */
public class C03DevListInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setData is called, so a chain such as getData().getDevices() needs a null
     * check at each level.
     */
    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "C03DevListInfoBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Both lists are stored and returned by reference, not copied, so changes made through a
     * getter's result show up in this bean.
     */
    public static class DataBean {

        private List<String> voiceScenario;
        private List<DevicesBean> devices;

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public List<String> getVoiceScenario() {
            return voiceScenario;
        }

        public void setDevices(List<DevicesBean> devices) {
            this.devices = devices;
        }

        public void setVoiceScenario(List<String> voiceScenario) {
            this.voiceScenario = voiceScenario;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "voiceScenario=" + voiceScenario +
                    ", devices=" + devices +
                    '}';
        }

        /**
         * notDisturb and playRing read false when never set, which cannot be told apart from an
         * explicit false.
         */
        public static class DevicesBean {

            private String sn;
            private String bid;
            private boolean notDisturb;
            private boolean playRing;

            public String getBid() {
                return bid;
            }

            public String getSn() {
                return sn;
            }

            public boolean isNotDisturb() {
                return notDisturb;
            }

            public boolean isPlayRing() {
                return playRing;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public void setNotDisturb(boolean notDisturb) {
                this.notDisturb = notDisturb;
            }

            public void setPlayRing(boolean playRing) {
                this.playRing = playRing;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            @Override
            public String toString() {
                return "DevicesBean{" +
                        "sn='" + sn + '\'' +
                        ", bid='" + bid + '\'' +
                        ", notDisturb=" + notDisturb +
                        ", playRing=" + playRing +
                        '}';
            }
        }
    }
}
