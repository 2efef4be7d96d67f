package com.brivaro.doorbell.bean;

import java.io.Serializable;

/** Body of a request to pay an unpaid order again, possibly with another pay method. */
public class ServiceRePayPostDataBean implements Serializable {

    private int appId;
    private String orderId;
    private String payMethod;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
