/*
 * Checks SharedPreferencesUtil against the preferences file it names: a get with a default returns
 * that default, the Cmd and boolean getters also store it, and each setter's value is what the
 * next get returns.
 */
package com.landalin.wallpaperslib.utils;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.utils.SharedPreferencesUtil.Cmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void readsDefaultsWritesThemAndKeepsValues() {
        SharedPreferencesUtil.init(AndroidHost.context());
        SharedPreferences prefs = AndroidHost.context().getSharedPreferences(SharedPreferencesUtil.NAME, 0);
        assertEquals("null", SharedPreferencesUtil.get(Cmd.INIT));
        // Reading the raw file under the key INIT shows that get(Cmd.INIT) stored its default, not
        // just returned it.
        assertEquals("null", prefs.getString("INIT", ""));
        SharedPreferencesUtil.set(Cmd.INIT, "done");
        assertEquals("done", SharedPreferencesUtil.get(Cmd.INIT));

        assertTrue(SharedPreferencesUtil.getBoolean("sound", true));
        // The raw read uses false as its default, so true here proves that getBoolean wrote its
        // own default into the file.
        assertTrue(prefs.getBoolean("sound", false));
        SharedPreferencesUtil.setBoolean("sound", false);
        assertFalse(SharedPreferencesUtil.getBoolean("sound", true));

        assertEquals(5, SharedPreferencesUtil.getInt("level", 5));
        SharedPreferencesUtil.setInt("level", 7);
        assertEquals(7, SharedPreferencesUtil.getInt("level", 5));

        assertEquals("en", SharedPreferencesUtil.getString("lang", "en"));
        SharedPreferencesUtil.setString("lang", "ru");
        assertEquals("ru", SharedPreferencesUtil.getString("lang", "en"));
    }
}
