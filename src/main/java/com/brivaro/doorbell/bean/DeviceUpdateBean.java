package com.brivaro.doorbell.bean;

/**
 * The server's answer about a device kind's latest firmware: {"code", "upgrade": {"vtext" the
 * version, and up to four packages "url".."url4" with their sizes "size".."size4" in bytes}}.
 */
public class DeviceUpdateBean {

    private int code;
    private Upgrade upgrade;

    public int getCode() {
        return code;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    /** The firmware packages of the latest version. */
    public static class Upgrade {
        private String vtext;
        private String url;
        private int size;
        private String url2;
        private int size2;
        private String url3;
        private int size3;
        private String url4;
        private int size4;

        public String getVtext() {
            return vtext;
        }

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }

        public String getUrl2() {
            return url2;
        }

        public int getSize2() {
            return size2;
        }

        public String getUrl3() {
            return url3;
        }

        public int getSize3() {
            return size3;
        }

        public String getUrl4() {
            return url4;
        }

        public int getSize4() {
            return size4;
        }
    }
}
