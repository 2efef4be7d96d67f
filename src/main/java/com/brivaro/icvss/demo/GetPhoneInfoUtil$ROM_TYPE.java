/*
 * Enumerates ROM families: MIUI, Flyme, EMUI, and a catch-all for any other.
 */
package com.brivaro.icvss.demo;

public enum GetPhoneInfoUtil$ROM_TYPE {
    MIUI_ROM, FLYME_ROM, EMUI_ROM, OTHER_ROM
}
