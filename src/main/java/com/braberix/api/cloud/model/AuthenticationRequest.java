/*
 * Holds the two string values sent to authenticate a subscription to a private channel. Gson
 * serializes them under the JSON keys channel_name and socket_id. Each value can be set through a
 * plain setter or through a chainable method that returns this. The equals, hashCode and toString
 * methods all work from those same two fields.
 */
package com.braberix.api.cloud.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
* Authentication request for pusher subscription
*/
public class AuthenticationRequest {
  public static final String SERIALIZED_NAME_CHANNEL_NAME = "channel_name";
  @SerializedName(SERIALIZED_NAME_CHANNEL_NAME)
  private String channelName;

  public static final String SERIALIZED_NAME_SOCKET_ID = "socket_id";
  @SerializedName(SERIALIZED_NAME_SOCKET_ID)
  private String socketId;

  /**
   * Fluent setter that assigns and returns this instance, so calls chain as new
   * AuthenticationRequest().channelName(a).socketId(b); no null check is made.
   */
  public AuthenticationRequest channelName(String channelName) {

    this.channelName = channelName;
    return this;
  }

   /**
   * Name of the private channel
   * @return channelName
  **/
  @ApiModelProperty(required = true, value = "Name of the private channel")

  public String getChannelName() {
    return channelName;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }


  public AuthenticationRequest socketId(String socketId) {

    this.socketId = socketId;
    return this;
  }

   /**
   * Endpoint channel Id created during pusher client lib initialization
   * @return socketId
  **/
  @ApiModelProperty(required = true, value = "Endpoint channel Id created during pusher client lib initialization")

  public String getSocketId() {
    return socketId;
  }

  public void setSocketId(String socketId) {
    this.socketId = socketId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes instead of using instanceof means a subclass instance never equals
    // this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthenticationRequest authenticationRequest = (AuthenticationRequest) o;
    return Objects.equals(this.channelName, authenticationRequest.channelName) &&
        Objects.equals(this.socketId, authenticationRequest.socketId);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal requests give equal hash codes;
    // null fields are accepted.
    return Objects.hash(channelName, socketId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticationRequest {\n");
    
    sb.append("    channelName: ").append(toIndentedString(channelName)).append("\n");
    sb.append("    socketId: ").append(toIndentedString(socketId)).append("\n");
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
    // Indents every line after the first by four spaces so multi-line values nest under their
    // label, for example a value with two lines a and b becomes a, newline, four spaces, b.
    return o.toString().replace("\n", "\n    ");
  }

}
