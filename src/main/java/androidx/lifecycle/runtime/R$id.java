/*
 * Single ID resource named for the view-tree lifecycle owner.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
   public static final int view_tree_lifecycle_owner = 2131364272;
}
