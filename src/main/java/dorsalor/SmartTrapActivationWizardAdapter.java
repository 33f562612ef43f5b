/*
 * Exposes a page adapter whose page count and per-position fragments are supplied by a managed
 * .NET peer through the Mono runtime. Each of its three constructors passes its arguments to the
 * superclass and then activates the peer with the same arguments. Page count and fragment creation
 * are forwarded to native methods, and their results go back to the caller unchanged.
 */
package dorsalor;

public class SmartTrapActivationWizardAdapter
	extends garrenor.WizardAdapter
{
	public static final String __md_methods;
	static {
		// Only these two methods are bound to managed handlers; other adapter behaviour stays with
		// the superclass.
		__md_methods = 
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_createFragment:(I)Landroidx/fragment/app/Fragment;:GetCreateFragment_IHandler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.Adapters.SmartTrapActivationWizardAdapter, PP.Mobile.Droid", SmartTrapActivationWizardAdapter.class, __md_methods);
	}


	public SmartTrapActivationWizardAdapter (androidx.fragment.app.Fragment fragment)
	{
		super (fragment);
		if (getClass () == SmartTrapActivationWizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.SmartTrapActivationWizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.Fragment, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragment });
	}


	public SmartTrapActivationWizardAdapter (androidx.fragment.app.FragmentActivity fragmentActivity)
	{
		super (fragmentActivity);
		// The type string names the managed parameter type, so it must match the argument passed
		// in the array.
		if (getClass () == SmartTrapActivationWizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.SmartTrapActivationWizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentActivity, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragmentActivity });
	}


	public SmartTrapActivationWizardAdapter (androidx.fragment.app.FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle)
	{
		super (fragmentManager, lifecycle);
		// For two parameters the type names are joined with a colon, in the same order as the
		// argument array.
		if (getClass () == SmartTrapActivationWizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.Adapters.SmartTrapActivationWizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:AndroidX.Lifecycle.Lifecycle, Xamarin.AndroidX.Lifecycle.Common", this, new java.lang.Object[] { fragmentManager, lifecycle });
	}


	@Override
	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public androidx.fragment.app.Fragment createFragment (int position)
	{
		// The position is passed through unchanged, so the peer must return a fragment for every
		// position below the count it reports.
		return n_createFragment (position);
	}

	private native androidx.fragment.app.Fragment n_createFragment (int position);

	/**
	 * Keeps objects given by the runtime reachable until monodroidClearReferences empties the
	 * list.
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
