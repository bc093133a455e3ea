/*
 * Image view that the user can drag with one finger, pinch to resize and twist to rotate. Every
 * touch event goes first to a ScaleGestureDetector and to a RotationGestureDetector, which calls
 * back OnRotation. The drag switch only runs for single-finger events or a pointer-up. Pinching
 * rewrites the layout size through updateScaleFactor, while scaleFactor keeps the running total
 * zoom within 0.3 to 3.
 */
package com.landalin.wallpaperslib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;

public class MyZoomedView extends AppCompatImageView implements RotationGestureDetector.OnRotationGestureListener{

    private ScaleGestureDetector scaleGestureDetector;
    private float scaleFactor = 1.0f;
    GestureDetector gestureDetector;

    private RotationGestureDetector mRotationDetector;

    /**
     * Id of the finger that drives the drag, or INVALID_POINTER_ID when none does.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    float mLastTouchX;
    float mLastTouchY;
    /**
     * Offset from the raw touch point to the view's position, taken on ACTION_DOWN. Adding it to
     * later raw coordinates keeps the same point of the view under the finger.
     */
    float xCoOrdinate;
    float yCoOrdinate;


    public int selectedObjectId = -1;

    public MyZoomedView(Context context) {
        super(context);

        init(context);
    }


    public MyZoomedView(Context context, AttributeSet attrs) {
        super(context,attrs);

        Log.e("myapp.EditorView.2= ","true");
        init(context);
    }


    public MyZoomedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.i("EditorView.3= ","true");
        init(context);
    }


    private void init(Context context) {

        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());

        mRotationDetector = new RotationGestureDetector(this);

    }



    /**
     * Divides by the display density, e.g. 300 px at density 2.0 gives 150 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both detectors see every event, including those during a drag, so their own pointer
        // tracking stays current.
        scaleGestureDetector.onTouchEvent(ev);

        mRotationDetector.onTouchEvent(ev);

        // With two or more fingers down, the event is consumed here and the drag cases don't run.
        // ACTION_POINTER_UP is let through so the drag can pass to the remaining finger.
        if( ev.getPointerCount() > 1 && ev.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
            return true;
        }

        final int action = ev.getActionMasked();
        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
                // Save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);

                // Raw screen coordinates are used because the event's getX is relative to the
                // view, which itself moves during the drag.
                xCoOrdinate = getX() - ev.getRawX();
                yCoOrdinate = getY() - ev.getRawY();

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                if(pointerIndex >= 0) {
                    final float x = MotionEventCompat.getX(ev, pointerIndex);
                    final float y = MotionEventCompat.getY(ev, pointerIndex);

                    // Calculate the distance moved
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    Log.e("MotionEvent.dx= ", Float.toString(dx));
                    Log.e("MotionEvent.dy= ", Float.toString(dy));

                    // Positions the view by a zero-length animation at the raw touch point plus
                    // the saved offset; dx and dy are only logged.
                    animate().x(ev.getRawX() + xCoOrdinate).y(ev.getRawY() + yCoOrdinate).setDuration(0).start();

                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:  //when multiple finger touch in screen
            {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Multiplies the current laid-out size by the incremental factor, e.g. a 200x100 view with
     * factor 1.5 becomes 300x150. The int cast drops fractions, and getLayoutParams needs the view
     * to be attached to a parent.
     */
    public void updateScaleFactor(float scaleFactor) {

        ViewGroup.LayoutParams params = getLayoutParams( );
        //Change the width
        params.width = (int) (getWidth() * scaleFactor);
        //Change the height
        params.height = (int) (getHeight() * scaleFactor);

        setLayoutParams(params);


        Log.e("width=", Integer.toString(params.height));
    }


    @Override
    public boolean OnRotation(RotationGestureDetector rotationDetector) {

        Log.e("absAngle= ", Float.toString(rotationDetector.getAbsoluteAngle()));
        Log.e("getRotation= ", Float.toString(getRotation()));

        // The detector's angle is the old line direction minus the new one, so subtracting it
        // turns the view with the fingers, damped to 0.9. A turn from 10 to 30 degrees gives -20,
        // and rotation grows by 18.
        setRotation(getRotation() - rotationDetector.getAbsoluteAngle()*0.9f);
        return false;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            float factor = scaleGestureDetector.getScaleFactor();


            Log.e("sf= ", Float.toString(factor));

            // Don't let the object get too small or too large: its total scale stays within 0.3 to 3.
            factor = Math.max(0.3f, Math.min(scaleFactor * factor, 3.0f)) / scaleFactor;
            scaleFactor *= factor;

            updateScaleFactor(factor);
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float x = e.getX();
            float y = e.getY();

            Log.e("doubleTapped= ", "TRUE");
            return true;
        }
    }


}
