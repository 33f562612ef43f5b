/*
 * Exposes an Android activity whose creation, resume, pause and options-menu handling all run in a
 * managed .NET peer through the Mono runtime. Android calls each lifecycle or menu method, which
 * forwards straight to a native method; the boolean menu results return to Android unchanged.
 * Loading the class registers the five native methods, and a constructor activates the peer.
 */
package galdadex;

public class SignatureFormActivity
	extends crc64f2fca119b017da2c.BaseCoreCompatActivity
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\n" +
			"";
		mono.android.Runtime.register ("Mobile.Core.Forms.Droid.SignatureFormActivity, Mobile.Core.Forms.Droid", SignatureFormActivity.class, __md_methods);
	}


	public SignatureFormActivity ()
	{
		super ();
		if (getClass () == SignatureFormActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.SignatureFormActivity, Mobile.Core.Forms.Droid", "", this, new java.lang.Object[] {  });
	}


	public SignatureFormActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		// The layout id is boxed into the argument array and described to the runtime as a 32-bit
		// integer parameter.
		if (getClass () == SignatureFormActivity.class)
			mono.android.TypeManager.Activate ("Mobile.Core.Forms.Droid.SignatureFormActivity, Mobile.Core.Forms.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// The saved state is null on a first launch and is passed on as is.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// The returned boolean tells Android whether the selection was handled, so the peer
		// decides if default handling continues.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	@Override
	public boolean onCreateOptionsMenu (android.view.Menu menu)
	{
		// The peer's return value decides whether Android shows the menu.
		return n_onCreateOptionsMenu (menu);
	}

	private native boolean n_onCreateOptionsMenu (android.view.Menu menu);

	/**
	 * Holds objects the runtime passes in until they are cleared.
	 */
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
