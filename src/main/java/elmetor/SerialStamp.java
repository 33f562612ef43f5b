/*
 * Pairs a serial string with a timestamp.
 */
package elmetor;

public final class SerialStamp {
  @org.jetbrains.annotations.NotNull()
  public java.lang.String serial;
  @org.jetbrains.annotations.NotNull()
  public java.util.Date timestamp;
}
