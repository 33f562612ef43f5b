/*
 * Activity whose creation and result callbacks run in a managed .NET peer. Each constructor
 * activates that peer, onCreate and onActivityResult pass their arguments unchanged to native
 * methods, and refList holds Java references the peer registers. FormPictureListSelector extends
 * it and relies on the exact-class checks below.
 */
package garrenor;

public class FormPictureList
	extends droid.BaseActivity
{
	/**
	 * Two entries separated by a newline; (IILandroid/content/Intent;)V reads as two ints and an
	 * Intent returning void, matching onActivityResult.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n";

	// Binds the managed peer type and its native method handlers.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.FormPictureList, PP.Mobile.Droid", FormPictureList.class, __md_methods);
	}

	public FormPictureList ()
	{
		super ();
		// When a FormPictureListSelector is built, getClass() differs here, so only the subclass
		// constructor activates a peer.
		if (getClass () == FormPictureList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureList, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public FormPictureList (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FormPictureList.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.FormPictureList, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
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
		// The codes and data go across as given, and data may be null when no result Intent was
		// supplied.
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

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
