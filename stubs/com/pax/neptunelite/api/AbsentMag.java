/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No magnetic stripe reader: no card is ever swiped.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IMag;
import com.pax.dal.entity.TrackData;
import com.pax.dal.exceptions.MagDevException;

final class AbsentMag implements IMag {
    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isSwiped() {
        return false;
    }

    @Override
    public TrackData read() throws MagDevException {
        throw new MagDevException("no card has been swiped");
    }
}
