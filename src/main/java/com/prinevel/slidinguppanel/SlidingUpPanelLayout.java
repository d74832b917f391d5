package com.prinevel.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Layout of two children: the main content first, then a panel that slides up over it. The panel
 * is either COLLAPSED, just below the bottom edge, or EXPANDED to its full height (below its top
 * margin); while a finger moves it, it is DRAGGING. The slide offset runs from 0 (collapsed) to 1
 * (expanded), and the main content moves up by the parallax offset times the slide offset.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * Called each time the panel moves, with the new slide offset.
         */
        void onPanelSlide(View panel, float slideOffset);

        /**
         * Called after the panel's state has changed.
         */
        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Copy-on-write, so a listener can add listeners while being called without a
     * ConcurrentModificationException.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private final ScrollableViewHelper mScrollableViewHelper = new ScrollableViewHelper();
    private final CanvasSaveProxyFactory mCanvasSaveProxyFactory = new CanvasSaveProxyFactory();
    private CanvasSaveProxy mCanvasSaveProxy;

    private PanelState mPanelState = PanelState.COLLAPSED;
    private float mSlideOffset;
    private int mSlideRange;
    private int mParallaxOffset;

    private final int mTouchSlop;
    private float mDownY;
    private float mDragStartY;
    private float mDragStartOffset;
    private boolean mIsUnableToDrag;
    private boolean mIsDragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    /**
     * How far the main content moves up when the panel is fully expanded, in pixels.
     */
    public void setParallaxOffset(int parallaxOffset) {
        mParallaxOffset = parallaxOffset;
        applyParallax();
    }

    /**
     * Moves the panel to the given state at once and tells the listeners: onPanelSlide when the
     * offset changes, then onPanelStateChanged when the state changes. A drag in progress ends.
     * DRAGGING can't be set.
     */
    public void setPanelState(PanelState state) {
        // DRAGGING is entered only by touch, through startDrag.
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        mIsDragging = false;
        // This blocks the rest of the current gesture until the next ACTION_DOWN resets it, so a
        // finger still down can't pull the panel out of the state just set.
        mIsUnableToDrag = true;
        // The offset is set before the state, so listeners get onPanelSlide before
        // onPanelStateChanged.
        setSlideOffset(state == PanelState.EXPANDED ? 1f : 0f);
        setPanelStateInternal(state);
    }

    private void setPanelStateInternal(PanelState state) {
        if (state == mPanelState) {
            return;
        }
        PanelState previousState = mPanelState;
        mPanelState = state;
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelStateChanged(getChildAt(1), previousState, state);
        }
    }

    private void setSlideOffset(float slideOffset) {
        // An exact float compare: setting the same offset moves nothing and tells no listener.
        if (slideOffset == mSlideOffset) {
            return;
        }
        mSlideOffset = slideOffset;
        View panel = getChildAt(1);
        // Before the first layout only the offset is stored, and onLayout places the panel from
        // it. Listeners are still told, with a null panel when there is no second child.
        if (panel != null && isLaidOut()) {
            // offsetTopAndBottom moves by a delta, so the distance from the current top is passed.
            panel.offsetTopAndBottom(computePanelTop(slideOffset) - panel.getTop());
            applyParallax();
            invalidate();
        }
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelSlide(panel, slideOffset);
        }
    }

    private int computePanelTop(float slideOffset) {
        // Example with height 1000 and range 600: offset 0 gives top 1000, just below the bottom
        // edge; 0.5 gives 700; 1 gives 400.
        return getMeasuredHeight() - (int) (slideOffset * mSlideRange);
    }

    private void applyParallax() {
        if (getChildCount() > 0) {
            // The main content moves up. A parallax of 200 at offset 0.5 gives a translation of
            // -100 px.
            getChildAt(0).setTranslationY(-mParallaxOffset * mSlideOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Exactly two children are assumed, and the main content fills the whole layout.
        getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The panel's top margin is what stays free above it when it is expanded.
        View panel = getChildAt(1);
        MarginLayoutParams lp = (MarginLayoutParams) panel.getLayoutParams();
        // The margins are taken off the height. A MATCH_PARENT panel in 1000 px with a top margin
        // of 80 measures 920, so when expanded its top is 1000 - 920 = 80.
        panel.measure(widthSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                lp.topMargin + lp.bottomMargin, lp.height));
        // The range is the panel's full height. A range of 0 makes onDown refuse every drag.
        mSlideRange = panel.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        // The main content is always laid out at 0,0. Parallax moves it only by translation.
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        View panel = getChildAt(1);
        // The panel is placed from the stored offset, so a new layout pass keeps a collapsed or
        // expanded panel where it is.
        int panelTop = computePanelTop(mSlideOffset);
        panel.layout(0, panelTop, panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
        // Re-applied so that a parallax or offset set before the children existed takes effect.
        applyParallax();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // onMeasure casts the panel's params to MarginLayoutParams, so every child must get them.
        // checkLayoutParams makes other kinds go through generateLayoutParams(p).
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the main content is clipped; the panel draws as usual.
        if (child != getChildAt(0)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The main content is drawn only above the panel's top edge.
        if (mCanvasSaveProxy == null || !mCanvasSaveProxy.isFor(canvas)) {
            mCanvasSaveProxy = mCanvasSaveProxyFactory.create(canvas);
        }
        int saveCount = mCanvasSaveProxy.save();
        canvas.clipRect(0, 0, getWidth(), getChildAt(1).getTop());
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is never intercepted, so children receive the gesture until a move
                // past the slop decides it.
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsUnableToDrag && !mIsDragging) {
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop) {
                        // A drag past the end it already is at, or down through scrolled content,
                        // is left to the children.
                        if ((dy < 0 && mSlideOffset >= 1f) || (dy > 0 && mSlideOffset <= 0f)
                                || (dy > 0 && mScrollableViewHelper.getScrollableViewScrollPosition(
                                findScrollableView(getChildAt(1)), true) > 0)) {
                            mIsUnableToDrag = true;
                        } else {
                            // Intercepting from here sends the children ACTION_CANCEL, and the
                            // gesture's later events come to onTouchEvent.
                            startDrag(ev.getY());
                        }
                    }
                }
                return mIsDragging;
            default:
                return mIsDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it if it is on the panel.
                onDown(ev);
                // Returning false for a down outside the panel means no more events of this
                // gesture reach this view.
                return !mIsUnableToDrag;
            case MotionEvent.ACTION_MOVE:
                if (mIsUnableToDrag) {
                    return false;
                }
                // The slop is checked again for gestures no child took, because
                // onInterceptTouchEvent then sees no moves.
                if (!mIsDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    startDrag(ev.getY());
                }
                if (mIsDragging) {
                    // Moving the finger up lowers y and raises the offset. With range 600, start
                    // offset 0 and 150 px up, the offset is 0.25. The range is never 0 here,
                    // because onDown then set mIsUnableToDrag.
                    float offset = mDragStartOffset - (ev.getY() - mDragStartY) / mSlideRange;
                    setSlideOffset(Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the panel settles in the nearer state.
                if (mIsDragging) {
                    // An offset of exactly 0.5 expands. setPanelState also ignores the rest of the
                    // gesture.
                    setPanelState(mSlideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        View panel = getChildAt(1);
        mIsDragging = false;
        mDownY = ev.getY();
        // Drags start only from a touch inside the panel's current bounds; the bottom edge is
        // exclusive.
        mIsUnableToDrag = mSlideRange == 0 || mDownY < panel.getTop() || mDownY >= panel.getBottom();
    }

    private void startDrag(float y) {
        mIsDragging = true;
        mDragStartY = y;
        mDragStartOffset = mSlideOffset;
        // This keeps ancestors, such as a scrolling parent, from taking the gesture mid-drag.
        // Android clears the request when the gesture ends.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Listeners see DRAGGING before the drag's first onPanelSlide.
        setPanelStateInternal(PanelState.DRAGGING);
    }

    /**
     * The first view in the panel whose scrolling ScrollableViewHelper can measure.
     */
    private View findScrollableView(View view) {
        // Depth-first: the first match in child order wins, and null is returned when there is
        // none.
        if (view instanceof ScrollView || view instanceof ListView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View scrollableView = findScrollableView(((ViewGroup) view).getChildAt(i));
                if (scrollableView != null) {
                    return scrollableView;
                }
            }
        }
        return null;
    }
}
