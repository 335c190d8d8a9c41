/*
 * Turns a location into one address off the UI thread and hands it to an AddressListener on the UI
 * thread. doInBackground asks the Geocoder for at most one result for the first location given to
 * execute. The listener gets that address, or null when none is found, or null from onCancelled
 * when the lookup throws an IOException.
 */
package com.cyritro.worldclock.task;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.List;

/**
 * Task running on own thread to gecode address
 */
public class GeocoderTask extends AsyncTask<Location, Void, Address> {
    private final Context context;
    private final AddressListener listener;

    public GeocoderTask(Context context, AddressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Address doInBackground(Location[] params) {
        Geocoder geoCoder = new Geocoder(context);
        try{
            // Only params[0] is used, so execute must be given at least one location.
            List<Address> addresses = geoCoder.getFromLocation(params[0].getLatitude(), params[0].getLongitude(), 1);
            if(addresses != null && !addresses.isEmpty()){
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
            // After cancel, the framework calls onCancelled instead of onPostExecute, so the
            // listener still gets exactly one callback.
            cancel(false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        listener.onAddressResult(address);
    }

    @Override
    protected void onCancelled() {
        listener.onAddressResult(null);
    }
}
