/*
 * Dialog fragment that builds a time-picker dialog and receives the chosen time, with all three
 * callbacks running in a managed peer. Because the fragment is itself an OnTimeSetListener, it can
 * be passed as the listener of the dialog it creates. The picked hour and minute then return to
 * this same object through onTimeSet. Registration and a constructor's activation must come before
 * any of these callbacks reach native code.
 */
package garrenor;

public class TimePickerFragment
	extends androidx.fragment.app.DialogFragment
	implements
		mono.android.IGCUserPeer,
		android.app.TimePickerDialog.OnTimeSetListener
{
	/**
	 * The onTimeSet entry has a fourth field naming a managed interface invoker, since that method
	 * comes from the listener interface rather than the fragment superclass.
	 */
	public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\nn_onTimeSet:(Landroid/widget/TimePicker;II)V:GetOnTimeSet_Landroid_widget_TimePicker_IIHandler:Android.App.TimePickerDialog/IOnTimeSetListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";

	// Binds the native methods to their managed implementations.
	static {
		mono.android.Runtime.register ("PP.Mobile.Droid.TimePickerFragment, PP.Mobile.Droid", TimePickerFragment.class, __md_methods);
	}

	public TimePickerFragment ()
	{
		super ();
		if (getClass () == TimePickerFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimePickerFragment, PP.Mobile.Droid", "", this, new java.lang.Object[] {  });
	}

	public TimePickerFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == TimePickerFragment.class)
			mono.android.TypeManager.Activate ("PP.Mobile.Droid.TimePickerFragment, PP.Mobile.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { contentLayoutId });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	@Override
	public android.app.Dialog onCreateDialog (android.os.Bundle bundle)
	{
		return n_onCreateDialog (bundle);
	}

	private native android.app.Dialog n_onCreateDialog (android.os.Bundle bundle);


	@Override
	public void onTimeSet (android.widget.TimePicker picker, int hourOfDay, int minute)
	{
		// hourOfDay uses a 24-hour clock, 0 to 23, whatever format the picker displayed; minute
		// runs 0 to 59.
		n_onTimeSet (picker, hourOfDay, minute);
	}

	private native void n_onTimeSet (android.widget.TimePicker picker, int hourOfDay, int minute);

	/**
	 * Strong-reference list for the managed side, created on first add.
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
