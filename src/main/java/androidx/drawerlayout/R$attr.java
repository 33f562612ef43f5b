/*
 * Attribute resource IDs for elevation and the drawer layout style.
 */
package androidx.drawerlayout;

public abstract class R$attr {
   public static final int elevation = 2130969037;
   public static final int drawerLayoutStyle = 2130969026;
}
