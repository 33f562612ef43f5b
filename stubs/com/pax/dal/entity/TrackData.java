/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The tracks read from a swiped card.
 */
package com.pax.dal.entity;

public class TrackData {
    private final String track1;
    private final String track2;

    public TrackData(String track1, String track2) {
        this.track1 = track1;
        this.track2 = track2;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }
}
