/*
 * An Android service that accepts no bindings; when the app's task is removed, it closes the
 * PinpadService and EmvService sessions on matching hardware and then stops itself.
 */
package com.braberix.api.paymentsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Manufacturer;
import com.telpo.emv.EmvService;
import com.telpo.pinpad.PinpadService;

public class AppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.INSTANCE.info("onTaskRemoved");
        // Sessions are closed only when detectDevice reports Manufacturer.TELPO; on other devices
        // the service goes straight to stopping.
        if(Manufacturer.TELPO == AppInfoUtil.detectDevice()) {
            PinpadService.Close();
            EmvService.deviceClose();
        }
        stopSelf();
    }
}
