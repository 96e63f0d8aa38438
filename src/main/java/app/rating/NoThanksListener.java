package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.alraren.stickynote.MainActivity;

/**
 * The listener that is invoked when the user clicks the negative button.
 */
public final class NoThanksListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final RateDialogListener callback;

    /**
     * Initialization
     */
    public NoThanksListener(final Context context, final RateDialogListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * When not null, the callback must be a MainActivity.RateListener, because it is cast before
     * onClickButton is called.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Update pref, never show dialog again
        final SharedPreferences preferences = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // GoToStoreListener writes the same key, so the prompt stops whether the user rated or
        // declined.
        editor.putBoolean("android_rate_is_agree_show_dialog", false);

        // Apply changes
        editor.apply();

        //Send no, thanks
        if (null != callback) ((MainActivity.RateListener) callback).onClickButton(which);
    }
}
