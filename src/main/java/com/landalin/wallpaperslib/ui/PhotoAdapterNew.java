/*
 * Pages a list of Post objects in a ViewPager, one image per page. Glide loads each image from the
 * app's bundled assets under my_images, using the post's name. instantiateItem creates pages and
 * destroyItem removes them, and both rely on the item layout's root being a RelativeLayout.
 * Because getItemPosition reports every page as gone, notifyDataSetChanged makes the pager drop
 * and rebuild all live pages.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapterNew extends PagerAdapter {

    ImageView photo;
    LayoutInflater inflater;
    Context context;
    StorageReference pathReference;
    private List<Post> postsList = new ArrayList<>();

    SparseArray array = new SparseArray<>();

    private DatabaseReference mDatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage storage;
    StorageReference mStorageReference;

    Activity activity;

    /**
     * The list is stored by reference, so later changes to it appear after notifyDataSetChanged.
     * The application context is used for inflation, while the activity ties Glide requests to its
     * lifecycle.
     */
    public PhotoAdapterNew(Activity mContext, List<Post> posts) {
        activity =mContext;
        context = mContext.getApplicationContext();
        postsList = posts;
    }

    /**
     * The URL array is not read here. postsList stays the empty list from its initializer, so
     * getCount returns 0 and the pager shows no pages.
     */
    public PhotoAdapterNew(Activity mContext, String[] ImageUrlArray) {
        activity =mContext;
        context = mContext.getApplicationContext();
    }

    private void initFirebase(Activity act) {
        FirebaseApp.initializeApp(act);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
        storage = FirebaseStorage.getInstance();
        mStorageReference = storage.getReference();
    }

    @Override
    public int getCount() {
        return postsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast throws ClassCastException if the item layout's root is not a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page whenever the data
        // set changes.
        return POSITION_NONE;
    }

    public void adjustBlur(final int currentPosition, float radious) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (container.getChildAt(position) == null) {
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.gallery_item_layout, container, false);
        // photo is a shared field that holds only the most recently created page's image. Each
        // Glide load captures it as its target before the next page overwrites it.
        photo = (ImageView) view.findViewById(R.id.photoView);

            Uri file = Uri.parse("file:///android_asset/my_images/" + postsList.get(position).name);

            // The placeholder shows until decoding finishes. centerCrop then fills the page and
            // cuts off whatever overflows the aspect ratio.
            Glide.with(activity).load(file)
                    .placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .into(photo);

        ((ViewPager) container).addView(view);
        // The view itself is the key object that ViewPager later passes to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
