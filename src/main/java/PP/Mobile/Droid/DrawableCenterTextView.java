/*
 * A TextView whose onDraw is forwarded to a native method backed by a managed peer under the Mono
 * Android runtime. The static block registers the class and its one overridden method when the
 * class loads. Each constructor calls the matching TextView constructor, then asks TypeManager to
 * create the managed peer with the same arguments. refList keeps Java objects reachable on behalf
 * of the runtime until it clears them.
 */
package PP.Mobile.Droid;


public class DrawableCenterTextView
	extends android.widget.TextView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry is a method name, its JNI signature and a handler, ended by a newline; onDraw
		// is the only entry.
		__md_methods = 
			"n_onDraw:(Landroid/graphics/Canvas;)V:GetOnDraw_Landroid_graphics_Canvas_Handler\n" +
			"";
		mono.android.Runtime.register ("PP.Mobile.Droid.DrawableCenterTextView, PP.Mobile.Droid", DrawableCenterTextView.class, __md_methods);
	}


	public DrawableCenterTextView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		// Activation runs only for this exact class; for a subclass the check fails and nothing is
		// activated here.
		if (getClass () == DrawableCenterTextView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DrawableCenterTextView, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0, p1, p2 });
		}
	}


	public DrawableCenterTextView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (getClass () == DrawableCenterTextView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DrawableCenterTextView, PP.Mobile.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
		}
	}


	public DrawableCenterTextView (android.content.Context p0)
	{
		super (p0);
		if (getClass () == DrawableCenterTextView.class) {
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.DrawableCenterTextView, PP.Mobile.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
		}
	}


	public void onDraw (android.graphics.Canvas p0)
	{
		n_onDraw (p0);
	}

	private native void n_onDraw (android.graphics.Canvas p0);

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
