/*
 * Draws a pull-to-refresh header as three bitmaps (sky, sun and town), sized from the screen width
 * and the parent's total drag distance, then moved, scaled and rotated by the current pull
 * fraction. The parent feeds state in through setPercent and setRotate, and shifts the drawing
 * through offsetTopAndBottom. draw applies the accumulated mTop and paints sky, sun and town in
 * that order, so the town overlaps the sun. start runs an endless one-second linear animation on
 * the parent view that feeds 0..1 into setRotate. stop clears that animation and zeroes percent
 * and rotation. The constructor must build dimensions before bitmaps, because the bitmaps are
 * scaled to those dimensions.
 */
package com.dralelin.cancertool.Widget.refresh_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.dralelin.cancertool.Util.Utils;
import com.dralelin.cancertool.Widget.PullToRefreshView;
import com.dralelin.common.R;

public class SunRefreshView extends BaseRefreshView implements Animatable {

    /**
     * All three bitmaps are decoded once in the constructor and then reused on every draw.
     */
    private Bitmap mSun;
    private Bitmap mTown;
    private Bitmap mSky;
    private Animation mAnimation;
    /**
     * One matrix is shared by the three draw methods, and each of them resets it before use, so no
     * transform carries over between layers.
     */
    private Matrix mMatrix;
    /**
     * The sun is scaled to this size in raw pixels, not density-independent units.
     */
    private int mSunSize = 100;
    /**
     * Pull fraction; 1 means the full drag distance. The sky and town clamp its magnitude to 0..1,
     * while the sun damps values above 1.
     */
    private float mPercent = 0;
    /**
     * Rotation fraction: pull-driven while dragging, and swept 0..1 each second by mAnimation
     * while refreshing.
     */
    private float mRotate = 0;
    private boolean isRefreshing = false;
    private PullToRefreshView mParent;
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    //天空图高度与屏幕宽度的比例
    private static final float SKY_RATIO = 0.65f;
    //小镇图高度与屏幕宽度的比例
    private static final float TOWN_RATIO = 0.22f;

    private static final float SUN_FINAL_SCALE = .75f;
    private static final float TOWN_INITIAL_SCALE = 1.2f;
    private static final float TOWN_FINAL_SCALE = 1.3f;
    private static final float SKY_INITIAL_SCALE = 1.05f;
    private static final float SUN_INITIAL_ROTATE_GROWTH = 1.2f;
    private static final float SUN_FINAL_ROTATE_GROWTH = 1.5f;
    /**
     * Below this pull fraction, layers keep their initial scale. Above it, progress = (percent -
     * 0.5) / 0.5 runs from 0 to 1.
     */
    private static final float SCALE_START_PERCENT = 0.5f;
    private static final int ANIMATION_DURATION = 1000;

    private float mSkyTopOffset;
    private float mTownInitialTopOffset, mTownFinalTopOffset;
    private float mSunLeftOffset, mSunTopOffset;
    private int mSkyHeight, mTownHeight, mScreenWidth;
    /**
     * Vertical canvas shift applied in draw. It starts at minus the total drag distance, so the
     * header begins hidden above the view, and it accumulates every offsetTopAndBottom delta.
     */
    private int mTop;
    private float mSkyMoveOffset;
    private float mTownMoveOffset;

    public SunRefreshView(Context context, PullToRefreshView parent) {
        super(context, parent);

        // This must be assigned before initiateDimens, which reads the parent's total drag
        // distance.
        mParent = parent;

        mMatrix = new Matrix();

        // Order matters: createBitmaps scales to mScreenWidth and mSkyHeight, so the dimensions
        // must exist first.
        initiateDimens();
        createBitmaps();
        setupAnimations();
    }

    /**
     * 初始化尺寸
     */
    private void initiateDimens() {
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mSkyHeight = (int) (mScreenWidth * SKY_RATIO);
        // This lifts the sky by 38% of its height. With a 1080 px wide screen, mSkyHeight is 702
        // and the lift is about 266.8 px.
        mSkyTopOffset = mSkyHeight * 0.38f;
        mSkyMoveOffset = Utils.convertDpToPixel(getContext(), 15);

        mTownHeight = (int) (mScreenWidth * TOWN_RATIO);
        mTownInitialTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_INITIAL_SCALE;
        mTownFinalTopOffset = mParent.getTotalDragDistance() - mTownHeight * TOWN_FINAL_SCALE;
        mTownMoveOffset = Utils.convertDpToPixel(getContext(), 10);

        mSunLeftOffset = mScreenWidth * 0.3f;
        mSunTopOffset = mParent.getTotalDragDistance() * 0.1f;

        mTop = -mParent.getTotalDragDistance();
    }

    /**
     * 创建Bitmap
     */
    private void createBitmaps() {
        mSky = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sky);
        mSky = Bitmap.createScaledBitmap(mSky, mScreenWidth, mSkyHeight, true);

        mTown = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.buildings);
        // The town is scaled to the full screen width and 22% of that width in height, which
        // matches mTownHeight apart from rounding.
        mTown = Bitmap.createScaledBitmap(mTown, mScreenWidth, (int) (mScreenWidth * TOWN_RATIO), true);

        mSun = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sun);
        mSun = Bitmap.createScaledBitmap(mSun, mSunSize, mSunSize, true);
    }

    @Override
    public void setPercent(float percent, boolean invalidate) {
        // The pull fraction is always stored. Only when invalidate is true does the rotation
        // follow the same value, and only setRotate triggers a redraw.
        setPercent(percent);
        if (invalidate) {
            setRotate(percent);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // This is a relative delta, not an absolute position, so repeated calls add up.
        mTop += offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas c) {
        int saveCount = c.save();
        // Everything below is drawn shifted by mTop. restoreToCount undoes the shift so it does
        // not leak into the caller's canvas.
        c.translate(0, mTop);
        drawSky(c);
        drawSun(c);
        drawTown(c);
        c.restoreToCount(saveCount);
    }

    /**
     * 绘制天空图
     *
     * @param canvas
     */
    private void drawSky(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();
        // abs plus min keeps the fraction in 0..1, even for negative or overshooting pulls.
        final float percent = Math.min(1f, Math.abs(mPercent));

        float scale;
        if (percent - SCALE_START_PERCENT > 0) {
            float progress = (percent - SCALE_START_PERCENT) / SCALE_START_PERCENT;
            // The scale shrinks from 1.05 toward 1.0 as the pull completes. At percent 0.75,
            // progress is 0.5 and scale is 1.025.
            scale = SKY_INITIAL_SCALE - (SKY_INITIAL_SCALE - 1f) * progress;
        } else {
            scale = SKY_INITIAL_SCALE;
        }
        final int width = mScreenWidth;

        // The sky slides up as the pull grows. Subtracting half the extra scaled height keeps the
        // enlarged image vertically centred, and mSkyMoveOffset adds up to 15 dp of downward drift
        // at full pull.
        float topOffset = mParent.getTotalDragDistance() * (1 - percent) - mSkyTopOffset - mSkyHeight * (scale - 1f) / 2f + mSkyMoveOffset * percent;
        matrix.postScale(scale, scale);
        // The negative x shift splits the widened image evenly past both screen edges. At scale
        // 1.05 on 1080 px, it moves left by 27 px.
        matrix.postTranslate(-(width * scale - width) / 2f, topOffset);

        canvas.drawBitmap(mSky, matrix, null);
    }

    /**
     * 绘制小镇图
     *
     * @param canvas
     */
    private void drawTown(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();
        final float percent = Math.min(1f, Math.abs(mPercent));

        float topOffset;
        float scale;
        float moveOffset;
        if (percent - SCALE_START_PERCENT > 0) {
            float progress = (percent - SCALE_START_PERCENT) / SCALE_START_PERCENT;
            scale = TOWN_INITIAL_SCALE + (TOWN_FINAL_SCALE - TOWN_INITIAL_SCALE) * progress;
            // Since the final offset is smaller than the initial one by a tenth of mTownHeight,
            // this adds that tenth times progress. For a town height of 237, that is 23.7 px at
            // full pull.
            topOffset = mTownInitialTopOffset - (mTownFinalTopOffset - mTownInitialTopOffset) * progress;
            // Over the first half of the pull, the extra drift grows from 0 to 10 dp. Over the
            // second half, it shrinks back to 0.
            moveOffset = mTownMoveOffset * (1 - progress);
        } else {
            scale = TOWN_INITIAL_SCALE;
            topOffset = mTownInitialTopOffset;
            moveOffset = mTownMoveOffset * (percent / SCALE_START_PERCENT);
        }
        final int width = mScreenWidth;

        topOffset = mParent.getTotalDragDistance() * (1 - percent) + topOffset - mTownHeight * (scale - 1f) / 2f + moveOffset;
        matrix.postScale(scale, scale);
        matrix.postTranslate(-(width * scale - width) / 2f, topOffset);

        canvas.drawBitmap(mTown, matrix, null);
    }

    /**
     * 绘制太阳图片
     *
     * @param canvas
     */
    private void drawSun(Canvas canvas) {
        Matrix matrix = mMatrix;
        matrix.reset();

        float percent = mPercent;
        // damp the percent for pulls beyond 100%
        if (percent > 1f) {
            // Overshoot is reduced to a tenth: percent 2 becomes 1.1. There is no lower clamp,
            // unlike the sky and town.
            percent = (9f + percent) / 10f;
        }
        float rotateGrowth = SUN_INITIAL_ROTATE_GROWTH;
        //翻转
        int rotateFactor = isRefreshing ? -360 : 360;
        float halfSize = mSunSize / 2f;
        // Subtracting mTop cancels the canvas shift from draw, so the sun's height depends only on
        // the pull fraction.
        float sunTop = mSunTopOffset + mParent.getTotalDragDistance() / 2 * (1 - percent) - mTop;
        float pY;

        // scale the matrix for the sun.
        float scale;
        if (percent - SCALE_START_PERCENT > 0) {
            float progress = (percent - SCALE_START_PERCENT) / SCALE_START_PERCENT;
            rotateGrowth = SUN_INITIAL_ROTATE_GROWTH + (SUN_FINAL_ROTATE_GROWTH - SUN_INITIAL_ROTATE_GROWTH) * progress;
            // The sun shrinks linearly from 1 to 0.75 over the second half of the pull.
            scale = 1 - .25f * progress;
            float offset = halfSize * scale;
            float scaledTop = sunTop * (2f - scale);
            // The translate is applied after the scale in effect, so shifting left by halfSize -
            // offset keeps the sun's horizontal centre fixed. Multiplying by 2 - scale pushes the
            // top lower as the sun shrinks.
            matrix.preTranslate(mSunLeftOffset + halfSize - offset, scaledTop);
            matrix.preScale(scale, scale);
            // The pivot is the scaled sun's centre, so the later rotation spins it in place.
            pY = scaledTop + offset;
        } else {
            // translate the matrix for the sun.
            matrix.postTranslate(mSunLeftOffset, sunTop);
            pY = sunTop + halfSize;
        }
        float pX = mSunLeftOffset + halfSize;

        // rotate the matrix for the sun
        matrix.postRotate(rotateFactor * mRotate * (isRefreshing ? 1f : rotateGrowth), pX, pY);

        canvas.drawBitmap(mSun, matrix, null);
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
        invalidateSelf();
    }

    /**
     * This zeroes both fractions, and setRotate's invalidate redraws the header in its resting
     * pose.
     */
    public void resetOriginals() {
        setPercent(0);
        setRotate(0);
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The requested bottom is ignored: the height is always the sky bitmap height.
        super.setBounds(left, top, right, top + mSkyHeight);
    }


    //Animatable接口实现
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        // reset restarts the sweep from interpolated time 0, even if a previous run was cut off.
        mAnimation.reset();
        isRefreshing = true;
        // The animation runs on the parent view, which calls applyTransformation during its own
        // drawing.
        mParent.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        mParent.clearAnimation();
        // After clearing the animation, the flag is dropped before resetting, so the redraw uses
        // the pulling rotation rules again.
        isRefreshing = false;
        resetOriginals();
    }

    private void setupAnimations() {
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // With a linear interpolator, this sets the rotation to the elapsed fraction of
                // each one-second cycle.
                setRotate(interpolatedTime);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }


    //Drawable的抽象方法实现
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
