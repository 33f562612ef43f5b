/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Which hardware modules the terminal has.
 */
package com.pax.dal;

public interface IDeviceInfo {
    ESupported getModuleSupported(int module);

    enum ESupported {
        YES
    }
}
