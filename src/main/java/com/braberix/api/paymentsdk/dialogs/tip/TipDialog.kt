/*
 * Base for full screen dialogs that serve as the tip contract's view.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import android.content.Context

import com.braberix.api.shared.dialogs.FullScreenDialog

abstract class TipDialog(context: Context) : FullScreenDialog(context),
    TipContract.View
