package com.brivaro.doorbell.bean;

import java.io.Serializable;

/** Body of a request to add a contact: the SMS code sent to the phone and the phone number. */
public class AddNotifyContactPostDataBean implements Serializable {

    private String smsCode;
    private String phone;

    public AddNotifyContactPostDataBean(String smsCode, String phone) {
        this.smsCode = smsCode;
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getPhone() {
        return phone;
    }
}
