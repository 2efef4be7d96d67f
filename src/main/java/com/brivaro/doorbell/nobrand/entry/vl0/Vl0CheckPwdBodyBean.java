/*
 * Carries a device id and a pwd string as a plain mutable pair; toString prints both values
 * quoted, or null for either one not yet set.
 */
package com.brivaro.doorbell.nobrand.entry.vl0;

public class Vl0CheckPwdBodyBean {
    private String deviceId;
    private String pwd;

    public String getDeviceId() {
        return deviceId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        return "Vl0CheckPwdBodyBean{" +
                "deviceId='" + deviceId + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}
