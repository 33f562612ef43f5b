/*
 * Pairs a ParsingRule with the value to encode for it and a required flag. magicBuilder reads the
 * rule and the data; when data is null, the payload stays Util.empty.
 */
package com.braberix.api;

import com.braberix.api.shared.ParsingRule;

/**
 * Holds the data for a single rule in the magicBuilder function.
 */
class BuildingRule {

    private final ParsingRule rule;
    private final Object data;
    private final boolean required;

    public BuildingRule(ParsingRule rule, Object data, boolean required) {
        this.rule = rule;
        this.data = data;
        this.required = required;
    }

    public Object getData() {
        return data;
    }

    public ParsingRule getRule() {
        return rule;
    }

    public boolean isRequired() {
        return required;
    }
}
