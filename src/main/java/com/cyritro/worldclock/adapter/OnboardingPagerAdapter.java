/*
 * Supplies the onboarding pager with a fixed set of tutorial pages. Each PageInfo entry holds a
 * title, description and image resource id, getCount reports how many entries there are, and
 * getItem builds a TutorialFragment from the entry at the requested position.
 */
package com.cyritro.worldclock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyritro.worldclock.R;
import com.cyritro.worldclock.fragment.TutorialFragment;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages show in the pager in this array's order, so adding or reordering entries here changes
     * the tutorial with no other edits.
     */
    private PageInfo[] pages = new PageInfo[] {
            new PageInfo(R.string.activity_onboarding_tutorial_page_1_title, R.string.activity_onboarding_tutorial_page_1_description, R.drawable.img_tutorial_page_1),
            new PageInfo(R.string.activity_onboarding_tutorial_page_2_title, R.string.activity_onboarding_tutorial_page_2_description, R.drawable.img_tutorial_page_2),
            new PageInfo(R.string.activity_onboarding_tutorial_page_3_title, R.string.activity_onboarding_tutorial_page_3_description, R.drawable.img_tutorial_page_3),
    };

    public OnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment result = null;

        // A position at or beyond the page count returns null rather than indexing past the array.
        if (position < getCount()) {
            PageInfo pageInfo = pages[position];
            result = TutorialFragment.newInstance(pageInfo.titleRes, pageInfo.descriptionRes, pageInfo.imageRes);
        }

        return result;
    }

    /**
     * Plain holder of three resource ids, read field by field in getItem.
     */
    private static class PageInfo {

        int titleRes;
        int descriptionRes;
        int imageRes;

        public PageInfo(int titleRes, int descriptionRes, int imageRes) {
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
            this.imageRes = imageRes;
        }
    }

}
