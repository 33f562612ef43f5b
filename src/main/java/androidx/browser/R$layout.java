/*
 * Layout resource IDs for the browser-actions context menu page and rows.
 */
package androidx.browser;

public abstract class R$layout {
   public static final int browser_actions_context_menu_page = 2131558470;
   public static final int browser_actions_context_menu_row = 2131558471;
}
