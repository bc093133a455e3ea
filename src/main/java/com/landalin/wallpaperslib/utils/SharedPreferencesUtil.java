/*
 * Keeps one static SharedPreferences handle, set by the first init call, and wraps string, boolean
 * and int reads and writes on it. Each getter stores its default when the key is absent, so a
 * first read persists that default. Every write uses commit, which blocks until the value is on
 * disk. The typed methods do nothing or return the default while no handle is set, but get(Cmd)
 * dereferences it directly, so init must run before it.
 */
package com.landalin.wallpaperslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static final String NAME = "widget_settings";

    private static SharedPreferences mPref;

    /**
     * Each constant's name is its storage key, and its constructor argument is the default saved
     * on first read.
     */
    public enum Cmd {

        INIT("null");

        private String mDefault;

        Cmd(String def) { mDefault = def; }

        public String getDefault() { return mDefault; }
    }

    /**
     * Only the first init of either overload takes effect; later calls, even with a different
     * preferences object or file, are ignored.
     */
    public static void init(SharedPreferences pref){
        if (mPref == null) {
            mPref = pref;
        }
    }

    public static void init(Context ctx){
        if (mPref == null) {
            mPref = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static String get(Cmd cmd){
        // Presence is checked by name() but the value is written and read by toString(); this enum
        // does not override toString, so both give the same key.
        if (!mPref.contains(cmd.name())){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), cmd.getDefault());
            editor.commit();
        }
        return mPref.getString(cmd.toString(), "null");
    }

    public static void set(Cmd cmd, String data){

        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(cmd.toString(), data);
            editor.commit();
        }
    }


    public static void setBoolean(String _key, boolean _value){
        // A null key is dropped here, while the other setters pass it straight to the editor.
        if (_key == null) return;

        if (mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(_key, _value);
            editor.commit();
        }
    }

    public static boolean getBoolean(String _key, boolean def){
        if (mPref != null) {
            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(_key, def);
                editor.commit();
            }
            return mPref.getBoolean(_key, def);
        }
        return def;
    }

    public static int getInt(String _key, int def){
        if(mPref != null) {

            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putInt(_key, def);
                editor.commit();
            }
            return mPref.getInt(_key, def);
        }
        return def;
    }

    public static void setInt(String _key, int _value){
        if(mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(_key, _value);
            editor.commit();
        }
    }

    public static void setString(String _key, String _value){

        if(mPref != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(_key, _value);
            editor.commit();
        }
    }

    public static String getString(String _key, String def){
        if(mPref != null) {

            if (!mPref.contains(_key)) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putString(_key, def);
                editor.commit();
            }

            return mPref.getString(_key, def);
        }
        return def;
    }
}
