/*
 * Drives the picture-adjust screen opened from the share screen. Sliders change the shown bitmap,
 * reset restores it, share and set-wallpaper use the adjusted picture, and the card mode's wish
 * overlay is coloured, sized, dragged, zoomed and rotated by touch. Pixels are judged by
 * colour-channel comparisons at fixed points, and touches are built by hand as multi-pointer
 * MotionEvents.
 */
package com.landalin.wallpaperslib.ui;

import static android.graphics.Color.blue;
import static android.graphics.Color.green;
import static android.graphics.Color.red;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.utils.MyZoomedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {

    @Before
    public void setUp() {
        AndroidHost.start();
        // Storage permission is granted up front; the permission test denies it itself.
        ShareActivityNewTest.grant();
    }

    private static AdjustActivity open(int button) {
        // Opens the share screen at position 0 and clicks the given button. AdjustActivity is then
        // built from the intent it started, so the adjust screen gets the same extras it would on
        // a device.
        ShareActivityNew share = ShareActivityNewTest.open(0);
        share.findViewById(button).performClick();
        Intent intent = shadowOf(share).getNextStartedActivity();
        AdjustActivity activity = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        AndroidHost.settle();
        return activity;
    }

    private static Bitmap shown(AdjustActivity a) {
        return ((BitmapDrawable) a.photo.getDrawable()).getBitmap();
    }

    private static void slide(AdjustActivity a, int seekBar, int progress) {
        ((SeekBar) a.findViewById(seekBar)).setProgress(progress);
    }

    private static Bitmap shared(AdjustActivity a) throws Exception {
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does; the picture
        // is read back from its stream URI.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri));
    }

    private static void assertGrey(int pixel) {
        // The channels may differ by up to 2 and still count as grey.
        assertEquals(red(pixel), green(pixel), 2);
        assertEquals(green(pixel), blue(pixel), 2);
    }

    @Test
    public void slidersChangeThePictureAndResetRestoresIt() {
        AdjustActivity a = open(R.id.adjustButton);
        Bitmap original = shown(a);
        // Pixel (45, 0) on the top edge is the sample point; the next checks rely on it being
        // bluer than it is red.
        int top = original.getPixel(45, 0);
        slide(a, R.id.saturationSeekBar, 0);
        assertGrey(shown(a).getPixel(45, 0));
        slide(a, R.id.saturationSeekBar, 100);
        slide(a, R.id.hueSeekBar, 180);
        int turned = shown(a).getPixel(45, 0);
        // A hue turn of 180 flips this pixel from more blue than red to more red than blue.
        assertTrue(blue(top) > red(top) && red(turned) > blue(turned));
        slide(a, R.id.hueSeekBar, 0);
        // Hue is set back to 0 first, so only the blur acts on the pixel read next.
        slide(a, R.id.blurSeekBar, 250);
        int blurred = shown(a).getPixel(45, 0);
        // The blur raises red and lowers blue at the sample point.
        assertTrue(red(blurred) > red(top) && blue(blurred) < blue(top));
        a.resetButton.performClick();
        // sameAs compares every pixel, so reset must restore the exact original bitmap, not an
        // approximation.
        assertTrue(original.sameAs(shown(a)));
    }

    @Test
    public void setAndShareUseTheAdjustedPicture() throws Exception {
        AdjustActivity a = open(R.id.adjustButton);
        slide(a, R.id.saturationSeekBar, 0);
        a.shareButton.performClick();
        assertGrey(shared(a).getPixel(45, 0));
        a.setButton.performClick();
        // Confirms the set-wallpaper dialog. The two seconds let the work behind it finish before
        // the second dialog's ok is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // The home-screen wallpaper stored by the WallpaperManager shadow must also be the grey
        // picture.
        Bitmap home = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertGrey(home.getPixel(home.getWidth() / 2, 0));
    }

    @Test
    public void cardSendsTheWallpaperWithTheChosenWishColourAndSize() throws Exception {
        AdjustActivity a = open(R.id.cardButton);
        assertEquals(View.VISIBLE, a.wishView.getVisibility());
        assertNotNull(a.wishView.getDrawable());
        // Clearing the drawable means the later not-null check proves that tapping a wish sets
        // one.
        a.wishView.setImageDrawable(null);
        RecyclerView wishes = a.findViewById(R.id.wishesSelector);
        wishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wishView).performClick();
        AndroidHost.settle();
        assertNotNull(a.wishView.getDrawable());
        RecyclerView colours = a.findViewById(R.id.colorSelector);
        // The seventh colour in the selector is blue and is applied with SRC_ATOP, so it tints
        // only the wish's own pixels.
        colours.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.colorView).performClick();
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), a.wishView.getColorFilter());
        // Size progress maps straight to width in pixels: 300 gives a 300-px-wide wish.
        slide(a, R.id.sizeSeekBar, 300);
        AndroidHost.settle();
        assertEquals(300, a.wishView.getWidth());
        a.sendButton.performClick();
        Bitmap card = shared(a);
        int[] at = new int[2];
        a.wishView.getLocationOnScreen(at);
        // Offsetting by 150 from the wish's screen location samples the middle of the 300-px wish
        // on the card; it must be strongly blue.
        int wish = card.getPixel(at[0] + 150, at[1] + 150);
        assertTrue(blue(wish) > 200 && red(wish) < 60 && green(wish) < 60);
    }

    @Test
    public void cardSentOnceThePermissionIsGrantedKeepsTheWish() throws Exception {
        AdjustActivity a = open(R.id.cardButton);
        // With storage permission denied, send first asks for it instead of sharing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        a.wishView.setColorFilter(Color.BLUE);
        a.sendButton.performClick();
        ShareActivityNewTest.ok();
        ShareActivityNewTest.grant();
        // Request code 7 with a grant answers the permission request, which must then send the
        // card with the blue wish still drawn.
        a.onRequestPermissionsResult(7, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        int[] at = new int[2];
        a.wishView.getLocationOnScreen(at);
        int wish = shared(a).getPixel(at[0] + 250, at[1] + 250);
        assertTrue(blue(wish) > 200 && red(wish) < 60 && green(wish) < 60);
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x, y pairs, one per pointer; pointer ids run 0, 1 and so on in the same order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer properties and coordinates go in as given; all other fields are zero or one,
        // with precision 1.
        return MotionEvent.obtain(0, 0, action, n, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void wishIsDraggedZoomedAndRotatedByTouch() {
        MyZoomedView wish = open(R.id.cardButton).wishView;
        float x = wish.getX(), y = wish.getY();
        int width = wish.getWidth();
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        AndroidHost.settle();
        // A one-finger drag of (50, 30) moves the view by the same amount, within 1 px.
        assertEquals(x + 50, wish.getX(), 1);
        assertEquals(y + 30, wish.getY(), 1);

        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer-index shift marks pointer 1 as the finger going down.
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 200, 0));
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 400, 0));
        // The second finger turns from the x axis to the y axis and moves further out. The test
        // expects a rotation near 81 degrees and exactly twice the width.
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 800));
        AndroidHost.settle();
        assertEquals(81, wish.getRotation(), 1);
        assertEquals(2 * width, wish.getLayoutParams().width);
    }

    @Test
    public void pinchingInAgainStopsAtTheSmallestWishSize() {
        MyZoomedView wish = open(R.id.cardButton).wishView;
        int width = wish.getWidth();
        // Each pinch brings the fingers from 900 px apart to 400. Two pinches would shrink the
        // wish past the floor, so the width stops at 0.3 of where it began.
        for (int pinch = 0; pinch < 2; pinch++) {
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 900, 0));
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 800, 0));
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 400, 0));
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 400, 0));
            wish.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
            AndroidHost.settle();
        }
        assertEquals(0.3 * width, wish.getWidth(), 1);
    }

    /** A move of the second finger alone (pointer id 1), once the first is lifted. */
    private static MotionEvent secondMoves(float x, float y) {
        // Id 1 matches the second finger of the earlier two-pointer events, so the view must
        // follow a pointer that is not id 0.
        MotionEvent.PointerProperties id = new MotionEvent.PointerProperties();
        id.id = 1;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = x;
        at.y = y;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{id}, new MotionEvent.PointerCoords[]{at}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void wishIsStillDraggedByTheSecondFingerWhenTheFirstIsLifted() {
        MyZoomedView wish = open(R.id.cardButton).wishView;
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 200, 0));
        // With no index shift, pointer-up refers to index 0, so the first finger lifts.
        wish.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 200, 0));
        // The first single-finger move sets where the drag starts; the position is read only after
        // it.
        wish.dispatchTouchEvent(secondMoves(200, 0));
        AndroidHost.settle();
        float x = wish.getX(), y = wish.getY();
        wish.dispatchTouchEvent(secondMoves(240, 30));
        AndroidHost.settle();
        // Moving the second finger by (40, 30) moves the view by the same amount.
        assertEquals(x + 40, wish.getX(), 1);
        assertEquals(y + 30, wish.getY(), 1);
    }
}
