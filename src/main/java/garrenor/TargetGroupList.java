/*
 * Forwards an activity's create, activity-result and options-menu callbacks to a managed peer type
 * through the Mono runtime. Loading the class registers its native methods by name and JNI
 * signature. Each constructor asks the runtime to build the managed object. Each override hands
 * its arguments to a native method and returns that method's result unchanged.
 */
package garrenor;

public class TargetGroupList
	extends droid.BaseActivity
{

	public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a native method and its JNI signature with a handler
		// name; the final empty string adds nothing.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TargetGroupList, PP.Mobile.Droid", TargetGroupList.class, __md_methods);
	}


	public TargetGroupList ()
	{
		super ();
		// Only an exact instance activates here; a subclass is left to activate its own managed
		// type.
		if (getClass () == TargetGroupList.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetGroupList, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public TargetGroupList (int layoutId)
	{
		super (layoutId);
		if (getClass () == TargetGroupList.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TargetGroupList, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { layoutId });
		}
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is made on first add, so clearing before any add does nothing.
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
