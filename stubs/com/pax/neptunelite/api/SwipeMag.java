/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * The magnetic stripe reader, presenting the card given as input: while it is open and system
 * property pax.track2 holds a track 2 (pax.track1 the track 1, default empty), each poll reports
 * that card swiped and read() gives its tracks; with no pax.track2 no card is ever swiped.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IMag;
import com.pax.dal.entity.TrackData;
import com.pax.dal.exceptions.MagDevException;

final class SwipeMag implements IMag {
    private volatile boolean opened;

    @Override
    public void open() {
        opened = true;
    }

    @Override
    public void close() {
        opened = false;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isSwiped() {
        return opened && !System.getProperty("pax.track2", "").isEmpty();
    }

    @Override
    public TrackData read() throws MagDevException {
        if (!isSwiped()) {
            throw new MagDevException("no card has been swiped");
        }
        return new TrackData(System.getProperty("pax.track1", ""), System.getProperty("pax.track2"));
    }
}
