package com.dralelin.cancertool.Widget.refresh_view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.dralelin.cancertool.Widget.PullToRefreshView;

/**
 * The header drawn by a PullToRefreshView, behind its child. The view moves it with
 * offsetTopAndBottom as the child moves, tells it how far the pull has gone with setPercent
 * (1 = the whole drag distance), and starts it while refreshing.
 */
public abstract class BaseRefreshView extends Drawable implements Animatable {

    /**
     * A Drawable has no context of its own, so it keeps the one it was made with.
     */
    private final Context mContext;

    public BaseRefreshView(Context context, PullToRefreshView layout) {
        // PullToRefreshView makes its header after setting the drag distance, so a subclass may
        // read layout.getTotalDragDistance() here.
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * @param percent    pulled distance over the total drag distance
     * @param invalidate whether the header should follow it at once
     */
    public abstract void setPercent(float percent, boolean invalidate);

    /**
     * Moves the header by offset pixels, as the child just moved.
     */
    public abstract void offsetTopAndBottom(int offset);
}
