package com.braberix.simulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.Settings;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.ReportConfiguration;
import com.braberix.api.shared.internalobjects.R;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.PaymentRoutes;

/** What ServerJobsTest and ServerExample share: the stand-in's keys, the SDK's start, the report call and the host app's screen. */
final class ServerJobs
{
	/** The merchant's cloud API key (MoTo), the microservices' device key (a device with no terminal config signs with the default), the virtual terminal of the MoTo transactions. */
	static final String API_KEY = "standin-cloud-api-key";
	static final String DEVICE_KEY = "DO_NOT_TRUST";
	static final String VIRTUAL_TERMINAL = "VT0001";

	/** Starts the SDK as Payments does, once the Application it keeps from an earlier test is forgotten. */
	static Payments start (Context context, BraberixCredentials credentials, Settings settings) throws ReflectiveOperationException
	{
		Payments.forgetApplication ();
		return Payments.start (context, credentials, settings);
	}

	/** Asks for the report of serial's EUR transactions of this century, once the statistics feed's APIs are set (after the device's initialisation). */
	static boolean report (Payments p, String serial) throws InterruptedException
	{
		ReportConfiguration configuration = new ReportConfiguration (Currency.EUR, "20000101000000", "20991231235959", "UTC", List.of (serial));
		for (int i = 0; i < 40; i++) {
			try {
				if (p.hapi.getTransactionsReport (configuration))
					return true;
			} catch (kotlin.UninitializedPropertyAccessException notYet) {
				// the queen helper is set in the background
			}
			Thread.sleep (250);
		}
		return false;
	}

	/** Waits until the SDK has logged in with its API key and fetched its MoTo terminal config from server. */
	static boolean awaitMoTo (PaymentRoutes server) throws InterruptedException
	{
		for (int i = 0; i < 60; i++) {
			if (server.requests.contains ("GET cnp.payments.example/viscus/ecomm/v1/terminal/config")) {
				Thread.sleep (500);
				return true;
			}
			Thread.sleep (250);
		}
		return false;
	}

	/** The host app's part: one plain activity as the current screen, and a person typing into the SDK's card-entry dialog on it. */
	static final class Screen
	{
		private Dialog dialog;

		static Screen open ()
		{
			Robolectric.buildActivity (Activity.class).setup ();
			return new Screen ();
		}

		/** Types the card into the dialog's fields and presses its OK button if enabled; true when the dialog took the card and closed. */
		boolean enterCard (String pan, String month, String year, String securityCode) throws InterruptedException
		{
			dialog = awaitDialog ();
			type (R.id.cardNumberEditText, pan);
			type (R.id.expirationMonthEditText, month);
			type (R.id.expirationYearEditText, year);
			type (R.id.securityCodeEditText, securityCode);
			if (dialog.findViewById (R.id.ok_button).isEnabled ())
				dialog.findViewById (R.id.ok_button).performClick ();
			shadowOf (Looper.getMainLooper ()).idle ();
			return !dialog.isShowing ();
		}

		void cancel ()
		{
			if (dialog != null && dialog.isShowing ())
				dialog.findViewById (R.id.cancel_button).performClick ();
			shadowOf (Looper.getMainLooper ()).idle ();
		}

		private void type (int field, String text)
		{
			EditText edit = dialog.findViewById (field);
			for (char c : text.toCharArray ())
				edit.append (String.valueOf (c));
			shadowOf (Looper.getMainLooper ()).idle ();
		}

		private Dialog awaitDialog () throws InterruptedException
		{
			for (int i = 0; i < 100; i++) {
				shadowOf (Looper.getMainLooper ()).idle ();
				Dialog latest = ShadowDialog.getLatestDialog ();
				if (latest != null && latest != dialog && latest.isShowing ())
					return latest;
				Thread.sleep (100);
			}
			throw new AssertionError ("no card-entry dialog shown");
		}
	}
}
