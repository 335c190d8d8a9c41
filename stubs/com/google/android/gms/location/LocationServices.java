package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services location (not rebuilt). The fused location API hands on the
 * fixes of the device's LocationManager: from the network provider for low-power requests, else
 * from GPS.
 */
public class LocationServices {
    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            String provider = request.getPriority() == LocationRequest.PRIORITY_LOW_POWER
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // A new forwarder each call, so a second request with the same listener adds updates;
            // the library replaces that listener's earlier request.
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            client.getLocationManager().requestLocationUpdates(provider, request.getInterval(), 0,
                    forward, Looper.getMainLooper());
            client.addLocationListener(forward);
        }
    }
}
