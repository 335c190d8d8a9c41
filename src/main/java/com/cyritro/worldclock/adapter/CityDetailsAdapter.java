/*
 * Builds the detail screen for one place as a RecyclerView list of sections. getItemViewType maps
 * each position to a section type from one of two fixed arrays. The array is chosen by whether
 * DateFormatter.isNonUtcZone accepts the place's localized name. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder passes the holder to the matching bind method. The
 * bind methods read place data through Ephemeris and helper classes, then fill or collapse their
 * views; the two ad sections collapse for upgraded installs.
 */
package com.cyritro.worldclock.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.cyritro.lib.tadcomponents.clocks.timechange.TimeChangeClockModel;
import com.cyritro.lib.tadcomponents.timezone.TimezoneGraphModel;
import com.cyritro.worldclock.AppSettings;
import com.cyritro.worldclock.R;
import com.cyritro.worldclock.activities.UpgradeAppActivity;
import com.cyritro.worldclock.fragment.dialog.FavouriteLimitDialog;
import com.cyritro.worldclock.util.AdUtils;
import com.cyritro.worldclock.util.CityTimes;
import com.cyritro.worldclock.util.DateFormatter;
import com.cyritro.worldclock.util.FavouritesManager;
import com.cyritro.worldclock.util.QueryStrings;
import com.cyritro.worldclock.util.StringUtils;
import com.cyritro.worldclock.viewholder.details.AdViewHolder;
import com.cyritro.worldclock.viewholder.details.CityInfoViewHolder;
import com.cyritro.worldclock.viewholder.details.DstChangesViewHolder;
import com.cyritro.worldclock.viewholder.details.FavouriteToggleViewHolder;
import com.cyritro.worldclock.viewholder.details.InternalAdvertisingViewHolder;
import com.cyritro.worldclock.viewholder.details.LocationViewHolder;
import com.cyritro.worldclock.viewholder.details.PlaceholderViewHolder;
import com.cyritro.worldclock.viewholder.details.TimeDateViewHolder;
import com.cyritro.worldclock.viewholder.details.TimeZoneViewHolder;
import com.cyritro.worldclock.viewholder.details.UnknownCityViewHolder;

import app.ephemeris.data.Country;
import app.ephemeris.data.Currency;
import app.ephemeris.data.Language;
import app.ephemeris.data.Place;
import app.ephemeris.data.Region;
import app.ephemeris.data.Timezone;
import app.ephemeris.table.Transition;
import app.ephemeris.Ephemeris;
import app.ephemeris.SunEvent;
import app.calendar.julian.JulianDate;
import app.ephemeris.calculation.Calculator;

import java.util.Calendar;
import java.util.List;

public class CityDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Section view types, in display order
    private static final int[] FULL_SECTION_TYPES = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    /**
     * Short list used when isNonUtcZone rejects the localized name: favourite toggle (1), time and
     * date (2) and the logo placeholder (9). getItemCount and getItemViewType must choose the same
     * array, because a position past the chosen array's end maps to type 0, the unknown section.
     */
    private static final int[] LIMITED_SECTION_TYPES = { 1, 2, 9 };

    /**
     * Used for string resources, the ad request, the upgraded check, the Maps check and starting
     * the upgrade screen.
     */
    private final Context context;
    /**
     * The one place every section describes; it is fixed for the adapter's life, so rebinding a
     * section always shows the same place.
     */
    private final Place city;

    public CityDetailsAdapter(Context context, final Place city) {
        this.context = context;
        this.city = city;
    }

    /**
     * Hour and minute come from the event's moment plus one second (the moment is the second
     * before the change), and the target hour from its start. The same minute is used for both
     * times, so the clock only shows the hour shift. Equal times (compareTo == 0) count as FORWARDS.
     */
    private TimeChangeClockModel toTimeChangeModel(final SunEvent event) {
        final JulianDate now = new JulianDate(event.getMoment().getTime());
        now.setEpochSeconds(1);
        final JulianDate future = event.getStart().getTime();
        final int futureHour = future.getHour();
        final int hour = now.getHour();
        final int minute = now.getMinute();
        // Example: a change whose moment is 01:59:59 and whose start is 03:00 gives now 02:00 and
        // future 03:00, so direction is FORWARDS and the model is (2, 0, 3, 0). A start of 01:00
        // from the same moment gives BACKWARDS and (2, 0, 1, 0).
        final TimeChangeClockModel.DstDirection direction = future.compareTo(now) >= 0
                ? TimeChangeClockModel.DstDirection.FORWARDS
                : TimeChangeClockModel.DstDirection.BACKWARDS;
        return new TimeChangeClockModel(hour, minute, futureHour, minute, direction);
    }

    /**
     * Returns the country's timezone id with a leading plus, so an id "44" becomes "+44". A null
     * timezone, a null id or an empty id returns the not-available string instead.
     */
    private String formatDialCode(Country country) {
        final Timezone timezone = country.getTimezone();
        if (timezone == null || timezone.getId() == null || timezone.getId().equals("")) {
            return context.getString(R.string.activity_city_details_not_available);
        }
        return String.format("+%s", timezone.getId());
    }

    private String getCityName(Place city) {
        return city.getName();
    }

    /**
     * Logs the currency, then shows it as the localized name followed by the plain name in
     * parentheses. A null currency returns the not-available string.
     */
    private String formatCurrency(Ephemeris ephemeris, final Country country) {
        final Currency currency = ephemeris.getCurrencyOf(country);
        Log.i("TADAPP_WORLDCLOCK", "Currency " + currency);
        return currency != null
                ? String.format("%s (%s)", currency.getLocalizedName(), currency.getName())
                : context.getString(R.string.activity_city_details_not_available);
    }

    /**
     * Joins the names with a comma and space, adding none after the last, so names A, B and C give
     * "A, B, C". A null or empty list returns the not-available string.
     */
    private String formatLanguageNames(List<Language> languages) {
        if (languages == null || languages.size() == 0) {
            return context.getString(R.string.activity_city_details_not_available);
        }
        final StringBuilder sb = new StringBuilder();
        final int size = languages.size();
        for (int i = 0; i < size; i++) {
            sb.append(languages.get(i).getName());
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Each branch sets both the layout size and the visibility, so a recycled holder never keeps
     * the other state. An ad request is built and loaded only when ads are shown.
     */
    private void bindAdSection(AdViewHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (shouldHideAds()) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setVisibility(View.GONE);
        } else {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);

            // Add the ad request
            AdRequest req = AdUtils.buildAdRequest(context);
            holder.adView.loadAd(req);
        }
        // The changed params are assigned back to the view so that the new height and width take
        // effect.
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Collapses the whole card to 0×0 and GONE only when the subdivision name, the language text
     * and the currency text are all blank. The dial code and the area-code text play no part in
     * that check.
     */
    private void bindCityInfoSection(CityInfoViewHolder holder) {
        final Ephemeris ephemeris = Ephemeris.getInstance();
        final Country country = city.getCountry();
        final String otherName = getCityRegion(city);
        final String languages = formatLanguageNames(ephemeris.getLanguages(city));
        final String currency = formatCurrency(ephemeris, country);
        final String dialCode = formatDialCode(country);
        final String areaCode = getCityName(city);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (areAllEmpty(otherName, languages, currency)) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setVisibility(View.GONE);
        } else {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);

            // The other-name value and its label are only ever made visible here, when the
            // subdivision name is non-blank; this method never hides them.
            if (StringUtils.isNotBlank(otherName)) {
                holder.otherName.setText(otherName);
                holder.otherName.setVisibility(View.VISIBLE);
                holder.otherNameLabel.setVisibility(View.VISIBLE);
            }

            // Languages, currency and dial code are set whenever the card is shown, since their
            // formatters replace missing data with the not-available string.
            holder.languages.setText(languages);
            holder.currency.setText(currency);
            holder.dialCode.setText(dialCode);

            // The area-code row displays the place's name; getCityName returns that same name for
            // the blank check.
            if (StringUtils.isNotBlank(areaCode)) {
                holder.areaCode.setText(city.getName());
                holder.areaCode.setVisibility(View.VISIBLE);
                holder.areaCodeLabel.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void bindClockChangesSection(DstChangesViewHolder holder) {
        final int locationId = city.getId();
        final Ephemeris ephemeris = Ephemeris.getInstance();

        // The recent change is looked up with a 14-day argument. Its label, clock and text are
        // made visible only when the event is valid, and are left as they are otherwise.
        final SunEvent recent = ephemeris.getEventInDays(locationId, 14);
        if (recent.isValid()) {
            holder.recentChangeClock.setTimeChangeClockViewModel(toTimeChangeModel(recent));
            holder.recentChangeText.setTimeChange(recent);
            holder.recentChangeLabel.setVisibility(View.VISIBLE);
            holder.recentChangeClock.setVisibility(View.VISIBLE);
            holder.recentChangeText.setVisibility(View.VISIBLE);
        }

        // For the upcoming change, only the clock depends on validity and is hidden when the event
        // is invalid.
        final SunEvent next = ephemeris.getNextEventNow(locationId);
        if (next.isValid()) {
            holder.upcomingChangeClock.setTimeChangeClockViewModel(toTimeChangeModel(next));
        } else {
            holder.upcomingChangeClock.setVisibility(View.GONE);
        }
        // The text view receives the event whether or not it is valid.
        holder.upcomingChangeText.setTimeChange(next);
    }

    /**
     * Reads the stored favourite state once to choose which button shows, then wires both buttons
     * to the same FavouritesManager. A tap on add stores the place unless isAtLimit is true, in
     * which case it opens the limit dialog and leaves the state alone. A tap on remove always
     * removes. Each accepted tap swaps the visible button, so the screen matches the stored state
     * without a rebind.
     */
    private void bindFavouriteSection(FavouriteToggleViewHolder holder) {
        // This local shadows the adapter's context field and uses the holder view's context for
        // the manager.
        Context context = holder.itemView.getContext();

        final FavouritesManager favourites = new FavouritesManager(context);
        if (favourites.isFavourite(city)) {
            showRemoveFavouriteState(holder);
        } else {
            showAddFavouriteState(holder);
        }
        holder.canEnable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!favourites.isAtLimit()) {
                    favourites.addFavourite(city);
                    showRemoveFavouriteState(holder);
                } else {
                    FavouriteLimitDialog.create(view.getContext()).show();
                }
            }
        });

        holder.canDisable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                favourites.removeFavourite(city);
                showAddFavouriteState(holder);
            }
        });
    }

    /**
     * Uses the same collapse rule as the ad section, based on the upgraded setting. When the card
     * is shown, a click listener on it starts UpgradeAppActivity through the adapter's context.
     */
    private void bindInternalAdSection(InternalAdvertisingViewHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (shouldHideAds()) {
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setVisibility(View.GONE);
        } else {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
            holder.advertisingCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UpgradeAppActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void bindLocationSection(LocationViewHolder holder) {
        final Ephemeris ephemeris = Ephemeris.getInstance();
        final int locationId = city.getId();

        // The country comes from Ephemeris rather than from city.getCountry(), and its name is set
        // without a null check. getCountryOf must therefore return a country for this place.
        final Country country = ephemeris.getCountryOf(city);
        final Region region = ephemeris.getRegion(city);

        holder.countryName.setText(country.getName());

        // The note and state rows are set to VISIBLE or GONE in both branches, so a recycled
        // holder shows only this place's values.
        if (city.hasAlternateName()) {
            holder.note.setText(city.getAlternateName());
            holder.note.setVisibility(View.VISIBLE);
            holder.noteLabel.setVisibility(View.VISIBLE);
        } else {
            holder.note.setVisibility(View.GONE);
            holder.noteLabel.setVisibility(View.GONE);
        }

        if (region != null && StringUtils.isNotBlank(region.getDisplayName())) {
            holder.stateName.setVisibility(View.VISIBLE);
            holder.stateLabel.setVisibility(View.VISIBLE);
            holder.stateName.setText(region.getDisplayName());
        } else {
            holder.stateName.setVisibility(View.GONE);
            holder.stateLabel.setVisibility(View.GONE);
        }

        holder.flag.setIsoCode(city.getCountryCode());
        holder.latitudeLongitude.setCityId(locationId);

        // The map widget is given the place id and shown only when QueryStrings reports Google
        // Maps installed; otherwise it is GONE.
        if (QueryStrings.isGoogleMapsInstalled(context)) {
            holder.map.setVisibility(View.VISIBLE);
            holder.map.setCityId(locationId);
        } else {
            holder.map.setVisibility(View.GONE);
        }
    }

    /**
     * Only the place id is passed to each of the four widgets; no time or date is computed here.
     */
    private void bindTimeDateSection(TimeDateViewHolder holder) {
        final int locationId = city.getId();

        holder.analogueClock.setCityId(locationId);
        holder.digitalClock.setCityId(locationId);
        holder.dayAndDate.setCityId(locationId);
        holder.timeDifference.setCityId(locationId);
    }

    private void bindTimeZonesSection(TimeZoneViewHolder holder) {
        final Ephemeris ephemeris = Ephemeris.getInstance();
        // Any exception from getDayDifference or its toString leaves the row showing the
        // not-available text instead of a partial value.
        try {
            holder.utcDifference.setText(String.format("UTC %s hours", ephemeris.getDayDifference(city).toString()));
        } catch (Exception e) {
            holder.utcDifference.setText(R.string.activity_city_details_not_available);
        }

        // The current zone is shown as name followed by abbreviation, for example "Eastern Time
        // (EST)".
        final String display = String.format("%s (%s)",  CityTimes.getZoneName(city), CityTimes.getZoneAbbreviation(city));
        holder.tzName.setText(display);

        final int locationId = city.getId();
        final SunEvent nextEvent = ephemeris.getNextEventNow(locationId);
        // When a valid next change exists, a Calculator is built from the raw record at that
        // change's start converted to UTC. It gives the standard and DST abbreviations, for
        // example "EST (EDT)". A null DST abbreviation is replaced by the not-available string,
        // and with no valid change the row and its label are hidden.
        if (nextEvent.isValid()) {
            final Transition start = nextEvent.getStart();
            final Calculator next = new Calculator(
                    ephemeris.getRawRecord(locationId),
                    start.toUtc());
            final String dstAbbr = next.getDstAbbreviation();
            final String tzNext = String.format("%s (%s)", next.getStandardAbbreviation(),
                    dstAbbr == null ? context.getResources().getString(R.string.activity_city_details_not_available) : dstAbbr);
            holder.tzNameNextLabel.setVisibility(View.VISIBLE);
            holder.tzNameNext.setText(tzNext);
            holder.tzNameNext.setVisibility(View.VISIBLE);
        } else {
            holder.tzNameNextLabel.setVisibility(View.GONE);
            holder.tzNameNext.setVisibility(View.GONE);
        }

        final TimezoneGraphModel timezoneGraphModel = buildTimezoneModel();
        holder.graph.setTimezoneGraphModel(timezoneGraphModel);
    }

    private boolean areAllEmpty(String a, String b, String c) {
        return StringUtils.isBlank(a) && StringUtils.isBlank(b) && StringUtils.isBlank(c);
    }

    private String getCityRegion(Place city) {
        return city.getSubdivisionName();
    }

    private void showAddFavouriteState(FavouriteToggleViewHolder holder) {
        holder.canEnable.setVisibility(View.VISIBLE);
        holder.canDisable.setVisibility(View.GONE);
    }

    private void showRemoveFavouriteState(FavouriteToggleViewHolder holder) {
        holder.canEnable.setVisibility(View.GONE);
        holder.canDisable.setVisibility(View.VISIBLE);
    }

    /**
     * Splits the place's current year into day-of-year ranges, one for each stretch between clock
     * changes, each tagged with the abbreviation in force. Day is the day of year and month is
     * Calendar.MONTH, so January is 0.
     */
    private TimezoneGraphModel buildTimezoneModel() {
        final TimezoneGraphModel model = new TimezoneGraphModel();

        final Ephemeris ephemeris = Ephemeris.getInstance();
        final JulianDate today = ephemeris.getDateAt(city.getId());
        model.setDay(today.toCalendarLegacy().get(Calendar.DAY_OF_YEAR));
        model.setMonth(today.toCalendarLegacy().get(Calendar.MONTH));

        final int year = today.getYear();

        final List<SunEvent> events = ephemeris.getEvents(city.getId(), year, year);

        // Starts from 1 January of the place's current year, so the first range starts on day 1
        // and currentAbbr is the abbreviation in force on that date.
        JulianDate currentDate = new JulianDate(year, 1, 1);
        Calculator calculator = new Calculator(city, currentDate);
        int startDay = currentDate.toCalendarLegacy().get(Calendar.DAY_OF_YEAR);
        String currentAbbr = calculator.calculate().getFormattedAbbreviation();

        // With no transitions, one entry covers days 1–365 under the abbreviation in force on
        // 1 January. It uses 365 even in a leap year.
        if (events.size() == 0) {
            model.addEntry(currentAbbr, 1, 365, currentAbbr);
            return model;
        }

        int currentOffset = 0;
        // Each change closes the current range at the day of year of its start and opens the next
        // range on that same day, so neighbouring ranges share a boundary day. Example: changes on
        // days 87 and 304 give ranges 1–87, 87–304 and 304 to the last day.
        for (final SunEvent event : events) {
            // The label is the current abbreviation with the event moment's total offset appended.
            final String displayName = currentAbbr + event.getMoment().getTotalOffset();
            final Transition transition = event.getStart();
            final int endDay = transition.getTime().toCalendarLegacy().get(Calendar.DAY_OF_YEAR);
            model.addEntry(displayName, startDay, endDay, currentAbbr);
            // The offset and abbreviation that follow this change are kept for the next range and,
            // after the loop, for the final one.
            currentOffset = transition.getTotalOffset();
            startDay = endDay;
            currentAbbr = transition.getFormattedAbbreviation();
        }
        // The final range runs from the last change to the day of year of 31 December.
        final int endDay = new JulianDate(year, 12, 31).toCalendarLegacy().get(Calendar.DAY_OF_YEAR);
        model.addEntry(currentAbbr + currentOffset, startDay, endDay, currentAbbr);

        return model;
    }

    private boolean shouldHideAds() {
        return AppSettings.isUpgraded(context);
    }

    /**
     * Nine sections when isNonUtcZone accepts the localized name, three otherwise. This is the
     * same test getItemViewType uses.
     */
    @Override
    public int getItemCount() {
        if (DateFormatter.isNonUtcZone(city.getLocalizedName())) {
            return FULL_SECTION_TYPES.length;
        }
        return LIMITED_SECTION_TYPES.length;
    }

    /**
     * Type 0, which getItemViewType returns for positions past its array, and any unlisted type
     * get the unknown-section layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_favourite_section, parent,
                        false);
                viewHolder = new FavouriteToggleViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_time_date_section, parent,
                        false);
                viewHolder = new TimeDateViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_location_section, parent,
                        false);
                viewHolder = new LocationViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_admob_advert_section,
                        parent, false);
                viewHolder = new AdViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_time_zones_section,
                        parent, false);
                viewHolder = new TimeZoneViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_clock_changes_section,
                        parent, false);
                viewHolder = new DstChangesViewHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_city_info_section, parent,
                        false);
                viewHolder = new CityInfoViewHolder(view);
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.city_details_city_internal_advertising_section, parent, false);
                viewHolder = new InternalAdvertisingViewHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.city_details_time_and_date_logo_section, parent, false);
                viewHolder = new PlaceholderViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_details_unknown_section, parent, false);
                viewHolder = new UnknownCityViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Type 9, the logo placeholder, has no case and falls to default with no bind step, as does
     * any unknown type; those layouts show as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                bindFavouriteSection((FavouriteToggleViewHolder) viewHolder);
                break;
            case 2:
                bindTimeDateSection((TimeDateViewHolder) viewHolder);
                break;
            case 3:
                bindLocationSection((LocationViewHolder) viewHolder);
                break;
            case 4:
                bindAdSection((AdViewHolder) viewHolder);
                break;
            case 5:
                bindTimeZonesSection((TimeZoneViewHolder) viewHolder);
                break;
            case 6:
                bindClockChangesSection((DstChangesViewHolder) viewHolder);
                break;
            case 7:
                bindCityInfoSection((CityInfoViewHolder) viewHolder);
                break;
            case 8:
                bindInternalAdSection((InternalAdvertisingViewHolder) viewHolder);
                break;
            default:
                break;
        }
    }

    /**
     * Example: in the full list position 4 maps to type 5, the time zones section; in the limited
     * list position 2 maps to type 9.
     */
    @Override
    public int getItemViewType(int position) {
        if (DateFormatter.isNonUtcZone(city.getLocalizedName())) {
            return position >= FULL_SECTION_TYPES.length ? 0 : FULL_SECTION_TYPES[position];
        }
        return position >= LIMITED_SECTION_TYPES.length ? 0 : LIMITED_SECTION_TYPES[position];
    }

}
