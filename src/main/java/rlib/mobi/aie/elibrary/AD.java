/*
 * Returns a + b as an int, so a sum that overflows wraps.
 */
package rlib.mobi.aie.elibrary;

public class AD {

    public int adInt(int a, int b) {
        return a + b;
    }
}
