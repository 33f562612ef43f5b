/*
 * Index helpers: previousIndex throws NullPointerException for 0, and copyPrefix(3) returns a new
 * {1, 2, 3}; a count above 9 throws.
 */
package app.ble;

public abstract class IntArrays {
    public static final int[] ONE_TO_NINE = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static int previousIndex(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    public static int[] copyPrefix(int count) {
        int[] destination = new int[count];
        System.arraycopy(ONE_TO_NINE, 0, destination, 0, count);
        return destination;
    }
}
