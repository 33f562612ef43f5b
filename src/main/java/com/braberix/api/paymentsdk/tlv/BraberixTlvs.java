package com.braberix.api.paymentsdk.tlv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data objects read from one BER-TLV buffer, in the order they appeared.
 */
public class BraberixTlvs {

    private final List<BraberixTlv> list;

    public BraberixTlvs(List<BraberixTlv> list) {
        this.list = new ArrayList<>(list);
    }

    /**
     * The first data object with the given tag, or null when there is none.
     */
    public BraberixTlv find(BraberixTag tag) {
        for (BraberixTlv tlv : list) {
            if (tlv.getTag().equals(tag)) {
                return tlv;
            }
        }
        return null;
    }

    public List<BraberixTlv> getList() {
        return Collections.unmodifiableList(list);
    }
}
