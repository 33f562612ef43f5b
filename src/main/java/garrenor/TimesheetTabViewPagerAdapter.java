/*
 * Supplies pager pages and their tab setup from managed code. getItemCount sets how many pages
 * exist, createFragment builds the fragment for a position, and TabLayoutMediator calls
 * onConfigureTab for each tab to set it up. All three forward to native methods registered in the
 * static block, so on the managed side the count must agree with the positions given to the other
 * two.
 */
package garrenor;

public class TimesheetTabViewPagerAdapter
	extends garrenor.BaseFragmentPagerAdapter
	implements
		com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
{
	public static final String __md_methods;
	static {
		// The last entry carries a fourth field naming the invoker for the tab-strategy interface,
		// because onConfigureTab comes from that interface rather than from the base class.
		__md_methods = 
			"n_createFragment:(I)Landroidx/fragment/app/Fragment;:GetCreateFragment_IHandler\n" +
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onConfigureTab:(Lcom/google/android/material/tabs/TabLayout$Tab;I)V:GetOnConfigureTab_Lcom_google_android_material_tabs_TabLayout_Tab_IHandler:Google.Android.Material.Tabs.TabLayoutMediator/ITabConfigurationStrategyInvoker, Xamarin.Google.Android.Material\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.TimesheetTabViewPagerAdapter, PP.Mobile.Droid", TimesheetTabViewPagerAdapter.class, __md_methods);
	}


	public TimesheetTabViewPagerAdapter (androidx.fragment.app.Fragment fragment)
	{
		super (fragment);
		if (getClass () == TimesheetTabViewPagerAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetTabViewPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.Fragment, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { fragment });
		}
	}


	public TimesheetTabViewPagerAdapter (androidx.fragment.app.FragmentActivity activity)
	{
		super (activity);
		if (getClass () == TimesheetTabViewPagerAdapter.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetTabViewPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentActivity, Xamarin.AndroidX.Fragment", this, new java.lang.Object[] { activity });
		}
	}


	public TimesheetTabViewPagerAdapter (androidx.fragment.app.FragmentManager manager, androidx.lifecycle.Lifecycle lifecycle)
	{
		super (manager, lifecycle);
		if (getClass () == TimesheetTabViewPagerAdapter.class) {
			// The two managed parameter types are joined by a colon, in the same order as manager
			// and lifecycle in the argument array.
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimesheetTabViewPagerAdapter, PP.Mobile.Droid", "AndroidX.Fragment.App.FragmentManager, Xamarin.AndroidX.Fragment:AndroidX.Lifecycle.Lifecycle, Xamarin.AndroidX.Lifecycle.Common", this, new java.lang.Object[] { manager, lifecycle });
		}
	}

	@Override
	public androidx.fragment.app.Fragment createFragment (int position)
	{
		// Positions arrive from 0 up to one less than getItemCount. With a count of 3, the pager
		// asks for fragments 0, 1 and 2.
		return n_createFragment (position);
	}

	private native androidx.fragment.app.Fragment n_createFragment (int position);


	@Override
	public int getItemCount ()
	{
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	@Override
	public void onConfigureTab (com.google.android.material.tabs.TabLayout.Tab tab, int position)
	{
		n_onConfigureTab (tab, position);
	}

	private native void n_onConfigureTab (com.google.android.material.tabs.TabLayout.Tab tab, int position);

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
