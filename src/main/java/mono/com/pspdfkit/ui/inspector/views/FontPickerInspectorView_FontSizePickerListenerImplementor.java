/*
 * Forwards font size picks from the Java FontSizePickerListener interface into a managed peer. The
 * static block registers the one native method with the Mono runtime, the constructor activates
 * the managed type, and onFontSelected passes the Integer straight to n_onFontSelected.
 */
package mono.com.pspdfkit.ui.inspector.views;

public class FontPickerInspectorView_FontSizePickerListenerImplementor
	extends Object
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.ui.inspector.views.FontPickerInspectorView.FontSizePickerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry names the native method, its JNI signature taking one Integer
		// and returning void, the managed handler and its invoker type.
		__md_methods = 
			"n_onFontSelected:(Ljava/lang/Integer;)V:GetOnFontSelected_Ljava_lang_Integer_Handler:PSPDFKit.UI.Inspector.Views.FontPickerInspectorView/IFontSizePickerListenerInvoker, PSPDFKit.Android\n" +
			"";
		mono.android.Runtime.register ("PSPDFKit.UI.Inspector.Views.FontPickerInspectorView+IFontSizePickerListenerImplementor, PSPDFKit.Android", FontPickerInspectorView_FontSizePickerListenerImplementor.class, __md_methods);
	}


	public FontPickerInspectorView_FontSizePickerListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, with an empty signature and no arguments, so
		// subclass instances skip it here.
		if (getClass () == FontPickerInspectorView_FontSizePickerListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.UI.Inspector.Views.FontPickerInspectorView+IFontSizePickerListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onFontSelected (java.lang.Integer fontSize)
	{
		n_onFontSelected (fontSize);
	}

	private native void n_onFontSelected (java.lang.Integer fontSize);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first added reference, and holding objects in it keeps
		// them reachable while this peer lives.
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
