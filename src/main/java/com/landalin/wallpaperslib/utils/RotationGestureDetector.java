/*
 * Tracks a two-finger twist and reports, on each move, how far the line between the two fingers
 * turned since the previous move. The first finger's position and id are stored on ACTION_DOWN,
 * and the second's on ACTION_POINTER_DOWN. Each ACTION_MOVE with both ids set computes the line
 * angle, stores the signed change in absAngle and the wrapped delta in mAngle, and calls the
 * listener. It then makes the new positions the reference for the next move. The first move after
 * either finger lands reports zero and only refreshes the reference positions.
 */
package com.landalin.wallpaperslib.utils;

import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final int INVALID_POINTER_ID = -1;
    private float fX, fY, sX, sY;
    private int ptrID1, ptrID2;
    private float mAngle;
    /**
     * Java's % keeps the dividend's sign, so 370 becomes 10 and -30 stays -30; results lie
     * strictly between -360 and 360.
     */
    float ClipAngleTo0_360(float angle) {
        return angle % 360;
    }
    private OnRotationGestureListener mListener;


    public interface OnRotationGestureListener {

        boolean OnRotation(RotationGestureDetector rotationDetector);


    }
    public float getAngle() {
        return mAngle;
    }
    public RotationGestureDetector(OnRotationGestureListener listener){
        mListener = listener;
        ptrID1 = INVALID_POINTER_ID;
        ptrID2 = INVALID_POINTER_ID;
    }
    private boolean firstTouch;
    public boolean onTouchEvent(MotionEvent event){
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sX = event.getX();
                sY = event.getY();
                ptrID1 = event.getPointerId(0);
                mAngle = 0;
                firstTouch = true;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                fX = event.getX();
                fY = event.getY();

                focalX = getMidpoint(fX, sX);
                focalY = getMidpoint(fY, sY);


                ptrID2 = event.getPointerId(event.getActionIndex());
                mAngle = 0;
                firstTouch = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless both ids are set; after one finger lifts, ptrID2 is
                // invalid until another finger lands.
                if (ptrID1 != INVALID_POINTER_ID  && ptrID2 != INVALID_POINTER_ID) {
                    float nfX, nfY, nsX, nsY;

                    nsX = event.getX(event.findPointerIndex(ptrID1));
                    nsY = event.getY(event.findPointerIndex(ptrID1));
                    nfX = event.getX(event.findPointerIndex(ptrID2));
                    nfY = event.getY(event.findPointerIndex(ptrID2));

                    //CACULATE ROTATING ANGLE
                    if(firstTouch)
                    {
                        mAngle = 0;
                        firstTouch = false;
                    }
                    else
                    mAngle = angleBetweenLines(fX, fY, sX, sY, nfX, nfY, nsX, nsY);



                    if (mListener != null) {
                        mListener.OnRotation(this);
                    }


                    fX = nfX;
                    fY = nfY;
                    sX = nsX;
                    sY = nsY;

                }
                break;

            case MotionEvent.ACTION_UP:
                ptrID1 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the first finger lifts, the second takes over its id, so a later new finger
                // pairs with the one still down.
                if (event.getPointerId(event.getActionIndex()) == ptrID1) ptrID1 = ptrID2;
                ptrID2 = INVALID_POINTER_ID;
                break;

        }
        return true;
    }
    /**
     * Returns the shorter signed turn, in the range -180 to 180: angle1 170 and angle2 -170 give
     * 340, which wraps to -20.
     */
    float findAngleDelta(float angle1, float angle2)
    {

        angle1 = ClipAngleTo0_360(angle1);
        angle2 = ClipAngleTo0_360(angle2);
        float delta = angle1 - angle2;

        if (delta < -180) {
            delta += 360;
        }

        else if (delta > 180) {
            delta-=360;
        }

        return delta;
    }


    float absAngle;

    public float getAbsoluteAngle() {
        return absAngle;
    }

    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY)
    {
        // atan2 of the y difference over the x difference gives the line's direction in radians
        // from -pi to pi, with screen y pointing down.
        float angle1 = (float) Math.atan2( (fY - sY), (fX - sX) );
        float angle2 = (float) Math.atan2( (nfY - nsY), (nfX - nsX) );

        // Old minus new, wrapped into -180 to 180: 170 degrees to -170 degrees gives 340, which
        // becomes -20.
        float angle = ((float)Math.toDegrees(angle1 - angle2)) % 360;
        absAngle = angle;
        if (absAngle < -180.f) absAngle += 360.0f;
        if (absAngle > 180.f) absAngle -= 360.0f;

        return findAngleDelta((float) Math.toDegrees(angle1), (float) Math.toDegrees(angle2));
    }

    private float getMidpoint(float a, float b) {
        return (a + b) / 2;
    }

    private float focalX;
    private float focalY;
}
