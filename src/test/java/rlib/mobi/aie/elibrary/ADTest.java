/*
 * Expects adInt to return 5 for 2 and 3, and to wrap Integer.MAX_VALUE plus 1 round to
 * Integer.MIN_VALUE.
 */
package rlib.mobi.aie.elibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ADTest {
    @Test
    public void addsAndWrapsOnOverflow() {
        AD ad = new AD();
        assertEquals(5, ad.adInt(2, 3));
        assertEquals(Integer.MIN_VALUE, ad.adInt(Integer.MAX_VALUE, 1));
    }
}
