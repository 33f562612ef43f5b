/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The device services an app hands the kernel (setIDevice). With no kernel on this
 * machine nothing calls them, so the interface has no members.
 */
package com.pax.jemv.device;

public interface IDevice {
}
