/*
 * A dialog fragment that lists the favourites, queried in position order, in a RecyclerView; the
 * adapter reports the tapped place id through onCityId. The choice, or a cancel, goes to the
 * hosting activity, which must implement OnCitySelectedListener or the casts throw
 * ClassCastException. The favourites cursor is kept in a field so it can be closed when the
 * fragment is destroyed.
 */
package com.cyritro.worldclock.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.SingleCityConfigAdapter;
import com.cyritro.worldclock.data.FavouriteContract.Favourites;
import com.cyritro.worldclock.listener.CityIdListener;
import com.cyritro.worldclock.ui.listeners.OnCitySelectedListener;

import app.ephemeris.Ephemeris;

/**
 * Lists the favourites for a single-city widget. The activity that shows it hears the chosen city
 * as its OnCitySelectedListener.
 */
public class CityPickerDialog extends DialogFragment implements CityIdListener {
    private Cursor favourites;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This cursor stays open while the list shows it, and it is closed in onDestroy, not here.
        favourites = requireContext().getContentResolver().query(Favourites.CONTENT_URI,
                Favourites.PROJECTION, null, null, "position ASC");
        SingleCityConfigAdapter adapter = new SingleCityConfigAdapter(requireContext(), this);
        adapter.swapCursor(favourites);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.widget_choose_city)
                .setView(list)
                .create();
    }

    @Override
    public void onCityId(int cityId) {
        // The dialog is dismissed before the activity hears the choice, since that activity may
        // finish at once, as the digital widget's settings activity does. The chosen place is then
        // looked up in the engine by its id.
        dismiss();
        ((OnCitySelectedListener) requireActivity()).onCityChosen(Ephemeris.getInstance().getRawRecord(cityId));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // onCancel runs on back press or an outside tap but not on dismiss, so the activity hears
        // exactly one of onCityChosen and onCancel.
        super.onCancel(dialog);
        ((OnCitySelectedListener) requireActivity()).onCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is still null if onCreateDialog never ran or the query returned null.
        if (favourites != null) {
            favourites.close();
        }
    }
}
