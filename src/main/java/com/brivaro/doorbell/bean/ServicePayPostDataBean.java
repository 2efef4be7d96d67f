package com.brivaro.doorbell.bean;

import java.io.Serializable;

/**
 * Outgoing payment request. Every field starts unset (appId 0, the others null), and no setter
 * checks its input.
 */
public class ServicePayPostDataBean implements Serializable {
    private int appId;
    private String couponCode;
    private String payMethod;
    private String planId;
    /**
     * points is null until setPoints is called, and toString then prints "points=null".
     */
    private ServicePayPostDataBean.PointsBean points;
    private String receiptAmount;

    public int getAppId() {
        return this.appId;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getPlanId() {
        return this.planId;
    }

    public ServicePayPostDataBean.PointsBean getPoints() {
        return this.points;
    }

    public String getReceiptAmount() {
        return this.receiptAmount;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPoints(ServicePayPostDataBean.PointsBean points) {
        this.points = points;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String toString() {
        return "ServicePayPostDataBean{payMethod='" + this.payMethod + '\'' + ", planId='" + this.planId + '\'' + ", appId=" + this.appId + ", points=" + this.points + ", couponCode='" + this.couponCode + '\'' + ", receiptAmount='" + this.receiptAmount + '\'' + '}';
    }

    public static class PointsBean implements Serializable {
        private int amount;
        private int used;

        /**
         * Declared so that a public no-argument constructor remains even if another constructor is
         * added.
         */
        public PointsBean() {
        }

        public int getAmount() {
            return this.amount;
        }

        public int getUsed() {
            return this.used;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public String toString() {
            return "PointsBean{amount=" + this.amount + ", used=" + this.used + '}';
        }
    }
}
