/*
 * A view that draws a full background ring, an arc of progress over max, and a title centred
 * inside the ring. onSizeChanged computes the geometry into the shared circle rect, and onDraw
 * reuses that rect on every frame. Progress changes only through animateProgressTo, whose
 * ValueAnimator stores the value, invalidates and notifies the listener on each frame. setMax and
 * setTitle only store their value and request a redraw.
 */
package com.landalin.wallpaperslib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Круговой прогресс: кольцо, дуга прогресса и заголовок в середине
 */
public class CircularProgressBar extends View {

    private static final int DURATION = 1500;
    private static final int BACKGROUND_COLOR = Color.parseColor("#DDDDDD");
    private static final int PROGRESS_COLOR = Color.parseColor("#3F51B5");
    private static final int TITLE_COLOR = Color.parseColor("#444444");

    private Paint backgroundPaint, progressPaint, titlePaint;
    private final RectF circle = new RectF();
    private int max = 100;
    private int progress;
    private String title = "";

    public interface ProgressAnimationListener {
        void onAnimationStart();
        void onAnimationProgress(int progress);
        void onAnimationFinish();
    }

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All constructors call this so the paints exist before onSizeChanged reads the stroke width.
     * Sizes are in dp: with density 2, the strokes are 12 px and the text is 40 px.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(6 * density);
        backgroundPaint.setColor(BACKGROUND_COLOR);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(20 * density);
        titlePaint.setColor(TITLE_COLOR);
    }

    public void setMax(int max) {
        // Max is not checked here; a zero or negative max makes onDraw draw no arc instead of
        // dividing by zero.
        this.max = max;
        invalidate();
    }

    /* text drawn in the middle */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    /* animates the arc from start to end and reports each step to the listener */
    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.setDuration(DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so this cast unboxes; each frame stores the
                // value, requests a redraw and then reports the value.
                progress = (int) animation.getAnimatedValue();
                invalidate();
                if (listener != null) listener.onAnimationProgress(progress);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onAnimationFinish();
            }
        });
        // Progress is set before start so that a redraw before the first update frame already
        // shows the start value.
        progress = start;
        anim.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // square in the middle, inside the padding and the stroke
        float stroke = progressPaint.getStrokeWidth() / 2;
        // This is the side of the largest square that fits inside the padding; for example,
        // 200x120 with 10 px padding on every side gives min(180, 100) = 100.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
        // Centres the square in the leftover space: left = 10 + (180 - 100) / 2 = 50, and top = 10
        // + 0 = 10.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // square; with a 12 px stroke the rect becomes 56,16 to 144,104.
        circle.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(circle, 0, 360, false, backgroundPaint);

        // Progress is clamped to 0..max before scaling: progress 25 of max 100 gives 90 degrees,
        // and progress 150 gives a full 360.
        float sweep = max > 0 ? 360f * Math.min(Math.max(progress, 0), max) / max : 0;
        // The angle -90 starts the arc at the top, and a positive sweep goes clockwise.
        canvas.drawArc(circle, -90, sweep, false, progressPaint);

        // centre the text vertically around the middle of the circle
        float y = circle.centerY() - (titlePaint.descent() + titlePaint.ascent()) / 2;
        // Ascent is negative, so with ascent -30 and descent 8 the baseline falls 11 px below the
        // centre.
        canvas.drawText(title, circle.centerX(), y, titlePaint);
    }
}
