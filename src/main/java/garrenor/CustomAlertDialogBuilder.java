/*
 * AlertDialog builder whose show step runs in managed code. show forwards to a native method
 * registered in the static block and returns whatever dialog that method produces. It extends the
 * Java builder directly rather than a base with reference tracking. For that reason it implements
 * IGCUserPeer itself and keeps the reference list that interface uses.
 */
package garrenor;

public class CustomAlertDialogBuilder
	extends androidx.appcompat.app.AlertDialog.Builder
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_show:()Landroidx/appcompat/app/AlertDialog;:GetShowHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.CustomAlertDialogBuilder, PP.Mobile.Droid", CustomAlertDialogBuilder.class, __md_methods);
	}


	public CustomAlertDialogBuilder (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomAlertDialogBuilder.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CustomAlertDialogBuilder, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public CustomAlertDialogBuilder (android.content.Context context, int themeResId)
	{
		super (context, themeResId);
		if (getClass () == CustomAlertDialogBuilder.class) {
			// Parameter types are joined by a colon in the same order as the argument array. The
			// Context comes first, then the theme id, boxed as an Integer and read as
			// System.Int32.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.CustomAlertDialogBuilder, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, themeResId });
		}
	}


	@Override
	public androidx.appcompat.app.AlertDialog show ()
	{
		// The caller receives the dialog exactly as the managed handler returns it.
		return n_show ();
	}

	private native androidx.appcompat.app.AlertDialog n_show ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add and then reused across clears.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
