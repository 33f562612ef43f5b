package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /partners/{id}/hybrid-mode: whether the partner's hybrid mode is on.
 */
public class HybridState {

  public static final String SERIALIZED_NAME_HYBRID_MODE = "hybrid_mode";
  @SerializedName(SERIALIZED_NAME_HYBRID_MODE)
  private Boolean hybridMode;

  public Boolean getHybridMode() {
    return hybridMode;
  }

  public void setHybridMode(Boolean hybridMode) {
    this.hybridMode = hybridMode;
  }
}
