/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No chip reader: no card is ever inserted.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IIcc;

final class AbsentIcc implements IIcc {
    @Override
    public boolean detect(byte slot) {
        return false;
    }

    @Override
    public void close(byte slot) {
    }
}
