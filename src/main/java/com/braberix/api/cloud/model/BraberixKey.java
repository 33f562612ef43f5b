/*
 * Holds one key record as Gson reads and writes it in JSON, with the field names taken from the
 * SERIALIZED_NAME constants. Each of the four properties has a plain getter and setter plus a
 * fluent setter that returns the same object, so a key can be built in one chained expression.
 * equals, hashCode and toString all cover the same four properties.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BraberixKey {

  /**
   * Public so other code can name the JSON field without retyping the literal; the annotation
   * below reads the same constant.
   */
  public static final String SERIALIZED_NAME_KEY = "key";
  @SerializedName(SERIALIZED_NAME_KEY)
  private String key;

  public static final String SERIALIZED_NAME_MASKED_KEY = "masked_key";
  @SerializedName(SERIALIZED_NAME_MASKED_KEY)
  private String maskedKey;

  public static final String SERIALIZED_NAME_KEY_NAME = "key_name";
  @SerializedName(SERIALIZED_NAME_KEY_NAME)
  private String keyName;

  public static final String SERIALIZED_NAME_PARTNER_ID_ALPHA = "partner_id_alpha";
  @SerializedName(SERIALIZED_NAME_PARTNER_ID_ALPHA)
  private String partnerIdAlpha;


  /**
   * Same effect as setKey but returns this, e.g. new BraberixKey().key(k).keyName(n) sets both
   * fields and yields that one object.
   */
  public BraberixKey key(String key) {
    this.key = key;
    return this;
  }

  /**
   * Hashed key value
   *
   * @return key
   **/
  @ApiModelProperty(required = true, value = "Hashed key value")
  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }


  public BraberixKey maskedKey(String maskedKey) {
    this.maskedKey = maskedKey;
    return this;
  }

  /**
   * Key value (only unmasked in post answer) - Masked
   *
   * @return maskedKey
   **/
  @ApiModelProperty(required = true, value = "Key value (only unmasked in post answer) - Masked")
  public String getMaskedKey() {
    return maskedKey;
  }

  public void setMaskedKey(String maskedKey) {
    this.maskedKey = maskedKey;
  }


  public BraberixKey keyName(String keyName) {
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


  public BraberixKey partnerIdAlpha(String partnerIdAlpha) {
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
   * Equal only when o is the exact same class and all four fields match; Objects.equals treats two
   * nulls as equal, and the getClass check means a subclass instance never equals a BraberixKey.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BraberixKey braberixKey = (BraberixKey) o;
    return Objects.equals(this.key, braberixKey.key) &&
            Objects.equals(this.maskedKey, braberixKey.maskedKey) &&
            Objects.equals(this.keyName, braberixKey.keyName) &&
            Objects.equals(this.partnerIdAlpha, braberixKey.partnerIdAlpha);
  }

  @Override
  public int hashCode() {
    // Built from the same four fields that equals compares, so equal keys always give equal
    // hashes.
    return Objects.hash(key, maskedKey, keyName, partnerIdAlpha);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BraberixKey {\n");

    // A null field prints as the word null instead of throwing.
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    maskedKey: ").append(toIndentedString(maskedKey)).append("\n");
    sb.append("    keyName: ").append(toIndentedString(keyName)).append("\n");
    sb.append("    partnerIdAlpha: ").append(toIndentedString(partnerIdAlpha)).append("\n");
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
    // For a value "a\nb" this gives "a\n    b", so continuation lines sit under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
