package com.huawei.hms.hmsscankit;

/**
 * Stand-in for HMS Scan Kit's code-building failure.
 */
public class WriterException extends Exception {
    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
