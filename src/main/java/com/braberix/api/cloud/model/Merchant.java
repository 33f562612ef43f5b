/*
 * Identifies a merchant to the cloud API by merchant ID, partner ID and shared secret key, held as
 * a JSON object that Gson maps under the SERIALIZED_NAME constants. Each property has a getter, a
 * setter and a chainable setter. equals, hashCode and toString all use the three fields.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class Merchant {

  /**
   * Public constants name the JSON keys, so code that builds or reads raw JSON can use them
   * instead of retyping the strings.
   */
  public static final String SERIALIZED_NAME_SSK = "ssk";
  @SerializedName(SERIALIZED_NAME_SSK)
  private String ssk;

  public static final String SERIALIZED_NAME_MERCHANT_ID_ALPHA = "merchant_id_alpha";
  @SerializedName(SERIALIZED_NAME_MERCHANT_ID_ALPHA)
  private String merchantIdAlpha;

  public static final String SERIALIZED_NAME_PARTNER_ID_ALPHA = "partner_id_alpha";
  @SerializedName(SERIALIZED_NAME_PARTNER_ID_ALPHA)
  private String partnerIdAlpha;


  /**
   * Returns this, e.g. new Merchant().merchantIdAlpha(m).partnerIdAlpha(p).ssk(k) sets all three
   * fields on one object.
   */
  public Merchant merchantIdAlpha(String merchantIdAlpha) {
    this.merchantIdAlpha = merchantIdAlpha;
    return this;
  }

  /**
   * Merchant unique identifier
   *
   * @return merchantIdAlpha
   **/
  @ApiModelProperty(required = true, value = "Merchant unique identifier")
  public String getMerchantIdAlpha() {
    return merchantIdAlpha;
  }

  public void setMerchantIdAlpha(String merchantIdAlpha) {
    this.merchantIdAlpha = merchantIdAlpha;
  }


  public Merchant partnerIdAlpha(String partnerIdAlpha) {
    this.partnerIdAlpha = partnerIdAlpha;
    return this;
  }

  /**
   * Partner unique identifier
   *
   * @return partnerIdAlpha
   **/
  @ApiModelProperty(required = true, value = "Partner unique identifier")
  public String getPartnerIdAlpha() {
    return partnerIdAlpha;
  }

  public void setPartnerIdAlpha(String partnerIdAlpha) {
    this.partnerIdAlpha = partnerIdAlpha;
  }


  public Merchant ssk(String ssk) {
    this.ssk = ssk;
    return this;
  }

  /**
   * The shared secret key to authorize the operations.
   *
   * @return ssk
   **/
  @ApiModelProperty(required = true, value = "The shared secret key to authorize the operations.")
  public String getSsk() {
    return ssk;
  }

  public void setSsk(String ssk) {
    this.ssk = ssk;
  }


  /**
   * The class check uses getClass, so a subclass instance never equals a Merchant; the fields are
   * compared with Objects.equals, where null matches only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Merchant merchant = (Merchant) o;
    return Objects.equals(this.partnerIdAlpha, merchant.partnerIdAlpha) &&
            Objects.equals(this.merchantIdAlpha, merchant.merchantIdAlpha) &&
            Objects.equals(this.ssk, merchant.ssk);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal merchants hash alike.
    return Objects.hash(partnerIdAlpha, merchantIdAlpha, ssk);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Merchant {\n");

    // Fields print in the order partner, merchant, ssk, each on its own line.
    sb.append("    partnerIdAlpha: ").append(toIndentedString(partnerIdAlpha)).append("\n");
    sb.append("    merchantIdAlpha: ").append(toIndentedString(merchantIdAlpha)).append("\n");
    sb.append("    ssk: ").append(toIndentedString(ssk)).append("\n");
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
    // For "a\nb" this returns "a\n    b", keeping nested values aligned.
    return o.toString().replace("\n", "\n    ");
  }

}
