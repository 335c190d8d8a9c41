/*
 * Binds each row of a favourites cursor to a clock card. Every bind wraps the row in a CityCursor,
 * attaches a click listener and a long-click listener, and passes the city id to the clock,
 * time-difference, date and time-zone views. Visibility of the optional parts is read from
 * AppSettings on each bind, so a settings change takes effect when rows are rebound. A long press
 * can lead to showRemoveDialog, whose confirm action is handled by ConfirmClickListener together
 * with the shared FavouritesManager.
 */
package com.cyritro.worldclock.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.util.StringUtils;
import com.cyritro.worldclock.viewholder.FavouriteViewHolder;

/**
 * Populates the list of favourite locations from a cursor of entries.
 */

public class FavouriteLocationsAdapter extends CursorRecyclerAdapter<FavouriteViewHolder> {

    private Context context;

    public FavouriteLocationsAdapter(Context ctx, Cursor cursor) {
        super(ctx, cursor);
        context = ctx;
    }

    @Override
    public void bindCursorRow(FavouriteViewHolder holder, Cursor cursor) {
        // Each bind gets a fresh wrapper around the cursor row, which the listeners keep hold of.
        final CityCursor city = new CityCursor(cursor);
        // A new manager is created on every bind and shared by this row's long-click listener and
        // any dialog that listener opens.
        final FavouritesManager favouritesManager = new FavouritesManager(context);

        holder.container.setOnClickListener(new FavouriteClickListener(city));
        holder.container.setOnLongClickListener(new ItemLongClickListener(this, city, favouritesManager));

        holder.analogClock.setCityId(city.getCityId());
        holder.digitalClock.setCityId(city.getCityId());
        holder.flag.setIsoCode(city.getIsoCode());
        holder.cityName.setText(city.getName());
        holder.state.setText(city.getState());
        holder.country.setText(city.getCountry());
        holder.timeDifference.setCityId(city.getCityId());
        holder.dayAndDate.setCityId(city.getCityId());
        holder.timezone.setCityId(city.getCityId());

        // The settings are read on every bind rather than cached, so they always reflect the
        // current preferences.
        String clockType = AppSettings.getClockType(context);
        boolean showFlag = AppSettings.isFlagVisible(context);
        boolean showState = AppSettings.isStateVisible(context);
        boolean showCountry = AppSettings.isCountryVisible(context);
        boolean showDayAndDate = AppSettings.isDayAndDateVisible(context);
        boolean showTimeDifference = AppSettings.isTimeDifferenceVisible(context);
        boolean showTimeZone = AppSettings.isTimeZoneVisible(context);

        // Shows exactly one clock face, chosen by the configured clock type.
        if (AppSettings.isAnalogClock(clockType)) {
            holder.analogClock.setVisibility(View.VISIBLE);
            holder.digitalClock.setVisibility(View.GONE);
        }
        if (AppSettings.isDigitalClock(clockType)) {
            holder.analogClock.setVisibility(View.GONE);
            holder.digitalClock.setVisibility(View.VISIBLE);
        }

        if (showFlag) {
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.flag.setVisibility(View.GONE);
        }

        // The state line is hidden when it is blank, even if the setting says to show it.
        if (showState && StringUtils.isNotBlank(city.getState())) {
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.GONE);
        }

        if (showCountry) {
            holder.country.setVisibility(View.VISIBLE);
        } else {
            holder.country.setVisibility(View.GONE);
        }

        if (showDayAndDate) {
            holder.dayAndDate.setVisibility(View.VISIBLE);
        } else {
            holder.dayAndDate.setVisibility(View.GONE);
        }

        if (showTimeDifference) {
            holder.timeDifference.setVisibility(View.VISIBLE);
        } else {
            holder.timeDifference.setVisibility(View.GONE);
        }

        if (showTimeZone) {
            holder.timezone.setVisibility(View.VISIBLE);
        } else {
            holder.timezone.setVisibility(View.GONE);
        }
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View favouriteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_location, parent, false);
        return new FavouriteViewHolder(favouriteView);
    }

    /**
     * Creates and shows the remove popup dialog.
     *
     * @param city              City clicked to call favorites remove dialog on.
     * @param favouritesManager Handle for the FavoritesManager used to delete the relevant item.
     * @param view              The view that was long-clicked.
     * @return Fixed return value, always true.
     */
    public boolean showRemoveDialog(final CityCursor city, final FavouritesManager favouritesManager, View view) {
        // Builds a dialog with no title, whose message fills in the city name. Confirming goes to
        // ConfirmClickListener, and cancelling uses a shared CancelClickListener instance.
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        String message = String.format(
                context.getResources().getString(R.string.fragment_favourites_remove_city_dialog_prefix_location_message),
                city.getName()
        );

        alert.setTitle(null);
        alert.setMessage(message);

        alert.setPositiveButton(R.string.fragment_favourites_remove_city_dialog_positive_button_label,
                new ConfirmClickListener(favouritesManager, city));
        alert.setNegativeButton(R.string.fragment_favourites_remove_city_dialog_negative_button_label,
                CancelClickListener.instance);

        AlertDialog dialog = alert.create();
        dialog.show();

        // The window attributes are changed after show(), so the dialog is stretched to full width
        // and sized to its content height.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return true;
    }
}
