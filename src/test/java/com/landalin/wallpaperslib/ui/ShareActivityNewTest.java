/*
 * Tests the photo pager ShareActivityNew under Robolectric: which posts it lists offline and when
 * connected to the Firebase Realtime Database, likes and how they persist, setting a wallpaper,
 * handing the image to the system, the storage-permission flow and sharing. Helpers open the
 * activity on a photo index, seed the database with a connected flag and three posts, read a
 * stored number back through a one-shot listener, and swipe the pager. Offline, the tests expect
 * 210 bundled images, newest first. Likes are kept in the shared preferences file under the image
 * name, and the offline count under the name without its extension.
 */
package com.landalin.wallpaperslib.ui;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityNewTest {

    /**
     * The app's own store link, expected at the end of the shared text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.landalin.dogswallpapers";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.start();
        prefs = AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    static ShareActivityNew open(int index) {
        Intent intent = new Intent(AndroidHost.context(), ShareActivityNew.class)
                .putExtra("photo_index", index).putExtra("no_favorites", true);
        ShareActivityNew activity = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        AndroidHost.settle();
        return activity;
    }

    static void grant() {
        // Granting storage up front lets the set and share buttons skip the permission dialog
        // tested further down.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    static DatabaseReference database() {
        return FirebaseDatabase.getInstance(AndroidHost.context().getString(R.string.firebase_link)).getReference();
    }

    static void connectWithPosts() {
        // The tests use this value as the switch between the bundled list and the database posts,
        // so it is set before the posts are written.
        database().child(".info/connected").setValue(true);
        for (int i = 1; i <= 3; i++) {
            Post post = new Post();
            post.uid = "u" + i;
            post.name = "d" + i + ".jpg";
            // Post i gets position i−1 and 10·i likes, so u3 has position 2 and 30 likes and is
            // shown on page 0, as the connected tests expect.
            post.position = i - 1;
            post.likes = 10 * i;
            database().child("posts").child(post.uid).setValue(post);
        }
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener hand back its value, since it can
        // capture only effectively final locals; it stays null if no data arrives before settle
        // returns.
        Object[] value = {null};
        database().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            // Reading as Long makes the result equal to the 31L and 30L literals in the like test.
            public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(Long.class); }
            public void onCancelled(DatabaseError error) { }
        });
        AndroidHost.settle();
        return value[0];
    }

    private static String text(ShareActivityNew a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int heart(ShareActivityNew a) {
        // The heart is identified by the resource id its drawable was created from, which is
        // compared with the pink and white heart ids.
        return shadowOf(a.likeButton.getDrawable()).getCreatedFromResId();
    }

    private static void swipe(ShareActivityNew a, int page) {
        a.viewPager.setCurrentItem(page);
        AndroidHost.settle();
    }

    @Test
    public void offlineListsAllNewestFirstAndSwipingShowsThePageAndAnInterstitialOnTheSeventhTurn() {
        // Page 7 of the newest-first list is d203.jpg (d210.jpg is page 0), so the seeded flag and
        // count of 4 must appear there as a pink heart and "4"; page 8, d202.jpg, has no flag and
        // shows white.
        prefs.edit().putBoolean("d203.jpg", true).putInt("d203", 4).commit();
        ShareActivityNew a = open(0);
        assertEquals(210, a.viewPager.getAdapter().getCount());
        assertEquals("d210.jpg", a.postsList.get(0).name);
        // No "ad_loaded" key is written during the first six turns; the seventh is the first to
        // write it, and it is false.
        for (int page = 1; page <= 6; page++) swipe(a, page);
        assertFalse(prefs.contains("ad_loaded"));
        swipe(a, 7);
        assertFalse(prefs.getBoolean("ad_loaded", true));
        // Offline posts show one less than their file number as position (d203 shows 202) and "0"
        // as uid.
        assertEquals("202", text(a, R.id.posView));
        assertEquals("0", text(a, R.id.uidView));
        assertEquals("4", text(a, R.id.likeCountView));
        assertEquals(R.drawable.ic_heart_pink_64, heart(a));
        swipe(a, 8);
        assertEquals(R.drawable.ic_heart_white_64, heart(a));
    }

    @Test
    public void backShowsAnInterstitialAndCloses() {
        ShareActivityNew a = open(0);
        a.onBackPressed();
        AndroidHost.settle();
        assertFalse(prefs.getBoolean("ad_loaded", true));
        assertTrue(a.isFinishing());
        ShareActivityNew b = open(0);
        // Both the system back and the on-screen back button must finish the activity.
        b.backButton.performClick();
        AndroidHost.settle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void connectedShowsTheDatabasePosts() {
        connectWithPosts();
        ShareActivityNew a = open(0);
        // Connected, the pager holds the three database posts in place of the 210 bundled images.
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals("30", text(a, R.id.likeCountView));
        swipe(a, 1);
        assertEquals("u2", text(a, R.id.uidView));
        assertEquals("1", text(a, R.id.posView));
        assertEquals("20", text(a, R.id.likeCountView));
    }

    @Test
    public void connectingAfterOfflineShowsTheDatabasePostsAndAClosedPageListensNoMore() {
        // Built without the no_favorites extra, and the controller is kept so the activity can be
        // paused, stopped and destroyed later.
        ActivityController<ShareActivityNew> page = Robolectric.buildActivity(ShareActivityNew.class,
                new Intent(AndroidHost.context(), ShareActivityNew.class).putExtra("photo_index", 0)).setup();
        ShareActivityNew a = page.get();
        AndroidHost.settle();
        // Connecting after the page has opened offline must swap the pager to the database posts
        // with u3 on page 0.
        connectWithPosts();
        AndroidHost.settle();
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals("u3", text(a, R.id.uidView));
        Object adapter = a.viewPager.getAdapter();
        // After destruction, flipping the connected flag must not rebuild the pager, which shows
        // that nothing still listens to the database for a closed page.
        page.pause().stop().destroy();
        database().child(".info/connected").setValue(false);
        AndroidHost.settle();
        assertSame(adapter, a.viewPager.getAdapter());
    }

    @Test
    public void theOpenedPageShowsItsOwnPositionUidAndHeart() {
        connectWithPosts();
        // Only d1.jpg is liked, while page 0 shows u3 with d3.jpg, so its heart must stay white.
        prefs.edit().putBoolean("d1.jpg", true).commit();
        ShareActivityNew a = open(0);
        assertEquals("2", text(a, R.id.posView));
        assertEquals("u3", text(a, R.id.uidView));
        assertEquals(R.drawable.ic_heart_white_64, heart(a));
    }

    @Test
    public void offlineLikeAndUnlikeFlipTheHeartCountAndPreference() {
        ShareActivityNew a = open(0);
        // Offline page 0 is d210.jpg: one click sets its flag and a count of 1, and a second click
        // returns both.
        a.likeButton.performClick();
        assertEquals(R.drawable.ic_heart_pink_64, heart(a));
        assertEquals("1", text(a, R.id.likeCountView));
        assertTrue(prefs.getBoolean("d210.jpg", false));
        a.likeButton.performClick();
        assertEquals(R.drawable.ic_heart_white_64, heart(a));
        assertEquals("0", text(a, R.id.likeCountView));
        assertFalse(prefs.getBoolean("d210.jpg", true));
    }

    @Test
    public void offlineLikeCountIsThereOnTheNextOpening() {
        // Page 5 is liked on one opening, and a fresh opening of the same page must still show the
        // pink heart and count 1.
        open(5).likeButton.performClick();
        ShareActivityNew a = open(5);
        assertEquals(R.drawable.ic_heart_pink_64, heart(a));
        assertEquals("1", text(a, R.id.likeCountView));
    }

    @Test
    public void connectedLikeAndUnlikeChangeTheDatabase() {
        connectWithPosts();
        ShareActivityNew a = open(0);
        // Connected, a like raises u3's stored likes from 30 to 31 and sets the d3.jpg flag;
        // unliking brings the count back to 30 and the flag to false.
        a.likeButton.performClick();
        AndroidHost.settle();
        assertEquals(31L, read("posts/u3/likes"));
        assertEquals("31", text(a, R.id.likeCountView));
        assertEquals(R.drawable.ic_heart_pink_64, heart(a));
        assertTrue(prefs.getBoolean("d3.jpg", false));
        a.likeButton.performClick();
        AndroidHost.settle();
        assertEquals(30L, read("posts/u3/likes"));
        assertFalse(prefs.getBoolean("d3.jpg", true));
    }

    /**
     * Returns the latest dialog after Set: the screen chooser when storage is granted, the
     * permission dialog otherwise.
     */
    private static Dialog tapSet(ShareActivityNew a) {
        a.setButton.performClick();
        AndroidHost.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void setHomeLockOrBothThroughThePreparingDialogIntoTheWallpaperManager() {
        grant();
        ShareActivityNew a = open(0);
        WallpaperManager wm = WallpaperManager.getInstance(a);
        Bitmap[] home = new Bitmap[3], lock = new Bitmap[3];
        // The results below show the first three buttons set the home screen, the lock screen and
        // both.
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
        for (int i = 0; i < 3; i++) {
            tapSet(a).findViewById(buttons[i]).performClick();
            View ok = ShadowDialog.getLatestDialog().findViewById(R.id.okButton);
            // OK stays invisible until two seconds of main-looper time have passed, so the test
            // advances the clock before pressing it.
            assertEquals(View.INVISIBLE, ok.getVisibility());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, ok.getVisibility());
            ok.performClick();
            home[i] = shadowOf(wm).getBitmap(FLAG_SYSTEM);
            lock[i] = shadowOf(wm).getBitmap(FLAG_LOCK);
        }
        assertNotNull(home[0]);
        assertNull(lock[0]);
        // Setting only the lock screen leaves the home bitmap as it was.
        assertSame(home[0], home[1]);
        assertNotNull(lock[1]);
        assertSame(home[2], lock[2]);
        // Setting both puts one new bitmap on both screens, so each differs from the previous
        // round's.
        assertTrue(home[2] != home[1] && lock[2] != lock[1]);
    }

    @Test
    public void systemInstallerGetsTheImageThroughTheFileProvider() {
        grant();
        ShareActivityNew a = open(0);
        // The fourth button hands the image to the system through ACTION_ATTACH_DATA with a
        // content URI under the app's FileProvider authority.
        tapSet(a).findViewById(R.id.button4).performClick();
        Intent attach = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        assertEquals(a.getString(R.string.file_provider), attach.getData().getAuthority());
        assertEquals("image/jpeg", attach.getType());
    }

    static void ok() {
        // Presses the positive button of the latest AlertDialog and lets the resulting work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AndroidHost.settle();
    }

    @Test
    public void withoutPermissionTheDialogRequestsItAndTheResultDecides() {
        ShareActivityNew a = open(0);
        String[] storage = {WRITE_EXTERNAL_STORAGE};
        tapSet(a);
        // Without the permission, Set shows an AlertDialog whose OK requests storage with request
        // code 7.
        ok();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        // Request code 7 is fed back by hand: a granted result opens the screen chooser, whose
        // first button must exist.
        a.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        AndroidHost.settle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button1));

        a.onRequestPermissionsResult(7, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows the no_permissions toast.
        assertEquals(a.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());

        // With the rationale flag on, two AlertDialogs are confirmed in turn, and the second opens
        // the app's details page in system settings.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        tapSet(a);
        ok();
        ok();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.landalin.dogswallpapers"), settings.getData());
    }

    @Test
    public void shareOffersTheSavedImageWithTheTextAndTheStoreLink() throws Exception {
        grant();
        ShareActivityNew a = open(0);
        a.shareButton.performClick();
        AndroidHost.settle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, so it is unwrapped before
        // its type, stream and text are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(a.getString(R.string.file_provider), uri.getAuthority());
        // A non-empty stream shows the image was actually written before being shared.
        assertTrue(a.getContentResolver().openInputStream(uri).available() > 0);
        // The shared text is the share message, a newline, then the store link.
        assertEquals(a.getString(R.string.share_message) + "\n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
