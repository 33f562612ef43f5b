/*
 * Defines fixed toolbar item groups as static constants, each a MenuItem pairing one group
 * resource id with an array of item resource ids. Several constants reuse a group id and differ
 * only in their items: three markup variants share the markup id, two writing variants share the
 * writing id, and three drawing variants share the drawing id. The larger variants repeat the
 * smaller lists in a fixed order, written out by hand rather than built from the other constants,
 * so a change to one list must be copied into every list that repeats it. All fields are final and
 * are set once when the class initializes.
 */
package com.pspdfkit.ui.toolbar.grouping.presets;

import com.pspdfkit.R;

import org.jetbrains.annotations.NotNull;

/**
 * Provides predefined item groups for the annotation creation toolbar.
 * Some groups are a superset of others (for example, MARKUP_GROUP_CALLOUT is a superset of
 * MARKUP_GROUP).
 */
public final class AnnotationCreationToolbarItemGroups {
    /**
     * The class has no instance fields or methods, so INSTANCE only gives a handle to the holder,
     * and every group is read through the static fields. It is initialized first in textual order,
     * which is harmless because the empty constructor reads no other field.
     */
    @NotNull
    public static final AnnotationCreationToolbarItemGroups INSTANCE = new AnnotationCreationToolbarItemGroups();

    /**
     * Five markup items: highlight, squiggly, strikeout, underline and redaction.
     * MARKUP_GROUP_CALLOUT and MARKUP_GROUP_EXTRA both begin with these same five items in this
     * same order.
     */
    @NotNull
    public static final MenuItem MARKUP_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_markup,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_highlight,
                        R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                        R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                        R.id.pspdf__annotation_creation_toolbar_item_underline,
                        R.id.pspdf__annotation_creation_toolbar_item_redaction
                    }
            );

    /**
     * Keeps the markup group id and MARKUP_GROUP's five items unchanged, adding only the free text
     * callout as a sixth item. Using it in place of MARKUP_GROUP therefore adds the callout and
     * changes nothing else.
     */
    @NotNull
    public static final MenuItem MARKUP_GROUP_CALLOUT =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_markup,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_highlight,
                        R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                        R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                        R.id.pspdf__annotation_creation_toolbar_item_underline,
                        R.id.pspdf__annotation_creation_toolbar_item_redaction,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext_callout
                    }
            );

    /**
     * Fourteen items under the markup group id: the five markup items, then WRITING_GROUP's five
     * items in their order, then MULTIMEDIA_GROUP's four, 5 + 5 + 4 = 14. Because the writing
     * items include the callout, this list also contains every item of MARKUP_GROUP_CALLOUT.
     */
    @NotNull
    public static final MenuItem MARKUP_GROUP_EXTRA =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_markup,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_highlight,
                        R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                        R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                        R.id.pspdf__annotation_creation_toolbar_item_underline,
                        R.id.pspdf__annotation_creation_toolbar_item_redaction,
                        R.id.pspdf__annotation_creation_toolbar_item_note,
                        R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                        R.id.pspdf__annotation_creation_toolbar_item_signature,
                        R.id.pspdf__annotation_creation_toolbar_item_image,
                        R.id.pspdf__annotation_creation_toolbar_item_stamp,
                        R.id.pspdf__annotation_creation_toolbar_item_camera,
                        R.id.pspdf__annotation_creation_toolbar_item_sound
                    }
            );

    /**
     * Five items: note, instant comment marker, free text, free text callout and signature. The
     * same five, in the same order, reappear in WRITING_AND_MULTIMEDIA_GROUP and
     * MARKUP_GROUP_EXTRA.
     */
    @NotNull
    public static final MenuItem WRITING_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_writing,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_note,
                        R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                        R.id.pspdf__annotation_creation_toolbar_item_signature
                    }
            );

    /**
     * WRITING_GROUP's five items followed by MULTIMEDIA_GROUP's four, nine in all. The combined
     * list uses the writing group id, not the multimedia one.
     */
    @NotNull
    public static final MenuItem WRITING_AND_MULTIMEDIA_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_writing,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_note,
                        R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext,
                        R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                        R.id.pspdf__annotation_creation_toolbar_item_signature,
                        R.id.pspdf__annotation_creation_toolbar_item_image,
                        R.id.pspdf__annotation_creation_toolbar_item_stamp,
                        R.id.pspdf__annotation_creation_toolbar_item_camera,
                        R.id.pspdf__annotation_creation_toolbar_item_sound
                    }
            );

    /**
     * Eleven drawing items with the eraser last. The first ten match DRAWING_GROUP_NO_ERASER item
     * for item.
     */
    @NotNull
    public static final MenuItem DRAWING_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_drawing,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                        R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                        R.id.pspdf__annotation_creation_toolbar_item_line,
                        R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                        R.id.pspdf__annotation_creation_toolbar_item_square,
                        R.id.pspdf__annotation_creation_toolbar_item_circle,
                        R.id.pspdf__annotation_creation_toolbar_item_polygon,
                        R.id.pspdf__annotation_creation_toolbar_item_cloudy,
                        R.id.pspdf__annotation_creation_toolbar_item_polyline,
                        R.id.pspdf__annotation_creation_toolbar_item_eraser
                    }
            );

    /**
     * DRAWING_GROUP without the eraser: ten items under the same drawing group id, with the
     * remaining order unchanged.
     */
    @NotNull
    public static final MenuItem DRAWING_GROUP_NO_ERASER =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_drawing,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                        R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                        R.id.pspdf__annotation_creation_toolbar_item_line,
                        R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                        R.id.pspdf__annotation_creation_toolbar_item_square,
                        R.id.pspdf__annotation_creation_toolbar_item_circle,
                        R.id.pspdf__annotation_creation_toolbar_item_polygon,
                        R.id.pspdf__annotation_creation_toolbar_item_cloudy,
                        R.id.pspdf__annotation_creation_toolbar_item_polyline
                    }
            );

    /**
     * Sixteen items under the drawing group id: DRAWING_GROUP_NO_ERASER's ten, then
     * MEASUREMENTS_GROUP's five in their order, then the eraser, 10 + 5 + 1 = 16. Placing the
     * measurement items before the eraser keeps the eraser last, as in DRAWING_GROUP.
     */
    @NotNull
    public static final MenuItem DRAWING_GROUP_PLUS_MEASUREMENTS =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_drawing,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                        R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                        R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                        R.id.pspdf__annotation_creation_toolbar_item_line,
                        R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                        R.id.pspdf__annotation_creation_toolbar_item_square,
                        R.id.pspdf__annotation_creation_toolbar_item_circle,
                        R.id.pspdf__annotation_creation_toolbar_item_polygon,
                        R.id.pspdf__annotation_creation_toolbar_item_cloudy,
                        R.id.pspdf__annotation_creation_toolbar_item_polyline,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_distance,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_perimeter,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_polygon,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_ellipse,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_rect,
                        R.id.pspdf__annotation_creation_toolbar_item_eraser
                    }
            );

    /**
     * Four items: image, stamp, camera and sound, under their own multimedia group id. The same
     * four, in this order, also close WRITING_AND_MULTIMEDIA_GROUP and MARKUP_GROUP_EXTRA.
     */
    @NotNull
    public static final MenuItem MULTIMEDIA_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_multimedia,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_image,
                        R.id.pspdf__annotation_creation_toolbar_item_stamp,
                        R.id.pspdf__annotation_creation_toolbar_item_camera,
                        R.id.pspdf__annotation_creation_toolbar_item_sound
                    }
            );

    /**
     * Two items, undo then redo, under their own group id. No other constant here contains either
     * item.
     */
    @NotNull
    public static final MenuItem UNDO_REDO_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_undo,
                        R.id.pspdf__annotation_creation_toolbar_item_redo
                    }
            );

    /**
     * Five measurement items under the measurement group id. DRAWING_GROUP_PLUS_MEASUREMENTS holds
     * the same five in the same order, but under the drawing group id.
     */
    @NotNull
    public static final MenuItem MEASUREMENTS_GROUP =
            new MenuItem(
                    R.id.pspdf__annotation_creation_toolbar_group_measurement,
                    new int[] {
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_distance,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_perimeter,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_polygon,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_ellipse,
                        R.id.pspdf__annotation_creation_toolbar_item_measurement_area_rect
                    }
            );

    /**
     * Being private, it stops code outside the class from creating more instances, so INSTANCE is
     * the one object the class builds itself.
     */
    private AnnotationCreationToolbarItemGroups() {
        // private constructor
    }
}
