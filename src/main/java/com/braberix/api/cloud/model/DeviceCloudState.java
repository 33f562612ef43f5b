/*
 * Reports whether cloud mode is on for one device, identified by serial number and terminal type.
 * Gson reads and writes it as a JSON object under the SERIALIZED_NAME keys. Every property has a
 * getter, a setter and a fluent setter that returns this. equals, hashCode and toString cover all
 * three properties.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class DeviceCloudState {

  public static final String SERIALIZED_NAME_CLOUD_MODE = "cloud_mode";
  @SerializedName(SERIALIZED_NAME_CLOUD_MODE)
  private Boolean cloudMode;

  public static final String SERIALIZED_NAME_SERIAL_NUMBER = "serial_number";
  @SerializedName(SERIALIZED_NAME_SERIAL_NUMBER)
  private String serialNumber;

  public static final String SERIALIZED_NAME_TERMINAL_TYPE = "terminal_type";
  @SerializedName(SERIALIZED_NAME_TERMINAL_TYPE)
  private String terminalType;


  /**
   * Chainable, e.g. new DeviceCloudState().cloudMode(true).serialNumber(s).terminalType(t) sets
   * all three fields on one object.
   */
  public DeviceCloudState cloudMode(Boolean cloudMode) {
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


  public DeviceCloudState serialNumber(String serialNumber) {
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


  public DeviceCloudState terminalType(String terminalType) {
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
   * Equal only for the exact same class with matching cloudMode, serialNumber and terminalType;
   * two nulls count as a match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeviceCloudState deviceCloudState = (DeviceCloudState) o;
    return Objects.equals(this.cloudMode, deviceCloudState.cloudMode) &&
            Objects.equals(this.serialNumber, deviceCloudState.serialNumber) &&
            Objects.equals(this.terminalType, deviceCloudState.terminalType);
  }

  @Override
  public int hashCode() {
    // Built from the three fields that equals compares, so equal states share a hash.
    return Objects.hash(cloudMode, serialNumber, terminalType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceCloudState {\n");

    // A null cloudMode prints as null, which stays distinct from false.
    sb.append("    cloudMode: ").append(toIndentedString(cloudMode)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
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
    // For "a\nb" this returns "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
