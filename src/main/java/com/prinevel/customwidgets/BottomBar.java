package com.prinevel.customwidgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinevel.CommonFunctions;
import com.prinevel.R;

/**
 * The home screen's tab bar: one text tab per child (getChildAt(i) is tab i), the selected one in
 * the theme colour. Selecting a tab hands it to the OnTabSelectListener, which opens its screen.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectListener {
        /**
         * @param notify true when the tab is chosen as a tab (a tap), false when the code moves to it
         *               on the way back from one of its screens.
         */
        void onTabSelected(int position, boolean notify);
    }

    private OnTabSelectListener mListener;
    private int currentTabPosition;
    private int themeColor;
    private final float shadowElevation;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Kept so showShadow can restore it after hideShadow set the elevation to 0.
        shadowElevation = CommonFunctions.convertDpToPixel(8f, context);
        setElevation(shadowElevation);
        themeColor = ContextCompat.getColor(context, R.color.colorOrangeNew);
        int padding = CommonFunctions.convertDpToPixel(14f, context);
        // The tab count and order come from this array; a tab's position is its index in it.
        String[] titles = getResources().getStringArray(R.array.bottom_bar_tabs);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // A disabled tab (PhoneBusinessDetailsWebview disables Home for a moment) takes no tap.
            tab.setOnClickListener(view -> selectTabAtPosition(position, true, true));
            // Width 0 with weight 1 splits the bar evenly between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Runs once every tab exists; tab 0 shows as selected because currentTabPosition starts at
        // 0.
        setTabColors();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Marks the tab as selected and hands it to the listener, which opens the tab's screen even
     * when it is the tab already selected. The tabs change colour at once, so animate has no effect.
     */
    public void selectTabAtPosition(int index, boolean animate, boolean notify) {
        // No range check: an index outside the tabs colours none of them, but it is still passed
        // to the listener.
        currentTabPosition = index;
        setTabColors();
        // A listener set later does not hear about earlier selections.
        if (mListener != null)
            mListener.onTabSelected(index, notify);
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    /**
     * Takes a colour int, not a resource id; it replaces colorOrangeNew from the constructor.
     */
    public void setThemeColor(int color) {
        themeColor = color;
        setTabColors();
    }

    private void setTabColors() {
        // The cast assumes every child is a TextView.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTabPosition ? themeColor
                    : ContextCompat.getColor(getContext(), R.color.colorGray));
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void invisible() {
        setVisibility(INVISIBLE);
    }

    public void hideShadow() {
        setElevation(0f);
    }

    public void showShadow() {
        setElevation(shadowElevation);
    }
}
