package io.jchat.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

/**
 * Base of the chat module's fragments: keeps the screen density and width for their views.
 */
public class BaseFragment extends Fragment {
    protected int mDensityDpi;
    protected int mWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
    }
}
