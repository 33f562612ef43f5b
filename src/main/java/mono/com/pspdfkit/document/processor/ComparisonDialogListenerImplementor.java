/*
 * Java peer for a .NET listener: each ComparisonDialogListener callback is passed to a native
 * method, which the static block's registration binds to the managed type. Building an instance of
 * exactly this class also activates its managed counterpart. monodroidAddReference holds objects
 * strongly until monodroidClearReferences empties the list.
 */
package mono.com.pspdfkit.document.processor;

public class ComparisonDialogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pspdfkit.document.processor.ComparisonDialogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives, separated by colons, a native method name, its JNI
		// signature, a handler name and a managed type.
		__md_methods = 
			"n_onComparisonSuccessful:(Lcom/pspdfkit/document/DocumentSource;)V:GetOnComparisonSuccessful_Lcom_pspdfkit_document_DocumentSource_Handler:PSPDFKit.Document.Processor.IComparisonDialogListenerInvoker, PSPDFKit.Android\n" +
			"n_onError:(Ljava/lang/Throwable;)V:GetOnError_Ljava_lang_Throwable_Handler:PSPDFKit.Document.Processor.IComparisonDialogListenerInvoker, PSPDFKit.Android\n" +
			"";
		mono.android.Runtime.register ("PSPDFKit.Document.Processor.IComparisonDialogListenerImplementor, PSPDFKit.Android", ComparisonDialogListenerImplementor.class, __md_methods);
	}


	public ComparisonDialogListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class triggers activation here; a subclass instance
		// skips this call.
		if (getClass () == ComparisonDialogListenerImplementor.class)
			mono.android.TypeManager.Activate ("PSPDFKit.Document.Processor.IComparisonDialogListenerImplementor, PSPDFKit.Android", "", this, new java.lang.Object[] {  });
	}


	public void onComparisonSuccessful (com.pspdfkit.document.DocumentSource p0)
	{
		// The Java side adds no logic; the result comes from the native call.
		n_onComparisonSuccessful (p0);
	}

	private native void n_onComparisonSuccessful (com.pspdfkit.document.DocumentSource p0);


	public void onError (java.lang.Throwable p0)
	{
		n_onError (p0);
	}

	private native void n_onError (java.lang.Throwable p0);

	/**
	 * Created lazily on the first add; clearing empties it but keeps the list object.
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
