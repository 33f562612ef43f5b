/*
 * Carries the stored cloud-mode flag for one merchant, held as a JSON object that Gson maps under
 * the keys cloud_mode and merchant_id_alpha. The getters, setters and chainable setters share the
 * two fields, and equals, hashCode and toString use both.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class MerchantCloudState {

  public static final String SERIALIZED_NAME_CLOUD_MODE = "cloud_mode";
  /**
   * A Boolean rather than a boolean, so an absent or unset flag stays null; callers that unbox it
   * must check for null first.
   */
  @SerializedName(SERIALIZED_NAME_CLOUD_MODE)
  private Boolean cloudMode;

  public static final String SERIALIZED_NAME_MERCHANT_ID_ALPHA = "merchant_id_alpha";
  @SerializedName(SERIALIZED_NAME_MERCHANT_ID_ALPHA)
  private String merchantIdAlpha;


  /**
   * Chainable, e.g. new MerchantCloudState().merchantIdAlpha(m).cloudMode(true) sets both fields
   * and returns the same object.
   */
  public MerchantCloudState cloudMode(Boolean cloudMode) {
    this.cloudMode = cloudMode;
    return this;
  }

  /**
   * Cloud-Mode stored state
   *
   * @return cloudMode
   **/
  @ApiModelProperty(required = true, value = "Cloud-Mode stored state")
  public Boolean getCloudMode() {
    return cloudMode;
  }

  public void setCloudMode(Boolean cloudMode) {
    this.cloudMode = cloudMode;
  }


  public MerchantCloudState merchantIdAlpha(String merchantIdAlpha) {
    this.merchantIdAlpha = merchantIdAlpha;
    return this;
  }

  /**
   * Merchant ID
   *
   * @return merchantIdAlpha
   **/
  @ApiModelProperty(required = true, value = "Merchant ID")
  public String getMerchantIdAlpha() {
    return merchantIdAlpha;
  }

  public void setMerchantIdAlpha(String merchantIdAlpha) {
    this.merchantIdAlpha = merchantIdAlpha;
  }


  /**
   * Equal only for the exact same class with matching merchantIdAlpha and cloudMode; null matches
   * null, so two freshly constructed objects are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MerchantCloudState merchantCloudState = (MerchantCloudState) o;
    return Objects.equals(this.merchantIdAlpha, merchantCloudState.merchantIdAlpha) &&
            Objects.equals(this.cloudMode, merchantCloudState.cloudMode);
  }

  @Override
  public int hashCode() {
    // Uses the two fields that equals compares, so equal states hash alike.
    return Objects.hash(merchantIdAlpha, cloudMode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MerchantCloudState {\n");

    sb.append("    merchantIdAlpha: ").append(toIndentedString(merchantIdAlpha)).append("\n");
    // A null cloudMode prints as null, not as false.
    sb.append("    cloudMode: ").append(toIndentedString(cloudMode)).append("\n");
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
    // For "on\noff" this returns "on\n    off".
    return o.toString().replace("\n", "\n    ");
  }

}
