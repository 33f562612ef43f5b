package com.braberix.api.shared

/**
 * This class defines the type of channel.
 */
enum class MoToChannel {
    /**
     * MO and TO are the only two channel values.
     */
    MO,
    TO
}
