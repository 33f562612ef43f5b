/*
 * Exposes Kotlin's map helpers as static methods that each delegate unchanged to one of two
 * classes. MapsKt__MapsJVMKt handles the builders, mapCapacity and single-pair mapOf, and
 * MapsKt__MapsKt handles the rest.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class MapsKt extends MapsKt___MapsKt {
    public static Map build(Map map) {
        return MapsKt__MapsJVMKt.build(map);
    }

    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static Map createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    /**
     * Throws NoSuchElementException when the key is absent, where Map.get would return null.
     */
    public static Object getValue(Map map, Object key) {
        return MapsKt__MapsKt.getValue(map, key);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    /**
     * Gives an initial hash map capacity large enough for expectedSize entries to fit without
     * rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static Map mapOf(Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map mutableMapOf(Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    /**
     * Returns a new map in which entries from map2 win on duplicate keys, e.g. {a=1} plus {a=2}
     * gives {a=2}.
     */
    public static Map plus(Map map, Map map2) {
        return MapsKt__MapsKt.plus(map, map2);
    }

    public static Map plus(Map map, Pair pair) {
        return MapsKt__MapsKt.plus(map, pair);
    }

    public static Map toMap(Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    public static Map toMutableMap(Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }
}
