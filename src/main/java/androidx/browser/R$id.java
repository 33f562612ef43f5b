/*
 * Integer IDs for the views of the browser-actions context menu; the five values run
 * consecutively.
 */
package androidx.browser;

public abstract class R$id {
   public static final int browser_actions_header_text = 2131362755;
   public static final int browser_actions_menu_item_icon = 2131362756;
   public static final int browser_actions_menu_item_text = 2131362757;
   public static final int browser_actions_menu_items = 2131362758;
   public static final int browser_actions_menu_view = 2131362759;
}
