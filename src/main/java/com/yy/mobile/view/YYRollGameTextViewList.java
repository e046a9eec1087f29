/*
 * A circular prize wheel view that gives each string of a list its own equal slice, with the text
 * laid along the slice's arc, and spins to a chosen slice. onMeasure makes the view square and
 * sets the circle bounds. onDraw places the slices from a start angle derived from the current
 * position, and drawText picks one or two lines and caches each slice as a closed pie path.
 * start() waits for a layout pass, then runs a RotateAnimation from the previous resting angle to
 * one computed from the answer position and the turn count, and reports its start and end to an
 * optional callback. A touch is turned back by the resting angle and matched against the cached
 * paths to report a slice index. Drawing, spinning and touch all do nothing until a non-empty list
 * is set and the turn count is non-zero.
 */
package com.yy.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

import com.yy.mobile.view.listener.YYRollGameOnAnimListener;
import com.yy.mobile.view.listener.YYRollGameOnRegionClickListener;

import java.util.HashMap;
import java.util.List;

public class YYRollGameTextViewList extends View {

    /**
     * Side of the square view, the smaller of measured width and height; also the basis of the
     * rotation pivot and the hit-test clip.
     */
    private int mWidth;
    /**
     * Circle diameter: mWidth less left and right padding. For example, 300 px with 10 px on each
     * side gives 280.
     */
    private int mDiameter;
    private int mTextSize = 12;
    private float mStartAngle;
    /**
     * Slice count, kept equal to the list size by setRollGameTextList; it only becomes non-zero
     * once a non-empty list is set.
     */
    private int mRollGameTextCount = 0;
    private List<String> mRollGameTextList;
    private Paint mTextPaint;
    private RectF mRange;
    private boolean isRolling = false;
    /**
     * Resting angle of the wheel after the last spin, in 0 to 360; it is where the next animation
     * starts and the angle that touches are turned back by.
     */
    private float fromDegress = 0;
    private float toDegress = 0;
    /**
     * Clip covering plus and minus mWidth around the origin, large enough to hold any slice path
     * when it is turned into a Region.
     */
    private Region mGlobalRegion;
    /**
     * Closed pie path of each slice keyed by list index, rebuilt on every draw and read by
     * onTouchEvent.
     */
    private HashMap<Integer, Path> mRollGameTextPath;
    private static final String TAG = "YYRollGameTextViewList";

    public YYRollGameTextViewList(Context context) {
        this(context, null);
    }

    public YYRollGameTextViewList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YYRollGameTextViewList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#4d0066"));
        // Text size is given in dp and converted here; 12 dp at density 2.625 gives 32 px.
        mTextPaint.setTextSize(YYRollGameTextViewList.dpToPx(context, mTextSize));
        mRollGameTextPath = new HashMap<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square, so a 300 x 400 measure becomes 300 x 300.
        mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mDiameter = mWidth - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(mWidth, mWidth);

        if (mRange == null) {
            // Circle bounds are offset by the left and top padding only; 10 px padding and a 280
            // px diameter give (10, 10, 290, 290).
            mRange = new RectF(getPaddingLeft(), getPaddingTop(),
                    mDiameter + getPaddingLeft(), mDiameter + getPaddingTop());
        } else {
            mRange.set(getPaddingLeft(), getPaddingTop(),
                    mDiameter + getPaddingLeft(), mDiameter + getPaddingTop());
        }
        if (mGlobalRegion == null) {
            mGlobalRegion = new Region(-mWidth, -mWidth, mWidth, mWidth);
        } else {
            mGlobalRegion.set(-mWidth, -mWidth, mWidth, mWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checkStartCondition()) {
            // Slot 0 is centred at the top, and the start angle moves back one slot per step of
            // mCurrentPosition. For example, 8 items and position 2 give -112.5 - 90 = -202.5.
            mStartAngle = -90 - 180f / mRollGameTextCount - mCurrentPosition * 360f / mRollGameTextCount;
            canvas.save();
            float tmpAngle = mStartAngle;
            // Eight items give 45 and seven give 51.43. checkStartCondition guarantees a non-zero
            // count here.
            float sweepAngle = 360f / mRollGameTextCount;
            // Each item gets one slice, walking clockwise from mStartAngle.
            for (int i = 0; i < mRollGameTextList.size(); i++) {
                drawText(canvas, tmpAngle, sweepAngle, mRollGameTextList.get(i), i);
                tmpAngle += sweepAngle;
            }
            canvas.restore();
        }


    }

    private void startRollGame() {
        // Asks for a layout pass and waits for it, so mWidth is known before the pivot is computed.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so each start() triggers at most one
                // spin.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (checkStartCondition()) {
                    // A spin that is already running turns this call into a no-op; the animation
                    // end listener clears the flag.
                    if (!isRolling) {
                        isRolling = true;
                        // Target angle is mRollCount full turns plus one slot per step from
                        // mAnswerPosition to the list end. For example, 8 items, answer 3 and 3
                        // turns give 5*45 + 1080 = 1305.
                        toDegress = (mRollGameTextCount - mAnswerPosition) * 360f / mRollGameTextCount + mRollCount * 360;
                        startRollGameRotateAnimation(fromDegress, toDegress);
                        // Because the animation fills after, the wheel rests at toDegress; keeping
                        // only the remainder lets the next spin start from there, so 1305 becomes
                        // 225.
                        fromDegress = toDegress % 360;
                    }
                }
            }
        });
        // Asks for a layout pass so that the listener above gets its callback.
        requestLayout();
    }

    private boolean checkStartCondition() {
        // The list and the count are set together, so a passing check also keeps the divisions by
        // mRollGameTextCount off zero; a mRollCount of 0 stops drawing, spinning and touches
        // alike.
        if (null == mRollGameTextList || mRollGameTextList.size() == 0 || mRollCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void startRollGameRotateAnimation(float fromDegress, float toDegress) {
        RotateAnimation rollGameRotateAnimation = getRollGameRotateAnimation(fromDegress, toDegress);
        startAnimation(rollGameRotateAnimation);
    }

    private RotateAnimation getRollGameRotateAnimation(float fromDegress, float toDegress) {
        // The pivot is the view centre in view coordinates.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegress, toDegress,
                mWidth / 2, mWidth / 2);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Duration scales with the degrees turned: 0 to 1305 at 500 ms per turn gives 1305 / 360 *
        // 500 = 1812 ms after the cast.
        rotateAnimation.setDuration((long) (((toDegress - fromDegress) / 360 * mTimeForPer)));
        rotateAnimation.setAnimationListener(rollGameAnimListener);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**
     * Forwards start and end to the optional callback; clearing isRolling on end is what lets the
     * next start() spin.
     */
    private Animation.AnimationListener rollGameAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (null != mAnimListener) {
                mAnimListener.onAnimStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isRolling = false;
            if (null != mAnimListener) {
                mAnimListener.onAnimEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void drawText(Canvas canvas, float startAngle, float sweepAngle, String text, int position) {
        // Text longer than mFirstLineTextCount is split into two lines; text of exactly that
        // length stays on one.
        if (text.length() > mFirstLineTextCount) {
            drawLineTwo(canvas, startAngle, sweepAngle, text, position);
        } else {
            drawLineOne(canvas, startAngle, sweepAngle, text, position);
        }
    }

    private void drawLineOne(Canvas canvas, float startAngle, float sweepAngle, String text, int position) {
        Path path = new Path();
        // The arc runs clockwise across this slice on the circle bounds; the text is laid along it
        // before the path is extended.
        path.addArc(mRange, startAngle, sweepAngle);
        int textWidth = measureTextView(text).width();
        int textHeight = measureTextView(text).height();
        // mDiameter * PI / count is the slice arc length. For example, 280 px and 8 items give
        // about 110 px, so the text starts 55 px minus half its width into the arc.
        float hOffset = (float) (mDiameter * Math.PI / mRollGameTextCount / 2 - (textWidth / 2));//a-w
        // A positive vOffset puts the baseline below the path, which on this clockwise arc is
        // toward the centre, so the text sits inside the rim.
        float vOffset = textHeight;
        canvas.drawTextOnPath(text, path, hOffset, vOffset, mTextPaint);
        // Drawing a line to the centre and closing turns the arc into a pie slice used only for
        // hit testing; the text was already drawn along the arc alone.
        path.lineTo(mWidth / 2, mWidth / 2);
        path.close();
        mRollGameTextPath.put(position, path);
    }


    private void drawLineTwo(Canvas canvas, float startAngle, float sweepAngle, String text, int position) {
        // With the default count of 4, ABCDEF splits into ABCD and EF.
        String textForWard = text.substring(0, mFirstLineTextCount);
        String textForBack = text.substring(mFirstLineTextCount, text.length());

        int textWidthForWard = measureTextView(textForWard).width();
        int textHeightForWard = measureTextView(textForWard).height();
        int textWidthForBack = measureTextView(textForBack).width();
        int textHeightForBack = measureTextView(textForBack).height();

        // Each line is centred on the slice arc by its own width.
        float h1Offset = (float) (mDiameter * Math.PI / mRollGameTextCount / 2 - (textWidthForWard / 2));//a-w
        float v1Offset = textHeightForWard;
        float h2Offset = (float) (mDiameter * Math.PI / mRollGameTextCount / 2 - (textWidthForBack / 2));//a-w
        // The second baseline sits below the first by the second line's height plus 4 px.
        float v2Offset = textHeightForWard + textHeightForBack + 4;

        Path path = new Path();
        path.addArc(mRange, startAngle, sweepAngle);
        canvas.drawTextOnPath(textForWard, path, h1Offset, v1Offset, mTextPaint);
        canvas.drawTextOnPath(textForBack, path, h2Offset, v2Offset, mTextPaint);
        path.lineTo(mWidth / 2, mWidth / 2);
        path.close();
        mRollGameTextPath.put(position, path);
    }

    private Rect measureTextView(String text) {
        Rect bounds = new Rect();
        // getTextBounds gives the tight ink bounds, so width and height depend on the glyphs and
        // not only on the character count.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values.
        return (int) (dpValue * scale + 0.5f);
    }

    private static HashMap<Integer, Object> pushMapForWard(HashMap<Integer, Object> oldMap, int forWardPosition) {
        HashMap<Integer, Object> newMap = new HashMap<>();
        int oldMapSize = oldMap.size();
        for (int i = 0; i < oldMapSize; i++) {
            if (i + forWardPosition < oldMapSize) {
                newMap.put(i, oldMap.get(forWardPosition + i));
            } else {
                newMap.put(i, oldMap.get(forWardPosition + i - oldMapSize));
            }
        }
        for (int j = 0; j < oldMapSize; j++) {
            Log.e("TAG", "j:" + j + "-old:" + oldMap.get(j));
            Log.e("TAG", "j:" + j + "-new:" + newMap.get(j));
        }
        return oldMap;
    }

    /**
     * Slice index centred at the top when the wheel is not spinning; onDraw shifts the start angle
     * by it.
     */
    private int mCurrentPosition = 0;

    /**
     * Answer index relative to mCurrentPosition, as stored by setAnswerPosition.
     */
    private int mAnswerPosition = 0;

    /**
     * 转动一圈所用的时间
     */
    private int mTimeForPer = 500;

    /**
     * 转动的圈数
     */
    private int mRollCount = 3;

    /**
     * 第一行文字的个数
     */
    private int mFirstLineTextCount = 4;

    /**
     * 是否可以点击
     */
    private boolean isEdit = true;

    private YYRollGameOnAnimListener mAnimListener;
    private YYRollGameOnRegionClickListener mRegionClickListener;

    public void setOnAnimListener(YYRollGameOnAnimListener listener) {
        mAnimListener = listener;
    }

    public void setOnRegionClickListener(YYRollGameOnRegionClickListener listener) {
        mRegionClickListener = listener;
    }

    /**
     * Reads mCurrentPosition at call time, so setCurrentPosition must come first; a current
     * position of 2 and an answer of 5 store 3.
     */
    public void setAnswerPosition(int position) {
        mAnswerPosition = position - mCurrentPosition;
    }

    public void setTimeForPer(int time) {
        mTimeForPer = time;
    }

    /**
     * A count of 0 makes checkStartCondition fail, which stops drawing, spinning and touch
     * handling.
     */
    public void setRollCount(int rollCount) {
        mRollCount = rollCount;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        // Redraws so the slices move to the new position.
        invalidate();
    }

    public void setFirstLineTextCount(int lineTextCount) {
        mFirstLineTextCount = lineTextCount;
    }

    public void setRollGameTextList(List<String> textList) {
        // Null or empty input is ignored, and the previous list stays.
        if (null == textList || textList.size() <= 0) {
            return;
        }
        mRollGameTextList = textList;
        mRollGameTextCount = textList.size();
        invalidate();
    }

    /**
     * When false, ACTION_DOWN no longer reports slice clicks.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (checkStartCondition() && isEdit) {
                    // The wheel is drawn turned by the last spin's final angle, which fromDegress
                    // holds, so the touch is turned back to meet the unturned cached paths.
                    float[] point = {event.getX(), event.getY()};
                    Matrix unturn = new Matrix();
                    unturn.setRotate(-fromDegress, mWidth / 2, mWidth / 2);
                    unturn.mapPoints(point);
                    int x = (int) point[0];//获取触摸点的横坐标
                    int y = (int) point[1];//获取触摸点的纵坐标
                    // Paths are looked up by index from 0 up to the map size, and the first slice
                    // that contains the point wins.
                    for(int i=0;i<mRollGameTextPath.size();i++){
                        Path path = mRollGameTextPath.get(i);
                        Region region = new Region();
                        // Region.setPath fills the closed slice clipped to mGlobalRegion, turning
                        // the path into an area that can be tested.
                        region.setPath(path, mGlobalRegion);
                        if (region.contains(x, y)) {
                            if(null != mRegionClickListener){
                                mRegionClickListener.onRegionClick(i);
                            }
                            break;
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void start() {
        startRollGame();
    }

    /**
     * The new size only applies at the next draw, as nothing here invalidates the view.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(YYRollGameTextViewList.dpToPx(getContext(), mTextSize));
    }
}
