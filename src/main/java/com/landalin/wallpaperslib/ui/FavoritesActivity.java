/*
 * Lists the wallpapers the user has marked as favorites in a two-column grid and opens one on tap.
 * A post counts as a favorite when preferences hold true under its file name. Online, a Firebase
 * listener on posts refilters the list on every data change; offline, posts d1.jpg to d210.jpg are
 * built locally with like counts taken from preferences. Each refresh replaces the adapter, and
 * the listener is added in onResume and removed in onPause.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landalin.utilities.Internet;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Constants;
import com.landalin.wallpaperslib.data.MySQLite;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity {
    private RecyclerView rv;
    MySQLite dBase;
    RVAdapter adapter;
    /**
     * Hides BaseActivity's prefs field; both are opened from the same file, so they read the same
     * values.
     */
    SharedPreferences prefs;
    /**
     * Screen height divided by width, used to give grid cells the screen's aspect ratio.
     */
    float scaleFactor;
    int height;
    int width, screenWidth;
    ValueEventListener postsListener;

    private List<Post> favorites = new ArrayList<>();

    private void addContentOffline() {
        // Builds names d1.jpg through d210.jpg with position i; likes are read under the name
        // without the extension, and favorite flags under the full name.
        for (int i = 0; i < 210; i++) {
            Post post = new Post();
            post.uid = "0";
            post.name = "d" + Integer.toString(i + 1) + ".jpg";
            post.position = i;
            post.likes = prefs.getInt("d" + Integer.toString(i + 1), 0);
            if (prefs.getBoolean(post.name, false))
                favorites.add(post);
        }
        initDataAdapter();
    }

    private void initDataAdapter() {
        adapter = new RVAdapter(this, favorites);
        rv.setAdapter(adapter);
    }

    private void addEventFirebaseListener() {

        postsListener = mDatabaseReference.child("posts").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Starts from an empty list so repeated data changes don't duplicate entries. i
                // counts only kept posts, so favorites.get(i) is always the post just added.
                if (favorites.size() > 0) favorites.clear();
                int i = 0;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Post post = ds.getValue(Post.class);
                    String key = post.name;
                    if (prefs.getBoolean(key, false)) {
                        favorites.add(post);
                        Log.d("imgName= ", favorites.get(i).name);
                        i++;
                    }
                }
                // With no favorites the screen closes, though the adapter is still set below.
                if (favorites.size() == 0) {
                    finish();
                }
                initDataAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);

        // Проверка интернета и т.п.
        if (!Internet.isOnline(this)) {
            // The dialog is shown, but loading still continues below.
            Dialogs.internetDialog(this);
        }

        // выбор ширины, высоты, scaleFactor
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Example: a 1080 by 2160 screen gives scaleFactor 2.0, so cells are 540 wide and 1080
        // tall.
        scaleFactor = (float) size.y / (float) size.x;
        width = screenWidth / 2;
        height = (int) (width * scaleFactor);

        setContentView(R.layout.main_activity);

        // Баннер
        advert.showBanner();
        // Toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        rv = findViewById(R.id.rv1);
        GridLayoutManager lLayout = new GridLayoutManager(this, 2);
        rv.setLayoutManager(lLayout);

        // Must run here because onResume and onPause use mDatabaseReference.
        initFirebase(this);
        if (isConnected) {
            addEventFirebaseListener();
        } else {
            addContentOffline();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up navigation shows an interstitial and leaves with the exit transition.
                advert.showInterstitial(false);
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers a listener on every resume, including the first, and stores it in
        // postsListener for onPause to remove.
        addEventFirebaseListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes only the listener currently stored in postsListener.
        mDatabaseReference.child("posts").removeEventListener(postsListener);
    }

    /**
     * Grid adapter over a list of posts; the first constructor keeps a reference to the given
     * list, not a copy.
     */
    class RVAdapter extends RecyclerView.Adapter<RVAdapter.ViewHolder> {
        Activity activity;
        private List<Post> postsList = new ArrayList<>();
        String[] images;

        public RVAdapter(Activity activity, List<Post> postsList) {
            this.activity = activity;
            this.postsList = postsList;
        }

        public RVAdapter(Activity activity, String[] images) {
            this.activity = activity;
            this.images = images;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder favoritesViewHolder, int position) {

            // Each cell loads its asset by post name, resized to the computed cell size and
            // center-cropped.
            String path = "file:///android_asset/my_images/" + postsList.get(position).name;
            Uri uri = Uri.parse(path);

            Glide.with(FavoritesActivity.this)
                    .load(uri)
                    .override(width, height) // resizes the image to these dimensions (in pixel)
                    .centerCrop()
                    .into(favoritesViewHolder.photo);

            favoritesViewHolder.likesCount.setText(Integer.toString(postsList.get(position).likes));
            String key = postsList.get(position).name;

            // The heart is red when the name's preference is true, which held for every post when
            // this list was built.
            if (prefs.getBoolean(key, false)) {
                favoritesViewHolder.likeView.setImageResource(R.drawable.ic_red_heart);
            } else {
                favoritesViewHolder.likeView.setImageResource(R.drawable.ic_favorite_white);
            }
        }

        @Override
        public int getItemCount() {
            return postsList.size();
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageButton favoriteButton, shareButton;
            CardView cv;
            ImageView photo;
            TextView likesCount;
            ImageView likeView;

            ViewHolder(View v) {
                super(v);
                cv = v.findViewById(R.id.fcv);
                photo = v.findViewById(R.id.photo);

                photo.setOnClickListener(this);

                likesCount = v.findViewById(R.id.likesCountView);
                likeView = v.findViewById(R.id.likeView);
            }

            @Override
            public void onClick(View view) {
                // The tapped cell's adapter position is passed as photo_index, together with
                // no_favorites false and the favorites source constant.
                int index = getAdapterPosition();
                if (view.getId() == R.id.photo) {
                    Intent intent = new Intent(FavoritesActivity.this, ShareActivityNew.class);
                    intent.putExtra("photo_index", index);
                    intent.putExtra("no_favorites", false);
                    intent.putExtra("activity",Constants.FAVORITES_ACTIVITY);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        prefs.getBoolean("rated", false);

        // Shows the interstitial with false before the normal back handling.
        advert.showInterstitial(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}
