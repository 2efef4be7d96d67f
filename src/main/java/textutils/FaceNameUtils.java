package textutils;

import utils.AppUtils;

/** Face group names "family nick number^name^remind"; the parts are AppUtils'. */
public final class FaceNameUtils {

    private FaceNameUtils() {
    }

    public static String buildFaceName(String num, String name, String remind) {
        return AppUtils.buildFaceName(num, name, remind);
    }

    /** The part at index (1: the name) of a face name. */
    public static String getBaseName(String faceName, int index) {
        return AppUtils.getNamePart(faceName, index);
    }
}
