package f3;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks. isEmpty is true for null, an empty string, collection, map, array,
 * or an org.json object/array without entries; any other object is not empty.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof org.json.JSONObject) {
            return ((org.json.JSONObject) obj).length() == 0;
        }
        if (obj instanceof org.json.JSONArray) {
            return ((org.json.JSONArray) obj).length() == 0;
        }
        return false;
    }
}
