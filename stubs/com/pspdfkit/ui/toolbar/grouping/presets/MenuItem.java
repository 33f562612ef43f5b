/*
 * Stand-in for the PDF SDK's toolbar menu item (the SDK is not served by any registry): a group id
 * and the ids of the items in that group, as the annotation creation toolbar presets build them.
 */
package com.pspdfkit.ui.toolbar.grouping.presets;

public final class MenuItem {
    public final int groupId;
    public final int[] items;

    public MenuItem(int groupId, int[] items) {
        this.groupId = groupId;
        this.items = items;
    }
}
