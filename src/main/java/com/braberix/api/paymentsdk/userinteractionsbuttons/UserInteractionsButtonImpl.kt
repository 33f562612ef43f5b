/*
 * Locks or unlocks the terminal's power key, status bar and Home, Back and Recent keys through the
 * PAX system interface, with a kiosk flag that takes precedence. enableKioskMode sets the flag and
 * locks everything, and disableKioskMode clears it and unlocks. While the flag is set, the plain
 * enable and disable calls do nothing, so only disableKioskMode can unlock.
 */
package com.braberix.api.paymentsdk.userinteractionsbuttons

import android.content.Context
import com.braberix.api.applicationprovider.ApplicationProvider
import com.pax.dal.IDAL
import com.pax.dal.ISys
import com.pax.dal.entity.ENavigationKey
import com.pax.neptunelite.api.NeptuneLiteUser

class UserInteractionsButtonImpl(private val neptuneLiteUser: NeptuneLiteUser) :UserInteractionsButtons {

    internal var kioskModeEnabled = false

     override fun enableKioskMode(){
        kioskModeEnabled = true
        setUserButtonsState(false)
    }

    override fun disableKioskMode(){
        kioskModeEnabled = false
        setUserButtonsState(true)
    } 

    override fun disableUserInteractionsButtons() {
        // Returning early keeps kiosk mode locked even if other code asks to change the buttons.
        if (kioskModeEnabled) return
        setUserButtonsState(false)
    } 

    override fun enableUserInteractionsButtons() {
        if (kioskModeEnabled) return
        setUserButtonsState(true)
    } 

    /**
     * Applies one state to all five controls.
     */
    private fun setUserButtonsState(enable: Boolean) {
        sys.enablePowerKey(enable)
        sys.enableStatusBar(enable)
        sys.enableNavigationKey(ENavigationKey.HOME, enable)
        sys.enableNavigationKey(ENavigationKey.BACK, enable)
        sys.enableNavigationKey(ENavigationKey.RECENT, enable)
    }

    /**
     * Nothing is cached: every read of sys goes back through dal and this getter.
     */
    internal val context: Context?
        get() = ApplicationProvider.getApplicationContext()

    internal val dal: IDAL
        get() = neptuneLiteUser.getDal(context)

    internal val sys: ISys
        get() = dal.sys
}
