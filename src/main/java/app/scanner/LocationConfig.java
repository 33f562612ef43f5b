/*
 * Location timing: 1,000 ms between updates; fixes older than 900,000 ms count as outdated.
 */
package app.scanner;

public final class LocationConfig extends BaseConfig {
    public static final LocationConfig INSTANCE = new LocationConfig();
    public static final int updateIntervalMs = 1000;
    public static final int outdatedAgeMs = 15 * 60 * 1000;
}
