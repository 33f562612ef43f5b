package elmetor;

public final class Budget {
  public int current;
  public final int maximum;
  
  public Budget(int current, int maximum) {
    super();
    this.current = current;
    this.maximum = maximum;
  }
  
  /**
   * The argument is not used; the default values apply.
   */
  public Budget(int current) {
    // Leaves current at Integer.MAX_VALUE and maximum at 0.
    this(Integer.MAX_VALUE, 0);
  }
}
