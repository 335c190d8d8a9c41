/*
 * Builds the cities tab as a plain ListView over the engine's records, created fresh in each
 * onCreateView. The adapter maps list position p to engine record p+1, so records are numbered
 * from 1. The item id equals that record number. The click handler passes the id to
 * CityDetailActivity together with the "citylist" flag.
 */
package com.cyritro.worldclock.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyritro.worldclock.activities.CityDetailActivity;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

/**
 * The cities tab: every place of the engine, in its table order, with its country. A tap opens the
 * city's details, which return to this tab.
 */
public class CitiesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Ephemeris ephemeris = Ephemeris.getInstance();
        ListView list = new ListView(getActivity());
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Records 1 through getRecordCount are listed.
                return ephemeris.getRecordCount();
            }

            @Override
            public Place getItem(int position) {
                // Positions start at 0 and records at 1, so position 0 shows record 1.
                return ephemeris.getRawRecord(position + 1);
            }

            @Override
            public long getItemId(int position) {
                // The click listener receives this value as its id, so it is the record number
                // sent to the details.
                return position + 1;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused when one is given. Only new rows are inflated from the
                // platform's two-line layout.
                if (view == null) {
                    view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                Place city = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(city.getLocalizedName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(city.getCountry().getName());
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), CityDetailActivity.class);
            // Narrowed back to int because getItemId widened the record number to long.
            intent.putExtra("id", (int) id);
            intent.putExtra("citylist", true);
            startActivity(intent);
        });
        return list;
    }
}
