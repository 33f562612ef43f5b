/*
 * Holds an event's start time and its metadata list, both null until assigned, and exposes them
 * through getters.
 */
package elmetor;

public final class BellEventImpl implements ca.albevo.elmetor.scanner.models.BellEvent {
  @org.jetbrains.annotations.Nullable()
  public java.util.Date start;
  @org.jetbrains.annotations.Nullable()
  public java.util.ArrayList metadata;
  
  @org.jetbrains.annotations.Nullable()
  public final java.util.ArrayList getMetadata() {
    return metadata;
  }
  
  @org.jetbrains.annotations.Nullable()
  public final java.util.Date getStart() {
    return start;
  }
  
  public BellEventImpl() {
    super();
  }
}
