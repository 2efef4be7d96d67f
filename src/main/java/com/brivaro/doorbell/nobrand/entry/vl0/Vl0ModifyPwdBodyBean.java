/*
 * Carries five values for a pwd change: a device id, a login pwd, the old pwd, the new pwd and an
 * int state. Each is set on its own and none is checked, so unset strings stay null and state
 * stays 0.
 */
package com.brivaro.doorbell.nobrand.entry.vl0;

public class Vl0ModifyPwdBodyBean {
    private String deviceId;
    private String loginPwd;
    private String oldPwd;
    private String pwd;
    private int state;

    public String getDeviceId() {
        return deviceId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getPwd() {
        return pwd;
    }

    public int getState() {
        return state;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints every field, all three pwd strings included, and shows null for any string never
        // set.
        return "Vl0ModifyPwdBodyBean{" +
                "deviceId='" + deviceId + '\'' +
                ", loginPwd='" + loginPwd + '\'' +
                ", oldPwd='" + oldPwd + '\'' +
                ", pwd='" + pwd + '\'' +
                ", state=" + state +
                '}';
    }
}
