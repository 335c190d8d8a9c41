/*
 * Shows the stored alarms in a single-column list. Rows come from the alarm content provider
 * through a CursorLoader and are fed into an AlarmListAdapter; when there are no rows, a
 * scrollable empty view is shown instead. The calls run in a set order: onCreate builds the
 * adapter with no cursor, onCreateView binds it to the RecyclerView, onActivityCreated starts
 * loader 0, and onResume restarts that loader. The floating button opens NewAlarmActivity.
 */
package com.cyritro.worldclock.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.NewAlarmActivity;
import com.cyritro.worldclock.adapter.AlarmListAdapter;
import com.cyritro.worldclock.data.FavouriteContract;

public class AlarmListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Built in onCreate, which runs before onCreateView, so the RecyclerView is bound to this
     * adapter and not to null; the loader callbacks then swap cursors into it.
     */
    private AlarmListAdapter adapter;
    private RecyclerView recyclerView;
    private ScrollView emptyView;

    @Override
    public void onResume() {
        super.onResume();

        // Restarting, and not just initialising, runs a fresh query on every resume, so an alarm
        // added in NewAlarmActivity is listed on return.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alarm_list, container, false);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        Toolbar toolbar = v.findViewById(R.id.toolbar_alarm_list);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_navigation_drawer));
        toolbar.setTitle(R.string.fragment_alarm_screen_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_alarm_list_title);
        toolbarTitle.setText(R.string.fragment_alarm_screen_title);

        recyclerView = v.findViewById(R.id.recycler_view_alarm_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setClickable(true);
        final FloatingActionButton floatingActionButton = v.findViewById(R.id.floating_action_button_alarm_list);
        floatingActionButton.show();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button is shown on every scroll state change, dragging included, so
                // scrolling never hides it.
                floatingActionButton.show();
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewAlarmActivity.class);
                AlarmListFragment.this.startActivity(intent);
            }
        });

        emptyView = v.findViewById(R.id.emptyView);
        return v;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's hold on the old cursor when the loader resets.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Every cursor is swapped in, as the loader closes the earlier one; an empty one shows the
        // empty view instead of the list.
        adapter.swapCursor(cursor);
        if (cursor.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Id 0 is the only id onCreateLoader answers; initLoader reuses an existing loader with
        // that id instead of querying again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new AlarmListAdapter(getActivity(), null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (id == 0) {
            return createAlarmLoader();
        }
        // Any id other than 0 gets no loader.
        return null;
    }

    /**
     * Creates and returns the loader object for listing the alarms for the loader manager
     *
     * @return the alarm cursor Loader object
     */
    private Loader<Cursor> createAlarmLoader() {
        Uri contentUri = FavouriteContract.AlarmContract.CONTENT_URI;
        // With no selection, arguments or sort order, every alarm row is returned in the
        // provider's default order, limited to the PROJECTION columns.
        return new CursorLoader(getActivity(), contentUri,
                FavouriteContract.AlarmContract.PROJECTION, null, null, null);
    }
}
