/*
 * Stores transaction values by string key in a HashMap. putData replaces any earlier value for the
 * same key, and getData returns null for an absent key.
 */
package com.braberix.api.paymentsdk.utils;

import java.util.HashMap;
import java.util.Map;

public class TransactionDataKeeper {

    private Map<String, Object> secureDataList;


    public TransactionDataKeeper() {
        this.secureDataList = new HashMap<>();
    }

    /**
     * Returns the live map, so changes made through it are cleared by secureWipe.
     */
    public Map<String, Object> getSecureDataList() {
        return this.secureDataList;
    }

    public void putData(String key, Object value) {
        this.secureDataList.put(key,value);
    }

    public Object getData(String key) {
        return secureDataList.get(key);
    }

    public void secureWipe() {
        this.secureDataList.clear();
    }
}
