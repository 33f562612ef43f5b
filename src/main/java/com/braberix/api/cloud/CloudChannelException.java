/*
 * Checked exception that wraps another; its message becomes the cause's toString().
 */
package com.braberix.api.cloud;

class CloudChannelException extends Exception {

  public CloudChannelException(final Exception e) {
    super(e);
  }
}
