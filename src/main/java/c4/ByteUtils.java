package c4;

import java.util.Arrays;

/**
 * Byte array helpers for sending a file in chunks.
 */
public class ByteUtils {
    /** The bytes of data from index from (inclusive) to to (exclusive), as a new array. */
    public static byte[] copyRange(int from, int to, byte[] data) {
        return Arrays.copyOfRange(data, from, to);
    }
}
