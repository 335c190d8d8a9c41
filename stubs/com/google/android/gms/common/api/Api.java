package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not rebuilt): names an API that a GoogleApiClient uses.
 */
public final class Api {
}
