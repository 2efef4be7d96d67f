package utils;

import f3.ObjectUtils;

/** The same null check as {@link ObjectUtils}, under the name some screens import. */
public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static boolean isNull(Object obj) {
        return ObjectUtils.isNull(obj);
    }
}
