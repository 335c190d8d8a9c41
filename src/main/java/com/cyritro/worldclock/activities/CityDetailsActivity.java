package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.CityDetailsAdapter;

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

/**
 * The details of the place whose id is the extra "place_id", in the sections of
 * {@link CityDetailsAdapter}.
 */
public class CityDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_details);
        Place place = Ephemeris.getInstance().getRawRecord(getIntent().getIntExtra("place_id", 0));

        Toolbar toolbar = findViewById(R.id.toolbar_city_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_city_details_title)).setText(place.getLocalizedName());

        RecyclerView recyclerView = findViewById(R.id.recycler_view_city_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CityDetailsAdapter(this, place));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
