/*
 * Styleable array for DrawerLayout; index 0 holds the elevation attribute ID.
 */
package androidx.drawerlayout;

public abstract class R$styleable {
   public static final int[] DrawerLayout = new int[]{2130969037};
   public static final int DrawerLayout_elevation = 0;
}
