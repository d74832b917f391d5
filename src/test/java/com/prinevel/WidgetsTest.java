/*
 * Robolectric tests on a bare Activity of the app's single-click listener and its sliding panel
 * layout. showPanel must run before each panel test: it builds the layout and the panel, lays them
 * out, and installs a listener that logs every slide and state change into calls. The drag test
 * then feeds synthetic touch events through touch and checks the logged order and the panel's
 * final position.
 */
package com.prinevel;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.prinevel.customwidgets.OnSingleClickListener;
import com.prinevel.slidinguppanel.SlidingUpPanelLayout;
import com.prinevel.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The single-click listener and the sliding panel, as SocialPanelFrag and TabletSidePanel use them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;
    private SlidingUpPanelLayout layout;
    private View panel;
    /**
     * Listener callbacks are logged in order as "slide <offset>" or "<previous>><new>".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void aSecondTapWithinTheIntervalIsIgnored() {
        // A one-element array lets the anonymous class update a count, since captured locals must
        // be effectively final.
        int[] clicks = {0};
        View button = new View(activity);
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        });
        button.performClick();
        // Idling advances the clock by 300 ms, and a tap at that point is ignored. The next tap,
        // 600 ms later, is accepted. So the interval is over 300 ms, and a 600 ms gap after the
        // ignored tap is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        button.performClick();
        assertEquals(1, clicks[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void settingTheStateMovesThePanelAndTellsTheListeners() {
        showPanel(null);
        // Expanding produces exactly one slide callback, at 1.0, then the state change. The
        // panel's top ends at its 100 px top margin.
        layout.setPanelState(PanelState.EXPANDED);
        assertEquals(Arrays.asList("slide 1.0", "COLLAPSED>EXPANDED"), calls);
        assertEquals("expanded below its top margin", 100, panel.getTop());

        calls.clear();
        layout.setPanelState(PanelState.COLLAPSED);
        assertEquals(Arrays.asList("slide 0.0", "EXPANDED>COLLAPSED"), calls);
        // When collapsed, the panel's top equals the layout height, so the whole panel is below
        // the visible area.
        assertEquals(layout.getHeight(), panel.getTop());
    }

    /** TabletSidePanel collapses the panel from onPanelSlide once a drag takes it to 0.9 or less. */
    @Test
    public void aDragDownCollapsesThePanelTheWayTabletSidePanelDoes() {
        // Passing COLLAPSED makes the listener collapse the panel as soon as a slide reports an
        // offset in (0, 0.9].
        showPanel(PanelState.COLLAPSED);
        layout.setPanelState(PanelState.EXPANDED);
        calls.clear();

        // The touch starts at 150, inside the expanded panel whose top is 100. The first move is
        // touch slop + 1 so it starts a drag. range is the panel's travel, so each move of 0.2 ×
        // range lowers the offset by about 0.2, which takes it below 0.9.
        float y = 150;
        float step = ViewConfiguration.get(activity).getScaledTouchSlop() + 1;
        float range = layout.getHeight() - 100;
        touch(MotionEvent.ACTION_DOWN, y);
        touch(MotionEvent.ACTION_MOVE, y += step);
        touch(MotionEvent.ACTION_MOVE, y += range * 0.2f);
        touch(MotionEvent.ACTION_MOVE, y += range * 0.2f);
        touch(MotionEvent.ACTION_UP, y);

        assertEquals("EXPANDED>DRAGGING", calls.get(0));
        // calls.get(1) is skipped because its offset depends on pixel rounding. After it, the
        // collapse must report 0.0 and then leave DRAGGING for COLLAPSED.
        assertEquals(Arrays.asList("slide 0.0", "DRAGGING>COLLAPSED"), calls.subList(2, calls.size()));
        assertEquals(layout.getHeight(), panel.getTop());
    }

    /** Main content and a panel with a 100 px top margin; collapseTo acts as TabletSidePanel does. */
    private void showPanel(PanelState collapseTo) {
        layout = new SlidingUpPanelLayout(activity);
        panel = new View(activity);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = 100;
        layout.addView(new View(activity));
        layout.addView(panel, lp);
        activity.setContentView(layout);
        // Idling runs the layout pass, so getHeight and getTop hold real sizes. The listener is
        // added afterwards, so the first layout logs nothing.
        shadowOf(Looper.getMainLooper()).idle();
        layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                calls.add("slide " + slideOffset);
                // An offset of 0 is excluded, so the collapse's own final "slide 0.0" does not
                // trigger it again.
                if (collapseTo != null && slideOffset <= 0.9f && slideOffset > 0f) {
                    layout.setPanelState(collapseTo);
                    layout.setPanelState(collapseTo);
                }
            }

            @Override
            public void onPanelStateChanged(View view, PanelState previousState, PanelState newState) {
                calls.add(previousState + ">" + newState);
            }
        });
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 50, and the down time and event time are both the current uptime. recycle
        // returns the event to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }
}
