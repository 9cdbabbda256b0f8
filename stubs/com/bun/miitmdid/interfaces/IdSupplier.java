// Stand-in for the MSA device-id SDK (no registry serves it): supplier of the device ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
