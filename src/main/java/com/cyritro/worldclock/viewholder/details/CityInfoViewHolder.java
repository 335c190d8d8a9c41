/*
 * Holds the text views of the city info card on the details screen: other name, languages,
 * currency, dial code and area code. The other name and the area code each also have a separate
 * label view. This lets binding code treat each of those values and its caption as a pair.
 */
package com.cyritro.worldclock.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;

public class CityInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView otherName;
    public TextView otherNameLabel;
    public TextView languages;
    public TextView currency;
    public TextView dialCode;
    public TextView areaCode;
    public TextView areaCodeLabel;

    public CityInfoViewHolder(View container) {
        super(container);

        otherName = container.findViewById(R.id.details_city_info_other_name);
        otherNameLabel = container.findViewById(R.id.details_city_info_other_name_label);
        languages = container.findViewById(R.id.details_city_info_languages);
        currency = container.findViewById(R.id.details_city_info_currency);
        dialCode = container.findViewById(R.id.details_city_info_dial_code);
        areaCode = container.findViewById(R.id.details_city_info_area_code);
        areaCodeLabel = container.findViewById(R.id.details_city_info_area_code_label);
    }
}
