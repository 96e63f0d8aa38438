/*
 * Tests when MainActivity shows the rating dialog and what each of its buttons does. installedAgo
 * moves the package's first install time back by a span, and launch clears the shadow dialog
 * record and starts a new MainActivity, so dialog() reports only what that launch showed. The
 * dialog stays away during the first day after install; "No thanks" and "Rate" stop it for later
 * launches, while "Later" holds it back until a day after the stored remind time. The test reads
 * and writes the "android_rate_pref_file" preferences directly.
 */
package com.alraren.stickynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import app.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    Application app;
    SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is private, the file the rating code uses.
        preferences = app.getSharedPreferences("android_rate_pref_file", 0);
    }

    void installedAgo(long millis) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - millis;
    }

    MainActivity launch() {
        // Without the reset, a dialog from an earlier launch could still be returned.
        ShadowAlertDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Null when no dialog was made or the latest one is no longer showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // The dialog hands a click on to its listener through the main looper.
    static void click(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The button reached MainActivity.RateListener, which logs its index.
    static void assertListenerGot(int which) {
        // Each test clicks once, so the first log entry under that tag is the listener's.
        assertEquals("rate dialog button " + which, ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }

    @Test
    public void noDialogOnTheFirstDayThenTitleMessageAndThreeButtons() {
        // Half a day is under the one-day wait, so no dialog.
        installedAgo(DAY / 2);
        launch();
        assertNull(dialog());

        // A day and one second is just past the wait, so the dialog shows.
        installedAgo(DAY + 1000);
        launch();
        AlertDialog dialog = dialog();
        assertEquals(app.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.rate_dialog_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void noThanksStopsTheDialogForGood() {
        // Thirty days puts the install age well past the wait.
        installedAgo(30 * DAY);
        launch();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertListenerGot(DialogInterface.BUTTON_NEGATIVE);
        launch();
        assertNull(dialog());
    }

    @Test
    public void laterHoldsTheDialogBackForADay() {
        installedAgo(30 * DAY);
        launch();
        click(DialogInterface.BUTTON_NEUTRAL);
        assertListenerGot(DialogInterface.BUTTON_NEUTRAL);
        launch();
        // Right after "Later" the next launch shows nothing.
        assertNull(dialog());

        // Moves the remind time to a day and a second ago, as if "Later" had been pressed then.
        preferences.edit().putLong("android_rate_remind_interval", System.currentTimeMillis() - DAY - 1000).apply();
        launch();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void rateOpensTheStorePageAndStopsTheDialog() {
        installedAgo(30 * DAY);
        MainActivity activity = launch();
        click(DialogInterface.BUTTON_POSITIVE);
        assertListenerGot(DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alraren.stickynote", store.getDataString());
        // After "Rate" the stored flag is false, which keeps the dialog off.
        assertFalse(preferences.getBoolean("android_rate_is_agree_show_dialog", true));
        launch();
        assertNull(dialog());
    }
}
