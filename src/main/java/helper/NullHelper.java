package helper;

import f3.ObjectUtils;

/** Null checks under the name the capture screen uses (see ObjectUtils). */
public final class NullHelper {
    private NullHelper() {
    }

    public static boolean isNull(Object obj) {
        return ObjectUtils.isNull(obj);
    }
}
