/*
 * Shows one tutorial page built from three resource IDs: a title string, a description string and
 * an image. newInstance puts the IDs in the arguments bundle, onCreate copies them into fields,
 * and onCreateView inflates the layout and binds each ID to its view. The IDs travel in the bundle
 * because the system re-creates fragments through the empty constructor and restores only their
 * arguments. onAttach throws unless the host context implements the nested listener interface.
 */
package com.cyritro.worldclock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyritro.worldclock.R;

public class TutorialFragment extends Fragment {

    /**
     * These three IDs are filled from the arguments in onCreate and stay 0 when no arguments were
     * set.
     */
    private int titleResId;
    private int descriptionResId;
    private int imageResId;

    public TutorialFragment() {
        // Required empty public constructor
    }

    public static TutorialFragment newInstance(int title, int description, int image) {
        TutorialFragment fragment = new TutorialFragment();

        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate; getInt on a missing key returns 0.
        args.putInt("text_title", title);
        args.putInt("text_description", description);
        args.putInt("image", image);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        ImageView image = view.findViewById(R.id.image);

        // This relies on onCreate having run first with arguments from newInstance, otherwise
        // every ID here is still 0.
        title.setText(titleResId);
        description.setText(descriptionResId);
        image.setImageResource(imageResId);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that lacks the interface fails here at attach time with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleResId = getArguments().getInt("text_title");
            descriptionResId = getArguments().getInt("text_description");
            imageResId = getArguments().getInt("image");
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
