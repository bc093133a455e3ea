/*
 * Shows a swipeable gallery of wallpaper posts with buttons to set, share, like and adjust the
 * current image. At start it reads the start page and source screen from the intent extras. It
 * then watches the database connection state: when connected it loads posts from the server,
 * otherwise it builds a local list of bundled images. The list lives in postsList, and currentPage
 * is kept in step with the pager so every button acts on the visible post. Likes are stored per
 * image name in prefs and, when online, also counted on the server.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;
import com.landalin.wallpaperslib.utils.MPermission;
import com.landalin.wallpaperslib.utils.Utils;
import com.landalin.wallpaperslib.view.AnimatedButton;
import com.landalin.wallpaperslib.view.AnimatedImageButton;

import java.io.File;
import java.util.Collections;

public class ShareActivityNew extends BaseActivity {

    boolean isLiked;
    String imgName;
    /**
     * Action (Utils.SET_WALL or Utils.SHARE_IMG) to run again once storage permission is granted
     * through onRequestPermissionsResult.
     */
    int setImageTo = 0;
    ImageButton backButton;
    ImageButton adjustButton;
    AnimatedButton cardButton;
    public String  REWARDED_SKU;
    PhotoAdapterNew adapter;
    TextView uidView;
    TextView posView;
    TextView likeCountView;
    RelativeLayout navButtons;
    AnimatedImageButton setButton;
    AnimatedImageButton shareButton;
    AnimatedImageButton likeButton;
    ViewPager viewPager;
    public boolean isWatermark = true;
    /**
     * Source screen from the intent; Constants.FAVORITES_ACTIVITY limits both lists to liked
     * images.
     */
    int fromActivity = 0;
    int currentPage = 0;
    /**
     * An interstitial is shown once advertPageIndex passes this value in onPageSelected.
     */
    final int advertPageRange = 5;
    int advertPageIndex = 0;
    ValueEventListener connectedListener, postsListener;

    /**
     * Used when offline; it reuses a list already loaded, otherwise it builds one.
     */
    private void addContentOffline(int currentPage) {
        Log.e("postsList.size()= ", Integer.toString(postsList.size()));
        if(postsList.size() >0) {
            initDataAdapter(currentPage);
        } else {

            // Builds posts d1.jpg to d210.jpg with uid "0", the marker the server listener uses to
            // tell this list apart. For example i = 0 gives name "d1.jpg", position 0 and likes
            // read from the prefs key "d1".
            for (int i = 0; i < 210; i++) {
                Post post = new Post();
                post.uid = "0";
                post.name = "d" + Integer.toString(i + 1) + ".jpg";
                post.position = i;
                post.likes = prefs.getInt("d" + Integer.toString(i + 1), 0);
                // In favorites mode, images whose prefs flag is not set are left out.
                if (fromActivity == Constants.FAVORITES_ACTIVITY && !prefs.getBoolean(post.name, false))
                    continue;
                postsList.add(post);
                // Runs for each added post, so the heart ends up matching the last post added;
                // showPage corrects it for the visible page.
                if (prefs.getBoolean(post.name, false))
                    likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                else likeButton.setImageResource(R.drawable.ic_heart_white_64);
            }
            // Reversing puts d210.jpg first in the normal gallery.
            if (fromActivity != Constants.FAVORITES_ACTIVITY)
                Collections.reverse(postsList);
            initDataAdapter(currentPage);
        }
    }
    /**
     * The pager is positioned by the argument, but the like counter and labels read the
     * currentPage field; both callers pass that field. It expects postsList to hold an entry at
     * that index.
     */
    private void initDataAdapter(int currentPage) {
        adapter = new PhotoAdapterNew(ShareActivityNew.this, postsList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        likeCountView.setText(Integer.toString(postsList.get(ShareActivityNew.this.currentPage).likes));
        showPage(ShareActivityNew.this.currentPage);
    }
    /**
     * Shows the post's position and uid labels and sets the heart from the prefs flag stored under
     * the image name.
     */
    private void showPage(int index) {
        if(postsList != null) {
            imgName = postsList.get(index).name;
            isLiked = prefs.getBoolean(imgName, false);

            posView.setText(Integer.toString(postsList.get(index).position));
            uidView.setText(postsList.get(index).uid);
            if (isLiked)
                ShareActivityNew.this.likeButton.setImageResource(R.drawable.ic_heart_pink_64);
            else ShareActivityNew.this.likeButton.setImageResource(R.drawable.ic_heart_white_64);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        // Defaults to page 0 when the extra is missing.
        currentPage = bundle.getInt("photo_index", 0);
        Log.e("currentPage= ", Integer.toString(currentPage));

        // A missing extra counts as no favorites, so the advice dialog shows by default.
        boolean noFavorites = bundle.getBoolean("no_favorites", true);
        if(noFavorites)
            MyDialog.adviseDialog(this, getResources().getString(R.string.info_title), getResources().getString(R.string.add_to_favorites_message), R.drawable.ic_red_heart);
        fromActivity = bundle.getInt("activity", 0);
        setContentView(R.layout.photogallery_layout);

        advert.showBanner();

        navButtons = findViewById(R.id.buttons);
        setButton = findViewById(R.id.setButton);
        // Set and share run at once if storage permission is held; otherwise the chosen action is
        // remembered in setImageTo and the permission dialog is shown.
        setButton.setOnClickListener(v->{
            setButton.tap();
            if(new MPermission(this).checkPermissionForExternalStorage())
                Utils.setBitmap(ShareActivityNew.this,
                        postsList.get(currentPage).name, Utils.SET_WALL);
            else {
                setImageTo = Utils.SET_WALL;
                Dialogs.storagePermissionDialog(ShareActivityNew.this);
            }
        });
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(v->{
            shareButton.tap();
            if(new MPermission(this).checkPermissionForExternalStorage())
                Utils.setBitmap(ShareActivityNew.this,
                        postsList.get(currentPage).name, Utils.SHARE_IMG);
            else {
                setImageTo = Utils.SHARE_IMG;
                Dialogs.storagePermissionDialog(ShareActivityNew.this);
            }
        });
        likeButton = findViewById(R.id.likeButton);
        likeButton.setOnClickListener(v->{
            likeButton.tap();
            onLikeClicked(likeCountView, currentPage);
        });
        adjustButton = findViewById(R.id.adjustButton);
        adjustButton.setOnClickListener(v->{
            Intent adjustIntent = new Intent(this, AdjustActivity.class);
            adjustIntent.putExtra("current_photo_name", postsList.get(currentPage).name);
            adjustIntent.putExtra("card_button_click", false);
            startActivity(adjustIntent);
        });
        cardButton = findViewById(R.id.cardButton);
        cardButton.show();
        cardButton.setOnClickListener(v->{
            cardButton.tap();
            Intent adjustIntent = new Intent(this, AdjustActivity.class);
            adjustIntent.putExtra("current_photo_name", postsList.get(currentPage).name);
            adjustIntent.putExtra("card_button_click", true);
            startActivity(adjustIntent);
        });
        // The back button and onBackPressed both only call advert.showInterstitial(true).
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v-> advert.showInterstitial(true));
        likeCountView = findViewById(R.id.likeCountView);
        posView = findViewById(R.id.posView);
        uidView = findViewById(R.id.uidView);

        viewPager = findViewById(R.id.pager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                Log.e("onPageSelected", "YES");
                showPage(index);
                ShareActivityNew.this.currentPage = index;
                // The counter is refreshed only when the list has an entry at the new index.
                if(postsList.size()>0 && postsList.get(ShareActivityNew.this.currentPage) != null)
                    likeCountView.setText(Integer.toString(postsList.get(ShareActivityNew.this.currentPage).likes));


                Log.e("advertPageIndex= ", String.valueOf(advertPageIndex));
                // The check comes before the increment, so the first interstitial shows on the
                // seventh page change (index 6 > 5). The index then resets to 0 and goes up to 1,
                // so after that one shows every sixth change.
                if (advertPageIndex > advertPageRange) {
                    advert.showInterstitial(false);
                    advertPageIndex = 0;
                }
                advertPageIndex++;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initFirebase(this);

        // Fires on every change in connection state, so the list can switch between the offline
        // and server sources while the screen is open.
        connectedListener = FirebaseDatabase.getInstance(getString(R.string.firebase_link)).getReference(".info/connected").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unboxes the reported Boolean directly.
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if(connected){
                    addEventFirebaseListener(currentPage);
                    isConnected=true;
                    Log.d("MYBASE.connected", "connected");
                } else{
                    addContentOffline(currentPage);
                    isConnected=false;
                    Log.d("MYBASE.connected", "not connected");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("FirebaseApp", "Listener was cancelled");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replays the action saved in setImageTo for the visible post. Any other outcome,
        // including a different request code, shows the no-permissions toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers an empty result array
        if (requestCode == MPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Utils.setBitmap(ShareActivityNew.this, postsList.get(currentPage).name, setImageTo);
        else
            Toast.makeText(ShareActivityNew.this, getString(R.string.no_permissions), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by default handling.
        advert.showInterstitial(true);
    }

    @Override
    public void onDestroy() {
        // Removes both database listeners so they stop updating this screen after it is gone.
        super.onDestroy();
        mDatabaseReference.child(".info/connected").removeEventListener(connectedListener);
        if (postsListener != null)
            mDatabaseReference.child("posts").removeEventListener(postsListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears any earlier posts listener first, because each reconnect calls this again and would
     * otherwise stack up listeners.
     */
    private void addEventFirebaseListener(int currentPage) {
        if (postsListener != null)
            mDatabaseReference.child("posts").removeEventListener(postsListener);
        postsListener = mDatabaseReference.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange (DataSnapshot dataSnapshot){
                // the offline list (uid "0") gives way to the server posts
                if (postsList.size() > 0 && !"0".equals(postsList.get(0).uid)) {
                    // Once the list holds server posts, further server updates are ignored, so the
                    // gallery is not rebuilt under the user.
                    return;
                } else {
                    postsList.clear();
                    int i = 0;
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Post post = postSnapshot.getValue(Post.class);

                        // Favorites mode keeps only liked posts. The normal mode keeps every post
                        // that has a name.
                        if(fromActivity == Constants.FAVORITES_ACTIVITY){
                            if(prefs.getBoolean(post.name, false)) {
                                postsList.add(post);
                                ShareActivityNew.this.likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                            }
                        }else {
                            if(prefs.getBoolean(post.name, false))
                                ShareActivityNew.this.likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                            if(post.name != null)
                                postsList.add(post);
                        }

                        Log.e("postsList" + Integer.toString(i) , post.name + ", " + post.position + ", " + post.likes + ", " + post.uid);
                        i++;
                    }
                    // Only the listed package names show server posts in reverse order.
                    if (fromActivity != Constants.FAVORITES_ACTIVITY && (getPackageName().equalsIgnoreCase("com.landalin.genshn") ||
                            getPackageName().equalsIgnoreCase("com.landalin.catswallpapers") ||
                            getPackageName().equalsIgnoreCase("com.landalin.vdwallpapers") ||
                            getPackageName().equalsIgnoreCase("com.landalin.winterwallpaper") ||
                            getPackageName().equalsIgnoreCase("com.landalin.springwallpapers") ||
                            getPackageName().equalsIgnoreCase("com.landalin.dogswallpapers")))
                        Collections.reverse(postsList);
                    // Uses the page index captured when the listener was registered.
                    initDataAdapter(currentPage);
                }
            }

            @Override
            public void onCancelled (DatabaseError databaseError){
            }
        });
    }
    /**
     * Toggles the like on the post at the given index. Online it reads the server count, adjusts
     * it and writes it back. Offline it adjusts the local count and stores it in prefs.
     */
    public void onLikeClicked(TextView countView, int currentPage) {


        imgName = postsList.get(currentPage).name;
        Log.d("imgName= ", imgName);
        isLiked = prefs.getBoolean(imgName,false);

        // The one-element array lets the callback change the count. wasLiked fixes the state
        // before the async read, because isLiked can be changed by showPage in the meantime.
        final long[] numLikes = {0};
        final boolean wasLiked = isLiked;

        if(isConnected) {
            DatabaseReference globalLikeRef = mDatabaseReference.child("posts").child(postsList.get(currentPage).uid).child("likes");
            Log.d("likesRef= ", globalLikeRef.toString());
            globalLikeRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing count is treated as 0. For example, a server value of 7 on an
                    // unliked image becomes 8, the heart turns pink and the prefs flag becomes
                    // true.
                    if (dataSnapshot.exists())
                        numLikes[0] = dataSnapshot.getValue(Long.class);

                    if (wasLiked) {
                        likeButton.setImageResource(R.drawable.ic_heart_white_64);
                        numLikes[0]--;
                        globalLikeRef.setValue(numLikes[0]);

                    } else {
                        likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                        numLikes[0]++;
                        globalLikeRef.setValue(numLikes[0]);
                    }
                    Log.d("isLiked= ", Boolean.toString(isLiked));
                    postsList.get(currentPage).likes = (int) numLikes[0];
                    countView.setText(Long.toString(numLikes[0]));
                    countView.invalidate();
                    prefs.edit().putBoolean(postsList.get(currentPage).name, !wasLiked).apply();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else{
            // Offline, the count starts from the post's local likes.
            numLikes[0] = postsList.get(currentPage).likes;
            if (isLiked) {
                likeButton.setImageResource(R.drawable.ic_heart_white_64);
                numLikes[0]--;
            }
            else {
                likeButton.setImageResource(R.drawable.ic_heart_pink_64);
                numLikes[0]++;
            }
            postsList.get(currentPage).likes = (int) numLikes[0];
            Log.d("isLiked= ", Boolean.toString(isLiked));
            countView.setText(Integer.toString(postsList.get(currentPage).likes));
            countView.invalidate();
            // The count is saved under the name without ".jpg", so "d12.jpg" is saved under "d12".
            // That is the key addContentOffline reads likes from.
            prefs.edit().putBoolean(postsList.get(currentPage).name, !isLiked)
                    .putInt(postsList.get(currentPage).name.replace(".jpg", ""), postsList.get(currentPage).likes).apply();
        }
    }

    /**
     * Shares the file at path through a FileProvider content URI and grants the receiving app read
     * access, so the raw file path is not exposed.
     */
    public void postImageTo(Activity activity, String path) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uri = FileProvider.getUriForFile(ShareActivityNew.this, "com.landalin.wallpaperslib.provider", new File(path));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Share to"));
    }

    public void removeLogo() {
        // Only clears the flag; nothing in this class reads it.
        isWatermark = false;
    }
}
