/*
 * Keeps one shared offset, mCurrentOffsetTop, for the content child and moves both the child and
 * the header drawable by it. Touches go from onInterceptTouchEvent (which claims a gesture once a
 * downward pull passes the touch slop) to onTouchEvent. There moveTo turns the finger's distance
 * into a percent and an offset. setTargetOffsetTop applies only the change in offset, and both
 * moveTo and the animator of animateOffsetTo go through it. onLayout applies the stored offset
 * again, so a re-layout keeps the pulled position. While mRefreshing is true, touches are ignored
 * until setRefreshing(false).
 */
package com.dralelin.cancertool.Widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dralelin.cancertool.Util.Utils;
import com.dralelin.cancertool.Widget.refresh_view.BaseRefreshView;
import com.dralelin.cancertool.Widget.refresh_view.SunRefreshView;

/**
 * Pull-to-refresh around one child view. When the child can't scroll up, a downward pull moves
 * the child down (half the finger's distance, damped past getTotalDragDistance()) and shows the
 * SunRefreshView header drawn behind it. A release past the drag distance keeps the child there,
 * starts the header's animation and calls the OnRefreshListener; setRefreshing(false) stops it
 * and brings the child back to the top.
 */
public class PullToRefreshView extends ViewGroup {

    /** Child movement per finger movement. */
    private static final float DRAG_RATE = .5f;
    /**
     * In dp. The constructor turns it into pixels: at density 2 that is 240 px. That is the pull
     * at which the percent reaches 1, which takes 480 px of finger travel at DRAG_RATE.
     */
    private static final int DRAG_MAX_DISTANCE = 120;
    /**
     * Milliseconds for each offset animation, both into the refreshing position and back to the
     * top.
     */
    private static final int ANIMATION_DURATION = 700;
    /**
     * Marks that no pointer is tracked; up and cancel reset to it.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Found lazily by ensureTarget, because the content is added after the constructor has run.
     */
    private View mTarget;
    private final ImageView mRefreshImageView;
    private final BaseRefreshView mRefreshView;
    private final int mTotalDragDistance;
    private final int mTouchSlop;

    /**
     * The child's shift in pixels below the padded top. It is changed only through
     * setTargetOffsetTop, so it always matches where the child was moved.
     */
    private int mCurrentOffsetTop;
    /**
     * Can go above 1 (1.5 after a pull of one and a half drag distances); a release at 1 or more
     * refreshes.
     */
    private float mCurrentDragPercent;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialMotionY;
    /**
     * At most one runs: a new animateOffsetTo or a drag start cancels the running one.
     */
    private ValueAnimator mOffsetAnimator;
    private OnRefreshListener mListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Set before the header is made: SunRefreshView reads it in its constructor.
        mTotalDragDistance = Utils.convertDpToPixel(context, DRAG_MAX_DISTANCE);

        mRefreshImageView = new ImageView(context);
        mRefreshView = new SunRefreshView(context, this);
        // Hosting the drawable in an ImageView lets it be measured, laid out and drawn like any
        // child.
        mRefreshImageView.setImageDrawable(mRefreshView);
        // First child, so it is drawn behind the content.
        addView(mRefreshImageView);

        setWillNotDraw(false);
    }

    public int getTotalDragDistance() {
        return mTotalDragDistance;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows (true) or ends (false) the refreshing state without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state does nothing, so the header animation is not restarted.
        if (mRefreshing != refreshing) {
            setRefreshing(refreshing, false);
        }
    }

    /**
     * notify is true only on a touch release, so the listener is never called for a refresh
     * started from code.
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        ensureTarget();
        mRefreshing = refreshing;
        if (refreshing) {
            // Percent 1 shows the full header even when no drag came before, as with a refresh
            // started from code.
            mRefreshView.setPercent(1f, true);
            animateOffsetTo(mTotalDragDistance);
            mRefreshView.start();
            if (notify && mListener != null) {
                mListener.onRefresh();
            }
        } else {
            mRefreshView.stop();
            animateOffsetTo(0);
        }
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        // Takes the first child that is not the header. The header sits at index 0, so the content
        // is normally index 1. Once found, the result is kept, and later child changes are not
        // picked up.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshImageView) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        // Both children get exactly the padded size, so the header covers the same area that the
        // content leaves when it moves down.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(width, height);
        }
        mRefreshImageView.measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - left - getPaddingRight();
        int height = getMeasuredHeight() - top - getPaddingBottom();
        if (mTarget != null) {
            // Only the content is shifted by the stored offset.
            mTarget.layout(left, top + mCurrentOffsetTop, left + width, top + mCurrentOffsetTop + height);
        }
        // The header view stays in place: the drawable moves itself with offsetTopAndBottom.
        mRefreshImageView.layout(left, top, left + width, top + height);
    }

    private boolean canChildScrollUp() {
        // Direction -1 asks whether the child can scroll toward its top. While it can, a pull
        // scrolls the child instead of the header.
        return mTarget != null && ViewCompat.canScrollVertically(mTarget, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While refreshing, the gesture is never taken away from the child.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached after onInterceptTouchEvent took the gesture, or when the child did not want it.
        ensureTarget();
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canChildScrollUp()) {
                    return false;
                }
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && !checkDragStart(ev)) {
                    // Before a drag starts, moves keep being received as long as a pointer is
                    // tracked.
                    return mActivePointerId != INVALID_POINTER;
                }
                moveTo(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    mActivePointerId = INVALID_POINTER;
                    return false;
                }
                // Only an UP sets the final position; a CANCEL leaves the last move and springs
                // back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(ev);
                }
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                // With D = 240 px, a release 500 px below the start gives 250 px and percent 1.04,
                // so it refreshes. A release 400 px below gives 200 px and percent 0.83, so the
                // child springs back.
                if (mCurrentDragPercent >= 1f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true, true);
                } else {
                    animateOffsetTo(0);
                }
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        // Index 0 is the pointer that went down. Its id is kept so later events find it again even
        // if other pointers come and go.
        mActivePointerId = ev.getPointerId(0);
        mInitialMotionY = ev.getY(0);
        mIsBeingDragged = false;
        // Clearing the percent stops a value left from an earlier pull from starting a refresh.
        mCurrentDragPercent = 0;
    }

    /**
     * Starts the drag once the finger went down by more than the touch slop.
     */
    private boolean checkDragStart(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return false;
        }
        // Only a downward move counts; moving up never starts a drag.
        if (!mIsBeingDragged && ev.getY(index) - mInitialMotionY > mTouchSlop) {
            mIsBeingDragged = true;
            // A drag that interrupts a running animation continues from the offset where the
            // animation stopped.
            if (mOffsetAnimator != null) {
                mOffsetAnimator.cancel();
            }
        }
        return mIsBeingDragged;
    }

    /**
     * Puts the child and the header where the finger's current distance asks for.
     */
    private void moveTo(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return;
        }
        // Upward travel is clamped to 0, so the child never goes above its resting place.
        float scrollTop = Math.max(0f, (ev.getY(index) - mInitialMotionY) * DRAG_RATE);
        mCurrentDragPercent = scrollTop / mTotalDragDistance;
        float targetY = scrollTop;
        if (scrollTop > mTotalDragDistance) {
            // Past the drag distance the child follows less and less, never beyond twice it.
            float extra = scrollTop - mTotalDragDistance;
            // With D = 240 and scrollTop = 480: extra = 240, so targetY = 240 + 240·240/480 = 360.
            targetY = mTotalDragDistance + extra * mTotalDragDistance / (extra + mTotalDragDistance);
        }
        mRefreshView.setPercent(mCurrentDragPercent, true);
        // The child is moved by the difference because setTargetOffsetTop moves relative to where
        // it is.
        setTargetOffsetTop((int) targetY - mCurrentOffsetTop);
    }

    private void setTargetOffsetTop(int offset) {
        // A zero move needs no redraw. Without a child, the offset stays unrecorded, so the header
        // and the stored value keep agreeing.
        if (offset == 0 || mTarget == null) {
            return;
        }
        mTarget.offsetTopAndBottom(offset);
        mRefreshView.offsetTopAndBottom(offset);
        mCurrentOffsetTop += offset;
        invalidate();
    }

    /**
     * Moves the child from where it is to the given offset from the top.
     */
    private void animateOffsetTo(final int to) {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted movement continues without a jump.
        mOffsetAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, to);
        mOffsetAnimator.setDuration(ANIMATION_DURATION);
        mOffsetAnimator.setInterpolator(new DecelerateInterpolator(2f));
        mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // While refreshing, the header keeps the percent 1 set by setRefreshing; otherwise
                // it follows the shrinking offset.
                if (!mRefreshing) {
                    mRefreshView.setPercent(value / (float) mTotalDragDistance, false);
                }
                setTargetOffsetTop(value - mCurrentOffsetTop);
            }
        });
        mOffsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancel also reaches here, for example when a new drag cancels a spring-back; the
                // next moveTo sets the percent again. The reset happens only after moving back to
                // the top while not refreshing.
                if (!mRefreshing && to == 0) {
                    mCurrentDragPercent = 0;
                    mRefreshView.setPercent(0f, true);
                }
            }
        });
        mOffsetAnimator.start();
    }

    /**
     * Told when a pull was released past the drag distance.
     */
    public interface OnRefreshListener {
        /**
         * Called from onTouchEvent after the move to the refreshing position has begun; the
         * refresh lasts until setRefreshing(false).
         */
        void onRefresh();
    }
}
