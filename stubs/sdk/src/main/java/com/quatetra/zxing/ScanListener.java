package com.quatetra.zxing;

/**
 * Scan result callback of the zxing scanner module (stand-in part, see CaptureManager). Returning
 * true means the result was handled; false lets CaptureManager return it to the caller.
 */
public interface ScanListener {
    boolean handleResult(String result);
}
