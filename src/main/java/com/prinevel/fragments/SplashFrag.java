/*
 * Shows one splash page whose layout resource, page position and orientation flag are passed in as
 * arguments by newInstance. On tablets the page's background image is picked from a fixed
 * four-entry table by position, both when the view is created and again after a configuration
 * change.
 */
package com.prinevel.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prinevel.CommonFunctions;
import com.prinevel.R;

public class SplashFrag extends Fragment {

    private int[] backImageTab = {R.drawable.splash_tab1, R.drawable.splash_tab2,
            R.drawable.splash_tab3, R.drawable.splash_tab4};
    static final String ISPORT = "isPort";
    static final String POSITION = "position";
    static final String LAYOUT_ID = "layoutid";
    private boolean isPortrait;
    private int position;
    ImageView imgWholeBack;

    /**
     * Packs the layout id, orientation flag and position into the argument bundle, so they survive
     * when the system re-creates the fragment, which constructor parameters would not.
     */
    public static SplashFrag newInstance(int layoutId, boolean isPort,
                                         int viewPosition) {
        SplashFrag pane = new SplashFrag();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        args.putBoolean(ISPORT, isPort);
        args.putInt(POSITION, viewPosition);
        pane.setArguments(args);
        return pane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout comes entirely from the arguments; the -1 default applies only when no id was
        // stored.
        ViewGroup root = (ViewGroup) inflater.inflate(
                getArguments().getInt(LAYOUT_ID, -1), null, false);
        position = getArguments().getInt(POSITION, 0);

        imgWholeBack = (ImageView) root.findViewById(R.id.imgBack);

        if (CommonFunctions.isTablet) {
            getArguments().getBoolean(ISPORT, false);
            // Position indexes the four-entry table, so it must be 0 to 3 on tablets; position 2,
            // for example, selects the third tablet image.
            imgWholeBack.setImageResource(backImageTab[position]);

        }
        return root;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (CommonFunctions.isTablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = false;
            } else {
                isPortrait = true;
            }
            // Re-applies the image for the same position after rotation; the table holds one image
            // per position whatever the orientation.
            imgWholeBack.setImageResource(backImageTab[position]);

        }
    }
}
