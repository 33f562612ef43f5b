/*
 * A ViewPager2 FragmentStateAdapter peer with no overridden methods, which is why its registered
 * method table is empty. Its three constructors match the superclass's three. Each one passes its
 * arguments up, then activates the managed type only for this exact class. The refList pair holds
 * references added from the managed side until they are cleared.
 */
package garrenor;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class WizardAdapter
	extends androidx.viewpager2.adapter.FragmentStateAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.WizardAdapter, PP.Mobile.Droid", WizardAdapter.class, __md_methods);
	}


	public WizardAdapter (androidx.fragment.app.Fragment fragment)
	{
		super (fragment);
		// The second Activate argument names the managed parameter types in the same order as the
		// Java arguments.
		if (getClass () == WizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.Fragment, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragment });
	}


	public WizardAdapter (androidx.fragment.app.FragmentActivity fragmentActivity)
	{
		super (fragmentActivity);
		if (getClass () == WizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentActivity, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragmentActivity });
	}


	public WizardAdapter (androidx.fragment.app.FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle)
	{
		super (fragmentManager, lifecycle);
		// With two parameters, the managed type names are joined by a colon. The object array
		// carries both arguments in matching order.
		if (getClass () == WizardAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.WizardAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:AndroidX.Lifecycle.Lifecycle, Xamarin.AndroidX.Lifecycle.Common", this, new java.lang.Object[] { fragmentManager, lifecycle });
	}

	/**
	 * refList is created lazily on the first add, so clearing before any add is a no-op.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
