package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alraren.stickynote.MainActivity;

import java.util.Date;

/**
 * The listener that is invoked when the user clicks the neutral button.
 * This stores the current time as the start of the remind interval.
 */
public final class RemindLaterListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final RateDialogListener callback;

    /**
     * Initialization
     */
    public RemindLaterListener(final Context context, final RateDialogListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * When not null, the callback must be a MainActivity.RateListener, because it is cast before
     * onClickButton is called.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Same preferences file and private mode as the other button handlers.
        final SharedPreferences preferences = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Update pref, clear previous and save now
        editor.remove("android_rate_remind_interval");
        // Saves the current time in milliseconds as the start of the remind interval, so each
        // click restarts it.
        editor.putLong("android_rate_remind_interval", new Date().getTime());

        // Apply changes
        editor.apply();

        //Send remind later
        if (null != callback) ((MainActivity.RateListener) callback).onClickButton(which);
    }
}
