package com.braberix.api;

import com.braberix.api.cloud.operations.model.TransactionRequest;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.JSONify;

import org.jetbrains.annotations.NotNull;

/**
 * Class representing a Cloud API transaction request.
 * NOTE: the operation is serialized using its getValue()
 */
public class CloudOperationRequest extends TransactionRequest implements JSONify {
    @NotNull
    @Override
    public String toJSON() {
        final String operation = getOperation().getValue();
        // Rewrites the serialized operation value to getValue(). The pattern needs a comma after
        // it and only matches within one line.
        return ConverterUtil.convertToJSON(this).replaceAll("(.*)\"operation\":\"(.*?)\",(.*)", "$1\"operation\":\"" + operation + "\",$3");
    }
}
