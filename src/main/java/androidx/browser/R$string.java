/*
 * String resource IDs for the copy toast and the fallback menu's copy, open and share items.
 */
package androidx.browser;

public abstract class R$string {
   public static final int copy_toast_msg = 2131951685;
   public static final int fallback_menu_item_copy_link = 2131951697;
   public static final int fallback_menu_item_open_in_browser = 2131951698;
   public static final int fallback_menu_item_share_link = 2131951699;
}
