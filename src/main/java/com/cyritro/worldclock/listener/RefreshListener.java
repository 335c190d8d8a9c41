/*
 * Callback with no arguments that signals a refresh should happen.
 */
package com.cyritro.worldclock.listener;

public interface RefreshListener {
    void onRefresh();
}
