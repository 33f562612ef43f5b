/*
 * Brings up the payment terminal once per process. The first getInstance call builds the single
 * instance, whose constructor detects the device maker, registers a battery-status receiver on the
 * application context, and then runs either the Manufacturer.PAX path or the Manufacturer.TELPO
 * path. The PAX path loads native libraries and parses configuration. The TELPO path starts
 * AppService and opens the EMV and pinpad services. Any Exception in that sequence is logged and
 * leaves isInitialized false, while clearApplicationData and deleteFile are independent helpers
 * for wiping the app's data directory.
 */
package com.braberix.api.paymentsdk;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData;
import com.braberix.api.paymentsdk.service.AppService;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Manufacturer;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.telpo.emv.EmvService;
import com.telpo.pinpad.PinpadService;

import java.io.File;
import java.util.Objects;

public class BraberixApplication {

    private BroadcastReceiver batteryStatusBroadcastReceiver;

    /**
     * Set true at the end of init whenever init returns normally, even when no supported device
     * was found or a Telpo open call reported failure, because those cases are only logged.
     */
    private boolean initialized = false;

    private BraberixApplication() {
        try {
            init();
        } catch (Exception e) {
            initialized = false;

            Logger.INSTANCE.error("Error initializing BraberixApplication: " + e.getMessage());
        }
    }

    /**
     * The JVM initializes Loader, and so runs the constructor, only on the first getInstance call,
     * and class initialization guarantees this happens once even with concurrent callers.
     */
    private static class Loader {
        static BraberixApplication INSTANCE = new BraberixApplication();
    }

    public static BraberixApplication getInstance() {
        return Loader.INSTANCE;
    }

    /**
     * Treats the parent of the cache directory as the app's data root and deletes every entry in
     * it except the one named lib. Returns true only if every delete succeeded, and true when the
     * root does not exist.
     */
    public boolean clearApplicationData() {
        File cacheDirectory = ApplicationProvider.getApplicationContext().getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            // File.list returns null if the path is not a readable directory; this turns that case
            // into a NullPointerException.
            Objects.requireNonNull(fileNames);
            boolean result = true;
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    // The delete call sits before && so it always runs; written the other way
                    // round, the first failure would short-circuit and skip the remaining entries.
                    result = deleteFile(new File(applicationDirectory, fileName)) && result;
                }
            }
            return result;
        }
        return true;
    }

    /**
     * Deletes a plain file directly and recurses into a directory's children, returning false if
     * any delete failed. The directory itself is emptied but not removed, and a null argument
     * counts as success.
     */
    public static boolean deleteFile(File file) {
        if (null != file) {
            if (file.isDirectory()) {
                boolean success = true;
                for (String filePath : file.list()) {
                    File fileFromDirectory = new File(file, filePath);
                    success = deleteFile(fileFromDirectory) && success;
                }
                return success;
            } else {
                return file.delete();
            }
        }
        return true;
    }

    private void init() {
        Logger.INSTANCE.info("Initializing BraberixApplication");

        Manufacturer manufacturer = AppInfoUtil.detectDevice();

        if (batteryStatusBroadcastReceiver != null) {
            Logger.INSTANCE.debug("Unregistering batteryStatusBroadcastReceiver on init");
            ApplicationProvider.getApplicationContext().unregisterReceiver(batteryStatusBroadcastReceiver);
        }
        batteryStatusBroadcastReceiver = AppInfoUtil.getBatteryStatusReceiver();
        ApplicationProvider.getApplicationContext().registerReceiver(batteryStatusBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (manufacturer == Manufacturer.PAX) {
            paxInitialization();
        } else if (manufacturer == Manufacturer.TELPO) {
            telpoInitialization();
        } else {
            Logger.INSTANCE.error(I18n.translate(I18nStrings.ERROR_DEVICE_NOT_FOUND));
        }

        Logger.INSTANCE.info("BraberixApplication initialized");

        initialized = true;
    }

    private void paxInitialization() {
        Logger.INSTANCE.info(I18n.translate(I18nStrings.INFO_INITIALIZING_PAX_DEVICE));

        loadPaxLib();
        // Configuration is parsed only while isTmAidListsLoaded reports false, so running this
        // path again does not parse twice.
        if (!LoadConfigData.isTmAidListsLoaded()) {
            LoadConfigData.parseEMVClcaDataFromConfig();
        }
    }

    private void telpoInitialization() {
        Logger.INSTANCE.info(I18n.translate(I18nStrings.INFO_INITIALIZING_TELPO_DEVICE));

        // start AppService
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppService.class);
        ApplicationProvider.getApplicationContext().startService(intent);

        // telpo emv
        int rtn;
        rtn = EmvService.Open(ApplicationProvider.getApplicationContext());
        // EmvService.Open is checked against 1 while deviceOpen below is checked against 0; either
        // failure is only logged and initialization continues.
        if (1 != rtn) {
            Logger.INSTANCE.error("EmvService.Open failed");
        }
        if (0 != (rtn = EmvService.deviceOpen())) {
            Logger.INSTANCE.error("EmvService.deviceOpen failed");
        }

        // telpo pinpad
        int openState = PinpadService.Open(ApplicationProvider.getApplicationContext());
        // on -27 the pinpad is formatted and opened again
        if(openState == -27){
            PinpadService.TP_PinpadFormat(ApplicationProvider.getApplicationContext());
            openState = PinpadService.Open(ApplicationProvider.getApplicationContext());
        }
        Logger.INSTANCE.info("telpo PinpadService deviceOpen open:" + openState);
        if (openState != 0) {
            Logger.INSTANCE.error("PinpadService open fail");
        }
    }


    /**
     * Loads the native libraries in the listed order, device and shared libraries before the JNI
     * bindings. A library that cannot be found throws UnsatisfiedLinkError and stops the remaining
     * loads.
     */
    private void loadPaxLib() {
        //Device
        System.loadLibrary("F_DEVICE_LIB_PayDroid");
        System.loadLibrary("F_PUBLIC_LIB_PayDroid");
        System.loadLibrary("F_EMV_LIB_PayDroid");
        System.loadLibrary("F_EMV_LIBC_PayDroid");
        System.loadLibrary("F_ENTRY_LIB_PayDroid");
        System.loadLibrary("F_MC_LIB_PayDroid");
        System.loadLibrary("F_WAVE_LIB_PayDroid");
        System.loadLibrary("F_AE_LIB_PayDroid");
        System.loadLibrary("F_QPBOC_LIB_PayDroid");
        System.loadLibrary("F_DPAS_LIB_PayDroid");
        System.loadLibrary("F_JCB_LIB_PayDroid");
        System.loadLibrary("F_PURE_LIB_PayDroid");
        System.loadLibrary("F_FLASH_LIB_PayDroid");
        //JNI
        System.loadLibrary("JNI_EMV_v103");
        System.loadLibrary("JNI_ENTRY_v103");
        System.loadLibrary("JNI_MC_v100_01");
        System.loadLibrary("JNI_WAVE_v100");
        System.loadLibrary("JNI_AE_v101");
        System.loadLibrary("JNI_QPBOC_v100");
        System.loadLibrary("JNI_DPAS_v100");
        System.loadLibrary("JNI_JCB_v100");
        System.loadLibrary("JNI_PURE_v100");
        System.loadLibrary("JNI_FLASH_v101");
    }

    public boolean isInitialized() {
        return initialized;
    }
}
