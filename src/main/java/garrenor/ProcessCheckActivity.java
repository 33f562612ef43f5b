/*
 * Java peer of a managed activity that extends BaseProcessCheck from the crc645834bd0f48612a4f
 * package; Android's onCreate call goes to a native method bound to a managed handler when the
 * class loads.
 */
package garrenor;

public class ProcessCheckActivity
	extends crc645834bd0f48612a4f.BaseProcessCheck
{
	public static final String __md_methods;
	static {
		// Binds the native methods below to their managed handlers
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		// Registration runs once per class load and must come before any native call, because the
		// n_ methods have no Java body.
		mono.android.Runtime.register ("PP.Mobile.Droid.ProcessCheckActivity, PP.Mobile.Droid", ProcessCheckActivity.class, __md_methods);
	}


	public ProcessCheckActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == ProcessCheckActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ProcessCheckActivity, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	public ProcessCheckActivity ()
	{
		super ();
		if (getClass () == ProcessCheckActivity.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.ProcessCheckActivity, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);

	/**
	 * Created on the first added reference; until then clearing does nothing.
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
