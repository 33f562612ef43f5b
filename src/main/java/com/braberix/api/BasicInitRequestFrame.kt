/*
 * Builds a single initialisation-request frame that carries the init date bytes and an unknown
 * status.
 */
package com.braberix.api

import com.braberix.api.shared.Util

class BasicInitRequestFrame : Frame(Frame.Code.InitialisationRequest, Util.getByteArrayDateForInit(), Frame.Status.Unknown, Frame.Type.SingleFrame)
