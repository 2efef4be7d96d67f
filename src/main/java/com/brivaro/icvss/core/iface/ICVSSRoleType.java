package com.brivaro.icvss.core.iface;

/**
 * The side an endpoint plays on the link: the app user or a device.
 */
public enum ICVSSRoleType {
    USER, DEVICE
}
