package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.CitySearchAdapter;
import com.cyritro.worldclock.adapter.AlarmCitySearchAdapter;

import app.calendar.julian.DataException;
import app.ephemeris.Ephemeris;
import app.ephemeris.FacadeListener;
import app.ephemeris.filter.DefaultFilter;
import app.ephemeris.search.CitySearchResult;

import java.util.List;

/**
 * Searches the engine's places as the user types. Opened with the extra
 * adapter_type=favorite_adapter, a row opens the city's details and its star toggles the
 * favourite; opened for a result, a row returns "location_id" and "location_name".
 */
public class CitySearchActivity extends AppCompatActivity implements FacadeListener {

    private RecyclerView recyclerView;
    private boolean favouriteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        Toolbar toolbar = findViewById(R.id.toolbar_city_search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        favouriteMode = "favorite_adapter".equals(getIntent().getStringExtra("adapter_type"));
        recyclerView = findViewById(R.id.recycler_view_city_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        EditText searchField = findViewById(R.id.city_search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String name) {
        try {
            Ephemeris.getInstance().queryEntries(this, new DefaultFilter(), name);
        } catch (DataException e) {
            Crashlytics.log(e.getMessage());
        }
    }

    @Override
    public void onEntries(List<CitySearchResult> entries) {
        recyclerView.setAdapter(favouriteMode
                ? new CitySearchAdapter(this, entries)
                : new AlarmCitySearchAdapter(this, entries));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
