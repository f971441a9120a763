/*
 * Hosts NotifySettingFragment in a bare FragmentActivity twice. It checks that turning the first
 * switch off is stored under notify_audio in the app's preferences and read back by a fresh
 * instance, while the second switch keeps its default of on.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.SharedPrefs;

/** The sound and vibration switches are stored and shown again when the page reopens. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingFragmentTest {

    private NotifySettingFragment open(FragmentActivity activity) {
        NotifySettingFragment fragment = new NotifySettingFragment();
        // commitNow runs the replace at once, so the fragment's view and binding exist when this
        // returns. A second call swaps out the earlier instance.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void switchesPersist() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        NotifySettingFragment fragment = open(activity);
        assertTrue(fragment.binding.switchOne.isChecked());

        fragment.binding.switchOne.setChecked(false);
        // The main looper is idled so that work the change posted finishes before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences preferences = SharedPrefs.getPreferences(activity);
        // The default passed to getBoolean is true, so only a stored false makes this pass.
        assertFalse(preferences.getBoolean("notify_audio", true));
        NotifySettingFragment reopened = open(activity);
        assertFalse(reopened.binding.switchOne.isChecked());
        assertTrue(reopened.binding.switchTwo.isChecked());
    }
}
