/*
 * Receives card tokenization data together with a ResumeCallback that resumes or cancels the
 * paused operation.
 */
package com.braberix.api.shared.resumeoperation.callbacks

import com.braberix.api.shared.CardTokenizationData
import com.braberix.api.shared.resumeoperation.ResumeCallback

interface TokenCallback {
    fun handle(callback: ResumeCallback, cardTokenizationData: CardTokenizationData)
}
