package com.prinevel.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class contains several helper methods to scroll inside views of
 * different types nested in a scrollable view.
 */
public class ScrollableViewHelper {

    /**
     * Returns how far the provided view is scrolled away from its top or bottom, depending on the
     * toTop parameter.
     * @param view to test the scroll of
     * @param toTop determines whether the distance is measured from the top or bottom scroll of the view
     * @return the scroll distance in pixels, or 0 if it cannot be determined
     */
    public int getScrollableViewScrollPosition(View view, boolean toTop) {
        // Null, empty, or unsupported views all report 0.
        if (view == null) {
            return 0;
        }

        // ScrollView
        if (view instanceof ScrollView) {
            if (toTop) {
                return view.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) view;
                View child = scrollView.getChildAt(0);

                // Content bottom minus visible bottom. For example, child bottom 2000, height 800
                // and scrollY 900 give 300 px left to scroll. This step needs the ScrollView to
                // have a child.
                int diff = (child.getBottom() - (scrollView.getHeight() +
                        scrollView.getScrollY()));

                return diff;
            }
        }

        // List View
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
            ListView listView = (ListView) view;
            if(listView.getAdapter() == null){
                return 0;
            }

            if (toTop) {
                View child = listView.getChildAt(0);
                // An estimate that assumes every row has the first visible row's height. For
                // example, position 5, height 100 and top -30 give 530.
                return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
            } else {
                View child = listView.getChildAt(listView.getChildCount() - 1);

                // Rows after the last visible one, times that row's height, plus however far the
                // last row reaches past the list's bottom.
                return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight() + child.getBottom() - listView.getBottom();
            }
        }

        // Recycler view
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(recyclerView.getAdapter() == null){
                return 0;
            }

            if (toTop) {
                View child = recyclerView.getChildAt(0);
                // The same uniform-height estimate as the ListView case, using decorated sizes so
                // item decorations are counted.
                return recyclerView.getChildLayoutPosition(child) * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(child) - 1) * layoutManager.getDecoratedMeasuredHeight(child) + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom();
            }
        }

        return 0;
    }
}
