package com.cyritro.worldclock.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.EditFavoritesAdapter;
import com.cyritro.worldclock.touch.DragStartListener;
import com.cyritro.worldclock.touch.ItemTouchCallback;

/**
 * Lists the favourites for reordering by drag or sort and for deselecting; nothing is stored until
 * the save item is chosen.
 */
public class EditFavoritesActivity extends AppCompatActivity implements DragStartListener {

    private EditFavoritesAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_favourites);
        setSupportActionBar(findViewById(R.id.toolbar_edit_favourites));

        adapter = new EditFavoritesAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_edit_favourites);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_edit_favourites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sort_by_name) {
            adapter.sortByName();
        } else if (id == R.id.menu_sort_by_country) {
            adapter.sortByCountryName();
        } else if (id == R.id.menu_sort_by_time_zone_increasing) {
            adapter.sortByIncreasingTimeZone();
        } else if (id == R.id.menu_sort_by_time_zone_decreasing) {
            adapter.sortByDecreasingTimeZone();
        } else if (id == R.id.menu_save) {
            adapter.saveFavourites();
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
