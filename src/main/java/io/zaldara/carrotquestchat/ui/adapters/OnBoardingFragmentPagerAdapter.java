/*
 * Supplies five onboarding pages, each built from the title and description at its position in two
 * string-array resources and the drawable at the same index in videoResIds, so every array needs
 * at least five entries. getItem creates a new fragment on each call and stores it in fragments,
 * padding the list with nulls up to that position. It also records the largest container height
 * seen so far in maxHeight.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.activities.OnBoardingFragment;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final static int PAGE_COUNT = 5;
    private List<OnBoardingFragment> fragments;
    private final Context context;
    private int[] videoResIds = new int[] {R.drawable.giphy, R.drawable.giphy_downsized, R.drawable.giphy,
            R.drawable.giphy_downsized, R.drawable.giphy};
    private int maxHeight = 0;

    public OnBoardingFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        OnBoardingFragment fragment = OnBoardingFragment.newInstance(position, context.getResources().getStringArray(R.array.onboarding_titles)[position],
                context.getResources().getStringArray(R.array.onboarding_descriptions)[position], videoResIds[position]);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // Fragment equality is identity, so a fresh instance is never found and always replaces
        // the one stored at that position.
        if (!fragments.contains(fragment)) {
            fragments.set(position, fragment);
        }
        if (fragment.getContainerHeight() > maxHeight) maxHeight = fragment.getContainerHeight();
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
