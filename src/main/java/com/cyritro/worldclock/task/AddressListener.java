/*
 * Callback for GeocoderTask's result, where the address is null when none was found or the lookup
 * failed.
 */
package com.cyritro.worldclock.task;

import android.location.Address;

public interface AddressListener {
    void onAddressResult(Address addressResult);
}
