// Stand-in for com.hedgehog.ratingbar.RatingBar (not served): a row of five stars drawn by the
// view itself. Tapping or dragging over it sets how many stars are lit, and each change is
// reported to the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five fixed-colour path stars and reads no XML attributes, where the library lays out star
 * drawables whose count, images and size come from its attributes.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int STAR_ON_COLOR = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int STAR_OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int rating;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: stars of 32dp side by side, 8dp apart
        float density = getResources().getDisplayMetrics().density;
        int starSize = Math.round(32 * density);
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * Math.round(8 * density)
                + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = cellWidth();
        float size = Math.min(cellWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float centerX = getPaddingLeft() + cellWidth * i + cellWidth / 2f;
            buildStar(centerX, centerY, size / 2f);
            paint.setColor(i < rating ? STAR_ON_COLOR : STAR_OFF_COLOR);
            canvas.drawPath(starPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRatingFromX(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setRatingFromX(event.getX());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // the star under x and all before it are lit
    private void setRatingFromX(float x) {
        float cellWidth = cellWidth();
        // Whole stars only: with a 200px width and no padding each cell is 40px, so x=90 gives
        // ceil(2.25)=3 lit stars; the library can also report half stars.
        int newRating = cellWidth <= 0 ? 0 : (int) Math.ceil((x - getPaddingLeft()) / cellWidth);
        newRating = Math.max(0, Math.min(STAR_COUNT, newRating));
        if (newRating != rating) {
            rating = newRating;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    // a five-pointed star around (cx, cy) with outer radius r
    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float radius = i % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
