package c4;

/**
 * Byte conversions for the UDP packets.
 */
public class ByteUtil {
    /** Big-endian: the most significant byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
