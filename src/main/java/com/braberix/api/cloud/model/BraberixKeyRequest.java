/*
 * Request body with the key name and partner ID, which Gson maps to JSON under the names held in
 * the SERIALIZED_NAME constants. It carries the two identifying properties of BraberixKey without
 * the key value or the masked key. The getters, setters and fluent setters share the two fields,
 * and equals, hashCode and toString use both.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BraberixKeyRequest {

  public static final String SERIALIZED_NAME_KEY_NAME = "key_name";
  @SerializedName(SERIALIZED_NAME_KEY_NAME)
  private String keyName;

  public static final String SERIALIZED_NAME_PARTNER_ID_ALPHA = "partner_id_alpha";
  @SerializedName(SERIALIZED_NAME_PARTNER_ID_ALPHA)
  private String partnerIdAlpha;


  /**
   * Returns this for chaining, e.g. new BraberixKeyRequest().keyName(n).partnerIdAlpha(p).
   */
  public BraberixKeyRequest keyName(String keyName) {
    this.keyName = keyName;
    return this;
  }

  /**
   * Unique key name
   *
   * @return keyName
   **/
  @ApiModelProperty(required = true, value = "Unique key name")
  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }


  public BraberixKeyRequest partnerIdAlpha(String partnerIdAlpha) {
    this.partnerIdAlpha = partnerIdAlpha;
    return this;
  }

  /**
   * Partner ID
   *
   * @return partnerIdAlpha
   **/
  @ApiModelProperty(required = true, value = "Partner ID")
  public String getPartnerIdAlpha() {
    return partnerIdAlpha;
  }

  public void setPartnerIdAlpha(String partnerIdAlpha) {
    this.partnerIdAlpha = partnerIdAlpha;
  }


  /**
   * Equal only for the exact same class with matching partnerIdAlpha and keyName; a null field
   * matches only another null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BraberixKeyRequest braberixKeyRequest = (BraberixKeyRequest) o;
    return Objects.equals(this.partnerIdAlpha, braberixKeyRequest.partnerIdAlpha) &&
            Objects.equals(this.keyName, braberixKeyRequest.keyName);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal requests share a hash.
    return Objects.hash(partnerIdAlpha, keyName);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BraberixKeyRequest {\n");

    // partnerIdAlpha prints before keyName, the reverse of the order the fields are declared in.
    sb.append("    partnerIdAlpha: ").append(toIndentedString(partnerIdAlpha)).append("\n");
    sb.append("    keyName: ").append(toIndentedString(keyName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For "x\ny" this returns "x\n    y", keeping a multi-line value aligned inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
