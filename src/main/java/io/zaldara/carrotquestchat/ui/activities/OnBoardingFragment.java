package io.zaldara.carrotquestchat.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaldara.carrotquestchat.R;

/**
 * One onboarding page: its title and description. The video above the pages is played by
 * OnBoardingActivity.
 */
public class OnBoardingFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";

    @BindView(R.id.tv_title_page)
    TextView tvTitle;
    @BindView(R.id.tv_description_page)
    TextView tvDescription;
    @BindView(R.id.onboarding_fragment_container)
    LinearLayout container;

    /**
     * The position and the image id come from the pager adapter; the page shows only its texts.
     */
    public static OnBoardingFragment newInstance(int position, String title, String description, int imageResId) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(requireArguments().getString(ARG_TITLE));
        tvDescription.setText(requireArguments().getString(ARG_DESCRIPTION));
        return view;
    }

    /**
     * 0 until the page has been laid out.
     */
    public int getContainerHeight() {
        return container != null ? container.getHeight() : 0;
    }
}
