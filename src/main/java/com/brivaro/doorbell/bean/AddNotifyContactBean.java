package com.brivaro.doorbell.bean;

/** The server's answer to a contact added to the voice call notice service. */
public class AddNotifyContactBean extends BaseObjectBean {
}
