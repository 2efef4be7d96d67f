package utils;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A new list holding the same elements (empty for null). */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }
}
