/*
 * Java peer of a managed FragmentStateAdapter with three constructors mirroring the parent's. Each
 * passes its arguments to super first and then, only when this exact class is instantiated,
 * activates the managed type with a string naming the managed parameter types. Because the method
 * table is empty, no adapter method is routed to managed code from this class.
 */
package garrenor;

/**
 * Peer of a managed base class of the app. Its subclasses' peers register and activate their own
 * managed types; this one ties the class to its managed base type.
 */
public abstract class BaseFragmentPagerAdapter
	extends androidx.viewpager2.adapter.FragmentStateAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.BaseFragmentPagerAdapter, PP.Mobile.Droid", BaseFragmentPagerAdapter.class, __md_methods);
	}


	public BaseFragmentPagerAdapter (androidx.fragment.app.Fragment fragment)
	{
		super (fragment);
		if (getClass () == BaseFragmentPagerAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseFragmentPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.Fragment, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragment });
	}


	public BaseFragmentPagerAdapter (androidx.fragment.app.FragmentActivity fragmentActivity)
	{
		super (fragmentActivity);
		if (getClass () == BaseFragmentPagerAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseFragmentPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentActivity, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragmentActivity });
	}


	public BaseFragmentPagerAdapter (androidx.fragment.app.FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle)
	{
		super (fragmentManager, lifecycle);
		// The managed parameter types are joined with a colon, in the same order as the argument
		// array.
		if (getClass () == BaseFragmentPagerAdapter.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.BaseFragmentPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:AndroidX.Lifecycle.Lifecycle, Xamarin.AndroidX.Lifecycle.Common", this, new java.lang.Object[] { fragmentManager, lifecycle });
	}

	/**
	 * Objects added here stay reachable from Java until monodroidClearReferences empties the list.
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
