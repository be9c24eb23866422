/*
 * Caps a RecyclerView's height at a pixel limit taken from the maxHeight XML attribute or from
 * setMaxHeight, by rewriting the height spec on every measure pass.
 */
package reels.movie.video.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import reels.movie.video.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Starts at 0, meaning no cap; the attribute may also give the negative MATCH_PARENT or
     * WRAP_CONTENT constants, which likewise leave the height uncapped.
     */
    public int maxHeight;

    /**
     * Reads no attributes, so no cap applies until setMaxHeight is called.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);

    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        array.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive max height caps the measured height; otherwise measure normally.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setMaxHeight(int max) {
        maxHeight =  max;
        // Forces a new measure pass so the changed cap takes effect.
        requestLayout();
    }
}
