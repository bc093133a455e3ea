/*
 * Base for the app's screens: onCreate opens the shared preferences file and creates the Advert
 * instance that subclasses use for banners and interstitials, and initFirebase connects the
 * realtime database. Subclasses must call super.onCreate before touching prefs or advert, and must
 * call initFirebase before using mDatabaseReference.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landalin.adverts.Advert;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.data.Post;
import com.landalin.wallpaperslib.utils.Dialogs;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mDatabaseReference;
    /**
     * FavoritesActivity reads this to choose between online and offline loading.
     */
    public boolean isConnected = false;
    SharedPreferences prefs;
    public Advert advert;
    public List<Post> postsList = new ArrayList<>();

    public void initFirebase(Activity act) {
        FirebaseApp.initializeApp(act);
        // The database URL comes from a string resource.
        mFirebaseDatabase = FirebaseDatabase.getInstance(getString(R.string.firebase_link));
        mDatabaseReference = mFirebaseDatabase.getReference();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        advert = new Advert(this);
    }

    /**
     * Uses the same rated check as AdjustActivity's back button, but finishes without an
     * interstitial.
     */
    protected void showRateDialog() {
        boolean rated;
        rated = prefs.getBoolean("rated", false);
        Log.i("rated= ", Boolean.toString(rated));
        if (!rated) {
            Dialogs.newRateDialog(this);
        } else {
            finish();
        }
    }
}
