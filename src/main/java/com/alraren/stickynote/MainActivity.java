package com.alraren.stickynote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.rating.AppRater;
import app.rating.RateDialogListener;

import java.util.Date;

/**
 * The launcher: opens the sticky notes, the notepad and the tasks, and asks for a rating once it
 * is due.
 */
public class MainActivity extends Activity {

    // The rate config holds its listener weakly, so the activity keeps it.
    public RateListener rateListener = new RateListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.open_sticky_notes).setOnClickListener(v -> startActivity(new Intent(this, MainActivityStickyNotes.class)));
        findViewById(R.id.open_notepad).setOnClickListener(v -> startActivity(new Intent(this, MainActivityNotepade.class)));
        findViewById(R.id.open_tasks).setOnClickListener(v -> startActivity(new Intent(this, TaskListActivity.class)));
        showRateDialogIfDue();
    }

    /**
     * Shows the rate dialog unless it was stopped for good, once daysUntilPrompt days have passed
     * since the last "later", or else since the install.
     */
    public void showRateDialogIfDue() {
        SharedPreferences preferences = getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // false stops the dialog for good; a missing key counts as still allowed.
        if (!preferences.getBoolean("android_rate_is_agree_show_dialog", true)) {
            return;
        }
        AppRater appRater = AppRater.getInstance(this);
        // With no saved "later" time, the wait counts from the install.
        long start = preferences.getLong("android_rate_remind_interval", installTime());
        if (AppRater.hasDaysElapsed(start, appRater.daysUntilPrompt)) {
            // Set just before showing, so the dialog reports to this activity's listener.
            appRater.config.setListener(rateListener);
            appRater.showRateDialog(this);
        }
    }

    public long installTime() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return new Date().getTime();
        }
    }

    public class RateListener implements RateDialogListener {

        /**
         * The button is only logged; nothing else reacts to it.
         */
        public void onClickButton(int which) {
            Log.d("MainActivity", "rate dialog button " + which);
        }
    }
}
