/*
 * Callback for a picked date, which DatePickerFragment passes on unchanged from the picker.
 */
package com.cyritro.worldclock.listener;

public interface DateSetListener {
    void onDateSelected(int year, int month, int dayOfMonth);
}
