/*
 * Gson maps the JSON keys held in the SERIALIZED_NAME constants onto the two fields. Both fields
 * are boxed types, so a key missing from the answer leaves its getter returning null rather than
 * false or an empty string.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /partners/{id}/hybrid-mode: the partner and whether its hybrid mode is on.
 */
public class PartnerHybridState {

  public static final String SERIALIZED_NAME_HYBRID_MODE = "hybrid_mode";
  @SerializedName(SERIALIZED_NAME_HYBRID_MODE)
  private Boolean hybridMode;

  public static final String SERIALIZED_NAME_PARTNER_ID_ALPHA = "partner_id_alpha";
  @SerializedName(SERIALIZED_NAME_PARTNER_ID_ALPHA)
  private String partnerIdAlpha;

  public Boolean getHybridMode() {
    return hybridMode;
  }

  public void setHybridMode(Boolean hybridMode) {
    this.hybridMode = hybridMode;
  }

  public String getPartnerIdAlpha() {
    return partnerIdAlpha;
  }

  public void setPartnerIdAlpha(String partnerIdAlpha) {
    this.partnerIdAlpha = partnerIdAlpha;
  }
}
