package com.brivaro.doorbell.bean;

/** The server's check of a coupon for a plan: the deduction (yuan) and the token an order carries. */
public class VerifyCouponsBean extends BaseObjectBean {

    private int deduction;
    private String coupon_code_auth_token;

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public String getCouponCodeAuthToken() {
        return coupon_code_auth_token;
    }

    public void setCouponCodeAuthToken(String token) {
        this.coupon_code_auth_token = token;
    }
}
