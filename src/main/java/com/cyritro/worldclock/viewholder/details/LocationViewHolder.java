/*
 * Holds the views of the location card on the details screen: country name, note and state with
 * their label views, a latitude and longitude view, a national flag and a map view. The
 * constructor finds all of them directly under the item view.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.views.GoogleMapView;
import com.cyritro.worldclock.views.LatitudeLongitudeView;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    public TextView countryName;
    public TextView note;
    /**
     * note and state each come with a separate label view, so a value and its caption can be bound
     * together.
     */
    public TextView noteLabel;
    public TextView stateName;
    public TextView stateLabel;
    public LatitudeLongitudeView latitudeLongitude;
    public NationalFlagView flag;
    public GoogleMapView map;

    public LocationViewHolder(View container) {
        super(container);
        countryName = container.findViewById(R.id.details_location_country_name);
        note = container.findViewById(R.id.details_location_note);
        noteLabel = container.findViewById(R.id.details_location_note_label);
        stateName = container.findViewById(R.id.details_location_state_name);
        stateLabel = container.findViewById(R.id.details_location_state_label);
        latitudeLongitude = container.findViewById(R.id.details_location_latitude_longitude);
        flag = container.findViewById(R.id.details_location_flag);
        map = container.findViewById(R.id.details_location_map);
    }
}
