/*
 * Describes one terminal for the cloud API: its serial number and terminal type, a merchant
 * identifier and the shared secret key, which Gson maps to JSON under the SERIALIZED_NAME
 * constants. Each property has a getter, a setter and a fluent setter that returns this, so a
 * Device can be filled in one chained expression. equals and hashCode compare all four properties.
 * toString prints each one on its own line.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class Device {

  /**
   * The JSON key constants are public so code that builds or reads raw JSON can name the fields
   * without repeating the literal text.
   */
  public static final String SERIALIZED_NAME_SSK = "ssk";
  @SerializedName(SERIALIZED_NAME_SSK)
  private String ssk;

  public static final String SERIALIZED_NAME_MERCHANT_ID_ALPHA = "merchant_id_alpha";
  @SerializedName(SERIALIZED_NAME_MERCHANT_ID_ALPHA)
  private String merchantIdAlpha;

  public static final String SERIALIZED_NAME_SERIAL_NUMBER = "serial_number";
  @SerializedName(SERIALIZED_NAME_SERIAL_NUMBER)
  private String serialNumber;

  public static final String SERIALIZED_NAME_TERMINAL_TYPE = "terminal_type";
  @SerializedName(SERIALIZED_NAME_TERMINAL_TYPE)
  private String terminalType;


  /**
   * Chainable form of setMerchantIdAlpha, e.g. new
   * Device().merchantIdAlpha(m).serialNumber(s).ssk(k).terminalType(t) fills all four fields on
   * one object.
   */
  public Device merchantIdAlpha(String merchantIdAlpha) {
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


  public Device serialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }

  /**
   * Device serial number
   *
   * @return serialNumber
   **/
  @ApiModelProperty(required = true, value = "Device serial number")
  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }


  public Device ssk(String ssk) {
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


  public Device terminalType(String terminalType) {
    this.terminalType = terminalType;
    return this;
  }

  /**
   * Device terminal type
   *
   * @return terminalType
   **/
  @ApiModelProperty(required = true, value = "Device terminal type")
  public String getTerminalType() {
    return terminalType;
  }

  public void setTerminalType(String terminalType) {
    this.terminalType = terminalType;
  }


  /**
   * Needs the exact same class and all four fields equal, with null matching only null; because of
   * the getClass check, a subclass instance is never equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Device device = (Device) o;
    return Objects.equals(this.merchantIdAlpha, device.merchantIdAlpha) &&
            Objects.equals(this.serialNumber, device.serialNumber) &&
            Objects.equals(this.ssk, device.ssk) &&
            Objects.equals(this.terminalType, device.terminalType);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal devices give equal hashes.
    return Objects.hash(merchantIdAlpha, serialNumber, ssk, terminalType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Device {\n");

    // toIndentedString keeps multi-line values aligned under their labels and prints a null field
    // as null rather than failing.
    sb.append("    merchantIdAlpha: ").append(toIndentedString(merchantIdAlpha)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    ssk: ").append(toIndentedString(ssk)).append("\n");
    sb.append("    terminalType: ").append(toIndentedString(terminalType)).append("\n");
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
    // For "a\nb" this yields "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
