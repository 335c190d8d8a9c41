/*
 * Shows a list of time changes from a TimeChangeAdapter, or an empty view when it has no items.
 * onCreate reads an optional "days_threshold" argument (0 when absent) and passes it to the
 * adapter with setDaysAgo. On each resume, the item count decides between the list and the empty
 * view, and a non-empty list is scrolled to the adapter's closest index.
 */
package com.cyritro.worldclock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.TimeChangeAdapter;

public class DstChangesFragment extends Fragment {

    private TimeChangeAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showList(boolean showRecyclerView) {
        if (showRecyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get days ago/threshold from the argument bundle
     *
     * @return The days threshold from parameters
     */
    private int getDaysThreshold() {
        Bundle bundle = getArguments();

        // A fragment created without arguments has no bundle, so the threshold falls back to 0.
        if (bundle == null)
            return 0;

        // A bundle without the key also yields 0.
        return bundle.getInt("days_threshold", 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The count is read on every resume, so the choice between list and empty view follows the
        // adapter's current contents.
        int itemCount = adapter.getItemCount();

        if (itemCount > 0) {
            showList(true);
            // Positions the list at the entry the adapter reports as closest.
            recyclerView.scrollToPosition(adapter.getClosestIndex());
        } else {
            showList(false);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dst_changes, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = v.findViewById(R.id.recycler_view_time_changes_list);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter already exists here because onCreate runs before onCreateView.
        recyclerView.setAdapter(adapter);
        recyclerView.setClickable(true);

        emptyView = v.findViewById(R.id.time_changes_empty_view);
        Toolbar toolbar = v.findViewById(R.id.toolbar_time_changes_list);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(
                getActivity(), R.drawable.ic_toolbar_navigation_drawer));
        toolbar.setTitle(R.string.fragment_dst_changes_screen_title);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_time_changes_list_title);
        toolbarTitle.setText(R.string.fragment_dst_changes_screen_title);
        return v;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment adds nothing to the options menu.
        setHasOptionsMenu(false);

        adapter = new TimeChangeAdapter(getActivity());

        int daysThreshold = getDaysThreshold();
        // For example, arguments holding days_threshold 30 give setDaysAgo(30); no arguments give
        // setDaysAgo(0).
        adapter.setDaysAgo(daysThreshold);
    }
}
