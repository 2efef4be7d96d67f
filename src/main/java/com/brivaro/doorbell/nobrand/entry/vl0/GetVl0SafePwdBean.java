/*
 * Holds an int code, a reason string and a nested DataBean with a pwd string and an int state, all
 * filled through setters and printed by toString. DataBean is a separate static type reached only
 * through getData and setData.
 */
package com.brivaro.doorbell.nobrand.entry.vl0;

import java.io.Serializable;

public class GetVl0SafePwdBean implements Serializable {

    private int code;
    private DataBean data;
    private String reason;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Nests DataBean.toString, which includes the pwd value, or prints null when data was
        // never set.
        return "GetVl0SafePwdBean{" +
                "code=" + code +
                ", data=" + data +
                ", reason='" + reason + '\'' +
                '}';
    }

    public static class DataBean {

        private String pwd;
        private int state;

        public String getPwd() {
            return pwd;
        }

        public int getState() {
            return state;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        /**
         * Writes state, the same field getState reads; this class has no method named setState.
         */
        public void setStatus(int status) {
            this.state = status;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "pwd='" + pwd + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
