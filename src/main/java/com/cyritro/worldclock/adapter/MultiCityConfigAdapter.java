package com.cyritro.worldclock.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.UpgradeAppActivity;
import com.cyritro.worldclock.data.CityCursor;
import com.cyritro.worldclock.listener.RefreshListener;
import com.cyritro.worldclock.util.QueryStrings;
import com.cyritro.worldclock.util.CityLabelFormatter;
import com.cyritro.worldclock.viewholder.MultiCityWidgetViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MultiCityConfigAdapter extends CursorRecyclerAdapter<MultiCityWidgetViewHolder> {

    // Maintain a map that retains the positions in which the user selects each city.
    // This enables us to preserve the order in which the user selects them (using the 'value' of the map
    // which is set to the order in which they appear in the recycler view).
    //
    // This is translated to a query string to store in SharedPreferences.
    private Map<Integer, Integer> selectedIds;

    // Use to maintain the position in which a selected city has been for this instance of the adapter.
    private int nextOrder;

    private RefreshListener selectionListener;

    public MultiCityConfigAdapter(Context context) {
        super(context, null);
        initSelection(new HashMap<Integer, Integer>());
    }

    private void showLimitDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.widget_multi_limit_exceeded_dialog_title);
        builder.setMessage(R.string.widget_multi_limit_exceeded_dialog_limit_description);

        builder.setPositiveButton(R.string.widget_multi_limit_exceeded_dialog_positive_button_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent upgradeAppIntent = new Intent(context, UpgradeAppActivity.class);
                // The flag lets the upgrade screen start even when this context is not an
                // Activity.
                upgradeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(upgradeAppIntent);
            }
        });

        builder.setNegativeButton(R.string.widget_multi_limit_exceeded_dialog_negative_button_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Numbering continues from the size of the given map, so a preloaded map of 2 cities makes the
     * next selection 2.
     */
    private void initSelection(Map<Integer, Integer> selectedIds) {
        this.nextOrder = selectedIds.size();
        this.selectedIds = selectedIds;
    }

    private void notifySelectionChanged() {
        if(selectionListener != null) {
            selectionListener.onRefresh();
        }
    }

    public void setSelectionListener(RefreshListener listener) {
        selectionListener = listener;
    }

    @Override
    public void bindCursorRow(final MultiCityWidgetViewHolder holder, Cursor cursor) {
        final CityCursor city = new CityCursor(cursor);

        // City has already been selected for this widget.
        if(selectedIds.containsKey(city.getCityId())) {
            holder.favouriteIcon.setImageResource(R.drawable.ic_favourite_selected);
        } else {
            holder.favouriteIcon.setImageResource(R.drawable.ic_favourite_add);
        }

        holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedIds.containsKey(city.getCityId()) == true) {
                    deselect();
                }
                else {
                    // Without the upgrade, at most 2 cities can be selected; a third tap shows the
                    // limit dialog instead.
                    if (AppSettings.isUpgraded(v.getContext()) || selectedIds.size() < 2) {
                        select();
                    }
                    else {
                        showLimitDialog(v.getContext());
                    }
                }
            }

            // Select the current city.
            private void select() {
                holder.favouriteIcon.setImageResource(R.drawable.ic_favourite_selected);
                selectedIds.put(city.getCityId(), nextOrder);

                // Increment the count of selected cities, used to compute the order
                // of each added selected city.
                nextOrder++;
                notifySelectionChanged();
            }

            // Remove the current city from selected.
            private void deselect() {
                holder.favouriteIcon.setImageResource(R.drawable.ic_favourite_add);
                selectedIds.remove(city.getCityId());
                notifySelectionChanged();
            }
        });

        holder.cityName.setText(city.getName());
        holder.stateAndCountry.setText
                (CityLabelFormatter.joinNames(city.getState(), city.getCountry()));
    }

    /**
     * The given map is kept, not copied, so later taps change the caller's map too.
     */
    public void setSelectedMap(Map<Integer, Integer> selectedIds) {
        this.selectedIds = selectedIds;
        initSelection(selectedIds);
    }

    @Override
    public MultiCityWidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parentContext);

        View view = inflater.inflate(R.layout.item_widget_multi_city_config, parent, false);

        return new MultiCityWidgetViewHolder(view);
    }

    // Retrieve the list of selected cities formatted as a query string, to be stored in SharedPreferences.
    public String getSelectedIdsString() {
        // When nothing is selected this returns an empty string without calling toQueryString.
        if(selectedIds.size() > 0) {
            return QueryStrings.toQueryString(selectedIds);
        }

        return "";
    }
}
