package com.huawei.hms.ml.scan;

/**
 * Stand-in for HMS Scan Kit's scan result: the decoded text.
 */
public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
