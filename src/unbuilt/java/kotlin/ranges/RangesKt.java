/*
 * Exposes Kotlin's range helpers as static forwarders. All except rangeTo go to
 * RangesKt___RangesKt, with three underscores, which is also the superclass; rangeTo goes to
 * RangesKt__RangesKt.
 */
package kotlin.ranges;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static float coerceAtLeast(float value, float minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static long coerceAtLeast(long value, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    /**
     * Clamps value into the closed range, e.g. coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0,
     * 10) gives 0. Kotlin throws IllegalArgumentException when minimumValue exceeds maximumValue.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * Both ends are inclusive: downTo(3, 0) yields 3, 2, 1, 0.
     */
    public static IntProgression downTo(int from, int to) {
        return RangesKt___RangesKt.downTo(from, to);
    }

    public static ClosedRange rangeTo(Comparable start, Comparable endInclusive) {
        return RangesKt__RangesKt.rangeTo(start, endInclusive);
    }

    public static IntProgression reversed(IntProgression progression) {
        return RangesKt___RangesKt.reversed(progression);
    }

    /**
     * The step must be positive; for example, stepping downTo(9, 0) by 3 yields 9, 6, 3, 0.
     */
    public static IntProgression step(IntProgression progression, int step) {
        return RangesKt___RangesKt.step(progression, step);
    }

    /**
     * The end is excluded: until(0, 3) yields 0, 1, 2, and until(0, 0) is empty.
     */
    public static IntRange until(int from, int to) {
        return RangesKt___RangesKt.until(from, to);
    }
}
