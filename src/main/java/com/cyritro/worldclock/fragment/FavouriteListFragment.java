/*
 * Shows the favourite places in a position-ordered list, headed by an optional card for the
 * closest place. The card is filled from the Ephemeris place record and the AppSettings display
 * options, and tapping it opens that place's details. Favourites come from a CursorLoader. Each
 * finished load invalidates the options menu, and onCreateOptionsMenu then uses the adapter's item
 * count to pick the edit menu item and to choose between the list and the empty message. Views are
 * looked up through rootView, so onCreateView must run before any update.
 */
package com.cyritro.worldclock.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import app.ephemeris.Ephemeris;
import app.ephemeris.data.Place;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyritro.lib.tadcomponents.flags.NationalFlagView;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.WorldClockApplication;
import com.cyritro.worldclock.activities.CitySearchActivity;
import com.cyritro.worldclock.activities.EditFavoritesActivity;
import com.cyritro.worldclock.adapter.FavouriteLocationsAdapter;
import com.cyritro.worldclock.data.FavouriteContract;
import com.cyritro.worldclock.views.AnalogClockView;
import com.cyritro.worldclock.views.ClockView;
import com.cyritro.worldclock.views.DayDateView;
import com.cyritro.worldclock.views.DigitalClockView;
import com.cyritro.worldclock.views.LocationInfoView;
import com.cyritro.worldclock.views.TimezoneView;

public class FavouriteListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Created in onCreateView, so each new view hierarchy gets a fresh adapter with no cursor
     * until the loader delivers one.
     */
    private FavouriteLocationsAdapter favouritesAdapter;
    /**
     * Kept for later lookups in showFavourites and the closest-location updates.
     */
    private View rootView;

    /**
     * Updates all the views of the closest location view with the given data
     *
     * @param view    the closest location view
     * @param placeId the city identifier to build closest location with
     */
    private void updateClosestLocation(final View view, final int placeId) {
        // Settings are read again on every call, so changes made elsewhere appear on the next
        // refresh.
        String clockMode = AppSettings.getClockType(getActivity());
        boolean showFlag = AppSettings.isFlagVisible(getActivity());
        boolean showCountryName = AppSettings.isCountryVisible(getActivity());
        boolean showDate = AppSettings.isDayAndDateVisible(getActivity());
        boolean showTimezone = AppSettings.isTimeZoneVisible(getActivity());
        Place place = Ephemeris.getInstance().getRawRecord(placeId);
        // For an id other than -1, the flag, time zone and day/date views get the place and
        // refresh at once; the helpers below then set each view's visibility.
        if (placeId != -1) {
            String isoCode = place.getCountryCode();
            ((NationalFlagView) rootView.findViewById(R.id.flag_closest_location)).setIsoCode(isoCode);
            TimezoneView timezone = rootView.findViewById(R.id.timezone_closest_location);
            timezone.setCityId(placeId);
            timezone.refresh();
            DayDateView dayDate = view.findViewById(R.id.day_date_closest_location);
            dayDate.setCityId(placeId);
            dayDate.refreshDate();
        }
        updateClock(view, clockMode, placeId);
        updateFlag(view.findViewById(R.id.flag_closest_location), showFlag, placeId);
        updateCityName(view.findViewById(R.id.city_and_country_names_closest_location),
                showCountryName, place);
        updateDayDate(view, showDate, placeId);
        updateTimezone(view, showTimezone, placeId);
    }

    /**
     * Both clocks receive the id; the mode then shows one and hides the other. For example, a
     * digital mode hides the analogue clock and shows the digital one. A mode that is neither
     * digital nor analog leaves the visibility unchanged.
     */
    private void updateClock(final View view, final String clockMode, final int placeId) {
        ClockView analogueClock = (AnalogClockView) view
                .findViewById(R.id.analogue_clock_closest_location);
        DigitalClockView digitalClock = view.findViewById(R.id.digital_clock_closest_location);
        digitalClock.setCityId(placeId);
        analogueClock.setCityId(placeId);
        if (AppSettings.isDigitalClock(clockMode)) {
            setViewVisible(analogueClock, false);
            setViewVisible(digitalClock, true);
        }
        if (AppSettings.isAnalogClock(clockMode)) {
            setViewVisible(analogueClock, true);
            setViewVisible(digitalClock, false);
        }
    }

    /**
     * Shown views are invalidated so they redraw with the new data; hidden views are set to GONE
     * and take no space.
     */
    private void setViewVisible(final View view, final boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The flag's country code always comes from the place record; the setting only decides whether
     * it is shown.
     */
    private void updateFlag(final View view, final boolean showFlag, final int placeId) {
        String isoCode = Ephemeris.getInstance().getRawRecord(placeId).getCountryCode();
        NationalFlagView flag = view.findViewById(R.id.flag_closest_location);
        flag.setIsoCode(isoCode);
        setViewVisible(flag, showFlag);
    }

    /**
     * The city name is always shown. With the country option on, the country code is appended, so
     * "Oslo" with code "NO" becomes "Oslo, NO".
     */
    private void updateCityName(final View view, final boolean showCountryName, final Place place) {
        TextView cityName = view.findViewById(R.id.city_and_country_names_closest_location);
        String formattedName = place.getLocalizedName();
        if (showCountryName) {
            formattedName = String.format("%s, %s", formattedName, place.getCountry().getCode());
        }
        cityName.setText(formattedName);
        setViewVisible(cityName, true);
    }

    private void updateDayDate(final View view, final boolean showDate, final int placeId) {
        LocationInfoView dayDate = view.findViewById(R.id.day_date_closest_location);
        dayDate.setCityId(placeId);
        setViewVisible(dayDate, showDate);
    }

    private void updateTimezone(final View view, final boolean showTimezone, final int placeId) {
        LocationInfoView timezone = view.findViewById(R.id.timezone_closest_location);
        timezone.setCityId(placeId);
        setViewVisible(timezone, showTimezone);
    }

    /**
     * Show the favourites or the empty message
     *
     * @param showFavourites true to show favourites, false to show empty message
     */
    private void showFavourites(boolean showFavourites) {
        // Called from onCreateOptionsMenu, so the list and the empty message are switched whenever
        // the menu is rebuilt.
        View favList = rootView.findViewById(R.id.recycler_view_favourite_list);
        View emptyList = rootView.findViewById(R.id.zero_favourites_list);
        if (showFavourites) {
            favList.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);
        } else {
            favList.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }
    }

    private void updateClosestLocationView() {
        // Without an activity there is no context for settings or the application, so nothing is
        // updated.
        if (getActivity() == null) {
            Log.w("TADAPP_WORLDCLOCK", "getActivity() is NULL");
            return;
        }
        boolean isClosestLocationEnabled = AppSettings.isClosestLocationEnabled(getContext());
        WorldClockApplication app = ((WorldClockApplication) getActivity().getApplication());
        int placeId = app.getClosestPlaceId();
        final View closestLocationView = rootView.findViewById(R.id.layout_closest_location);
        final int visibility;
        // The card is filled only when the setting is on and the application reports a valid id;
        // otherwise it is hidden and its old content is left in place.
        if (isClosestLocationEnabled && WorldClockApplication.isValidPlaceId(placeId)) {
            updateClosestLocation(closestLocationView, placeId);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        closestLocationView.setVisibility(visibility);
        // The click listener is replaced on every call, even when the card is hidden, so it always
        // holds the latest id.
        closestLocationView.setOnClickListener(new PlaceClickListener(placeId));
        closestLocationView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateClosestLocationView();
        // Rebuilding the menu re-runs onCreateOptionsMenu, which re-checks the item count.
        getActivity().invalidateOptionsMenu();
        // Requeries the favourites, so edits made in other activities appear on return.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        favouritesAdapter = new FavouriteLocationsAdapter(getActivity(), null);
        rootView = inflater.inflate(R.layout.fragment_favourite_locations, container, false);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_favourite_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(favouritesAdapter);
        recyclerView.setClickable(true);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar_favorite_list);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toolbar_navigation_drawer));
        toolbar.setTitle(R.string.fragment_favourites_screen_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_favorite_list_title);
        toolbarTitle.setText(R.string.fragment_favourites_screen_title);
        final FloatingActionButton floatingActionButton =
                rootView.findViewById(R.id.floating_action_button_favourite_list);
        floatingActionButton.show();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button hides while the list is dragged or settling and returns once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    floatingActionButton.hide();
                } else {
                    floatingActionButton.show();
                }
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CitySearchActivity.class);
                // Passes an extra naming the "favorite_adapter" type to the search activity.
                intent.putExtra("adapter_type", "favorite_adapter");
                FavouriteListFragment.this.startActivity(intent);
            }
        });

        // The card is filled as soon as the view exists, before any loader result arrives.
        updateClosestLocationView();
        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        favouritesAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        favouritesAdapter.swapCursor(cursor);
        // Each new cursor changes the item count, so the menu is rebuilt to update the edit item
        // and the list or empty view.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_favourites_list, menu);

        MenuItem editHidden = menu.findItem(R.id.menu_edit_hidden);
        MenuItem edit = menu.findItem(R.id.menu_edit);
        // With favourites present, the edit item is shown, its hidden counterpart is not, and the
        // list replaces the empty message; with none, the reverse.
        if (favouritesAdapter.getItemCount() > 0) {
            //we have some favourites
            editHidden.setVisible(false);
            edit.setVisible(true);
            showFavourites(true);
        } else {
            //we have no favourites
            editHidden.setVisible(true);
            edit.setVisible(false);
            showFavourites(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item is handled here; every selection still goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == R.id.menu_edit) {
            Intent intent = new Intent(getActivity(), EditFavoritesActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu never runs, and the list and empty-message switching
        // done there would not happen.
        setHasOptionsMenu(true);
    }

    /**
     * Refresh the closest location view
     */
    public void refreshClosestLocation() {
        // A NullPointerException, such as one from rootView still being null before onCreateView,
        // is logged and not thrown.
        try {
            updateClosestLocationView();
        } catch (NullPointerException npe) {
            com.crashlytics.android.Crashlytics.log(npe.getMessage());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (id == 0) {
            return createFavouriteLoader();
        }
        return null;
    }

    private Loader<Cursor> createFavouriteLoader() {
        Uri contentUri = FavouriteContract.FavouriteColumns.CONTENT_URI;
        // Rows are sorted by the position column in ascending order, which sets the order of the
        // list.
        return new CursorLoader(getActivity(),
                contentUri,
                FavouriteContract.FavouriteColumns.PROJECTION, null, null,
                "position ASC");
    }
}
