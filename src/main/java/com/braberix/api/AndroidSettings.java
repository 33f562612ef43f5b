/*
 * Checks whether location is on and, when it is off, can show a dialog that sends the user to the
 * system location settings. Dialogs come from one AlertDialog.Builder that is created lazily and
 * then cached. Tests can inject that builder instead. Every later prompt reuses it.
 */
package com.braberix.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.applicationprovider.ApplicationProvider;

import org.jetbrains.annotations.TestOnly;

import static com.braberix.api.shared.i18n.I18n.translate;
import static com.braberix.api.shared.i18n.I18nStrings.BN_CONFIRM;
import static com.braberix.api.shared.i18n.I18nStrings.DIALOG_CANCEL;
import static com.braberix.api.shared.i18n.I18nStrings.LOCATION_SERVICE_DISABLED;

/**
 * Gets and sets specific Android settings
 * <p/>
 */
class AndroidSettings {

    private AlertDialog.Builder builder;

    public AndroidSettings() {
    }

    /**
     * Checks if the location on the device is set or not
     */
    public boolean isLocationEnabled() {
        final LocationManager manager = (LocationManager) ApplicationProvider.getApplicationContext()
          .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; other location providers do not count as enabled here.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Prompts the user to set the location
     */
    public void buildAlertMessageNoLocation() {
        // Goes through the getter so that a builder injected with setAlertDialogBuilder is used
        // instead of a new one.
        builder = getAlertDialogBuilder();
        // The positive button looks up the current Activity when it is clicked, not when the
        // dialog is built. setCancelable(false) keeps back presses and outside taps from closing
        // the dialog.
        builder.setMessage(translate(LOCATION_SERVICE_DISABLED)).setCancelable(false).setPositiveButton(translate(BN_CONFIRM),
          (
            dialog, id) -> ActivityProvider
            .getCurrentActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))).setNegativeButton(
          translate(DIALOG_CANCEL),
          (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Build AlertDialog.Builder instance
     */
    public AlertDialog.Builder getAlertDialogBuilder() {
        // The builder is bound to the Activity that is current on the first call, and later calls
        // keep using it.
        if (builder == null) {
            builder = new AlertDialog.Builder(ActivityProvider.getCurrentActivity());
        }
        return builder;
    }

    /**
     * This method only exists to enable us to mock the Builder object.
     */
    @TestOnly
    public void setAlertDialogBuilder(AlertDialog.Builder builder) {
        this.builder = builder;
    }
}
