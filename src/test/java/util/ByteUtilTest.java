/*
 * Tests ByteUtil's bounds check of an offset and count against a size, and its comparison of byte
 * ranges taken from given offsets.
 */
package util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteUtilTest {

    @Test
    public void offsetAndCountMustFitTheArray() {
        ByteUtil.checkOffsetAndCount(10, 0, 10);
        ByteUtil.checkOffsetAndCount(10, 10, 0);
        // 0+10 and 10+0 against 10 fit. A negative offset or count, offset 11, or 4+7=11 over 10
        // must throw.
        for (long[] bad : new long[][]{{10, -1, 1}, {10, 0, -1}, {10, 11, 0}, {10, 4, 7}}) {
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> ByteUtil.checkOffsetAndCount(bad[0], bad[1], bad[2]));
        }
    }

    @Test
    public void rangesCompareFromTheirOffsets() {
        byte[] a = {1, 2, 3, 4};
        byte[] b = {9, 2, 3, 8};
        // Indices 1 and 2 hold 2,3 in both arrays. A third element compares 4 with 8, and a zero
        // count is equal.
        assertTrue(ByteUtil.rangeEquals(a, 1, b, 1, 2));
        assertFalse(ByteUtil.rangeEquals(a, 1, b, 1, 3));
        assertTrue(ByteUtil.rangeEquals(a, 0, b, 0, 0));
    }
}
