/*
 * A single frame carrying the initialisation-request code, with unknown status.
 */
package com.braberix.api

internal class InitRequestFrame(data : ByteArray) : Frame(Code.InitialisationRequest, data, Frame.Status.Unknown, Frame.Type.SingleFrame)
