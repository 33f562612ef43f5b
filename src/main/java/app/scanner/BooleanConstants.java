package app.scanner;

public abstract class BooleanConstants {
    /**
     * Autoboxing yields the shared Boolean.TRUE and Boolean.FALSE instances.
     */
    public static final Boolean boxedTrue = true;
    public static final Boolean boxedFalse = false;
    /** Developer mode accepts devices and metadata that a release build refuses. */
    public static boolean developerMode = false;
}
