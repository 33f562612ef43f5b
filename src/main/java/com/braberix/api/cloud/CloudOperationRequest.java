package com.braberix.api.cloud;

import com.braberix.api.cloud.operations.model.TransactionRequest;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.JSONify;

import org.jetbrains.annotations.NotNull;

class CloudOperationRequest extends TransactionRequest implements JSONify {

    /**
     * Overwritten method.
     * We need to override the operation field that requires special serialization
     * on internal model.
     * @return {@link TransactionRequest} as JSON
     */
    @Override
    @NotNull
    public String toJSON() {
        // Rewrites the serialized operation value with getValue(). The greedy first group hits the
        // last "operation" key, and only one followed by a comma.
        String operation = this.getOperation().getValue();
        return ConverterUtil.convertToJSON(this)
                .replaceAll("(.*)\"operation\":\"(.*?)\",(.*)",
                        "$1\"operation\":\"" + operation + "\",$3");
    }
}
