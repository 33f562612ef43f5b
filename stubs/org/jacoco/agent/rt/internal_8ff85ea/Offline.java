/*
 * Stand-in for the JaCoCo offline-instrumentation runtime (the agent runtime build whose package is
 * internal_8ff85ea is not served by any registry). Classes instrumented offline ask it for their
 * probe array once; it keeps one array per class id, sized as the class asks, so every call for the
 * same class records into the same array. Nothing is written out: no coverage agent is running.
 */
package org.jacoco.agent.rt.internal_8ff85ea;

import java.util.HashMap;
import java.util.Map;

public final class Offline {

    private static final Map<Long, boolean[]> PROBES = new HashMap<>();

    private Offline() {
    }

    public static synchronized boolean[] getProbes(long classId, String className, int probeCount) {
        boolean[] probes = PROBES.get(classId);
        if (probes == null || probes.length != probeCount) {
            probes = new boolean[probeCount];
            PROBES.put(classId, probes);
        }
        return probes;
    }
}
