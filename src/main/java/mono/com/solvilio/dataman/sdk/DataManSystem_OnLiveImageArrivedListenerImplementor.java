/*
 * Passes live image bitmaps from the Java listener into managed code. Unlike the image callback,
 * no id is carried, only the system and the bitmap. The class registers its native method at load,
 * activates its managed peer in the constructor, and forwards each frame directly.
 */
package mono.com.solvilio.dataman.sdk;

public class DataManSystem_OnLiveImageArrivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.solvilio.dataman.sdk.DataManSystem.OnLiveImageArrivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLiveImageArrived:(Lcom/solvilio/dataman/sdk/DataManSystem;Landroid/graphics/Bitmap;)V:GetOnLiveImageArrived_Lcom_solvilio_dataman_sdk_DataManSystem_Landroid_graphics_Bitmap_Handler:Com.Solvilio.Dataman.Sdk.DataManSystem/IOnLiveImageArrivedListenerInvoker, Mobile.Core.Scanning.Droid\n" +
			"";
		mono.android.Runtime.register ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnLiveImageArrivedListenerImplementor, Mobile.Core.Scanning.Droid", DataManSystem_OnLiveImageArrivedListenerImplementor.class, __md_methods);
	}


	public DataManSystem_OnLiveImageArrivedListenerImplementor ()
	{
		super ();
		if (getClass () == DataManSystem_OnLiveImageArrivedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Solvilio.Dataman.Sdk.DataManSystem+IOnLiveImageArrivedListenerImplementor, Mobile.Core.Scanning.Droid", "", this, new java.lang.Object[] {  });
	}


	public void onLiveImageArrived (com.solvilio.dataman.sdk.DataManSystem system, android.graphics.Bitmap bitmap)
	{
		// Each frame triggers its own native call, so ten frames mean ten transitions into managed
		// code, with no batching or dropping here.
		n_onLiveImageArrived (system, bitmap);
	}

	private native void n_onLiveImageArrived (com.solvilio.dataman.sdk.DataManSystem system, android.graphics.Bitmap bitmap);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing releases the Java-side hold on every collected object at once, while the list
		// object itself is kept.
		if (refList != null)
			refList.clear ();
	}
}
