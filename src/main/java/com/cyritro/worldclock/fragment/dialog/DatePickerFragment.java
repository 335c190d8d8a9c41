/*
 * Shows a date picker dialog for a date given in the arguments and passes the chosen date to a
 * listener set beforehand through setListener. The caller must supply year, month, day and
 * citytime in the arguments, and the fragment itself is the dialog's callback, forwarding to the
 * listener.
 */
package com.cyritro.worldclock.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.listener.DateSetListener;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private DateSetListener listener;

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must not be null here, and month is passed straight to DatePickerDialog,
        // which counts months from zero.
        int year = getArguments().getInt("year");
        int month = getArguments().getInt("month");
        int day = getArguments().getInt("day");
        long cityTime = getArguments().getLong("citytime");

        DatePickerDialog datePicker = new DatePickerDialog(
                this.getActivity(),
                R.style.BaseTheme_WC_App_DatePickerDialog,
                this,
                year,
                month,
                day
        );
        // An empty layout set as the custom title replaces the dialog's default title.
        View faux = new LinearLayout(this.getContext());
        datePicker.setCustomTitle(faux);
        // setMinDate takes epoch milliseconds, so days before citytime can't be picked.
        datePicker.getDatePicker().setMinDate(cityTime);

        return datePicker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The listener is optional, and the date is forwarded only while the picker view is on
        // screen.
        if (listener != null && view.isShown()) {
            listener.onDateSelected(year, month, dayOfMonth);
        }
    }
}
