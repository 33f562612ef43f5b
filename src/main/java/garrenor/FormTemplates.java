/*
 * Activity whose creation, result and resume callbacks all run in a managed .NET peer. Each
 * constructor activates that peer only when this is the exact runtime class, the three overrides
 * forward their arguments to matching native methods, and refList keeps Java references the peer
 * attaches reachable until cleared.
 */
package garrenor;

public class FormTemplates
	extends galdadex.BaseFormTemplates
{
	/**
	 * Three entries: onCreate(Bundle), onActivityResult(int, int, Intent) and onResume(), the last
	 * with signature ()V for no arguments and no result.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\nn_onResume:()V:GetOnResumeHandler\n";

	// Binds the managed peer type and its native method handlers.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormTemplates, PP.Mobile.Droid", FormTemplates.class, __md_methods);
	}

	public FormTemplates ()
	{
		super ();
		if (getClass () == FormTemplates.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormTemplates, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormTemplates (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FormTemplates.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormTemplates, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
	public void onResume ()
	{
		// None of these overrides calls super in Java, so base-class behaviour runs only if the
		// native handler invokes it.
		n_onResume ();
	}

	private native void n_onResume ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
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
