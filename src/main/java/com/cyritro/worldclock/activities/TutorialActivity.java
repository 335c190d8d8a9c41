package com.cyritro.worldclock.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.adapter.OnboardingPagerAdapter;
import com.cyritro.worldclock.fragment.TutorialFragment;

/**
 * The tutorial: its pages, one TutorialFragment each, in a pager.
 */
public class TutorialActivity extends AppCompatActivity implements TutorialFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ViewPager pager = findViewById(R.id.tutorial_pager);
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager()));
    }
}
