/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No contactless reader: no card is ever in the field.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IPicc;
import com.pax.dal.entity.EDetectMode;
import com.pax.dal.entity.PiccCardInfo;

final class AbsentPicc implements IPicc {
    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public PiccCardInfo detect(EDetectMode mode) {
        return null;
    }
}
