/*
 * Exposes Kotlin's set helpers as static forwarders. The builders and single-element setOf go to
 * SetsKt__SetsJVMKt, and the rest go to SetsKt__SetsKt.
 */
package kotlin.collections;

import java.util.Set;

public abstract class SetsKt extends SetsKt___SetsKt {
    public static Set build(Set set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    public static Set createSetBuilder() {
        return SetsKt__SetsJVMKt.createSetBuilder();
    }

    public static Set createSetBuilder(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static Set mutableSetOf(Object... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    /**
     * Java picks this overload over the varargs one for a single argument, so no array is created.
     */
    public static Set setOf(Object element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    public static Set setOf(Object... elements) {
        return SetsKt__SetsKt.setOf(elements);
    }
}
