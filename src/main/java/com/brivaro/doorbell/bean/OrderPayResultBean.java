package com.brivaro.doorbell.bean;

/** The state of one order: WAIT_PAY, WAIT_PAY_RESULT, PAY_SUCCESS, PAY_FINISHED or PAY_CLOSED. */
public class OrderPayResultBean extends BaseObjectBean {

    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
