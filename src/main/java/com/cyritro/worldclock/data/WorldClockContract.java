package com.cyritro.worldclock.data;

/**
 * The widgets' table under the name that the digital widget uses.
 */
public final class WorldClockContract {

    /**
     * The same table as CityContract.WidgetEntry.
     */
    public static class WidgetsTable extends CityContract.WidgetEntry {
    }
}
