package util;

import java.nio.charset.Charset;

final class ByteUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Checks offset and byteCount values
     *
     * @param arrayLength The array length
     * @param offset      The offset of array
     * @param byteCount   The number of bytes
     */
    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, byteCount));
        }
    }

    /**
     * Compares ranges of two byte arrays
     *
     * @param a      The first byte array
     * @param aOff   The offset of the first array
     * @param b      The second byte array
     * @param bOff   The offset of the second array
     * @param length The length to compare
     * @return true if the ranges are equal, otherwise false
     */
    public static boolean rangeEquals(byte[] a, final int aOff, byte[] b, int bOff, int length) {
        for (int i = 0; i < length; i++) {
            if (a[i + aOff] != b[i + bOff]) {
                return false;
            }
        }
        return true;
    }
}
