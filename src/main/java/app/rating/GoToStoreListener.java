package app.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.alraren.stickynote.MainActivity;

/**
 * The listener that is invoked when the user clicks the positive button.
 * This will go to the store based on the rate config, which defaults to GooglePlay
 */
public final class GoToStoreListener implements DialogInterface.OnClickListener {

    public final RateDialogConfig config;
    public final Context context;
    public final RateDialogListener callback;

    /**
     * Initialization
     */
    public GoToStoreListener(final RateDialogConfig config, final Context context, final RateDialogListener callback) {
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent;

        if (config.store == RateStore.GOOGLEPLAY) {
            // Create intent with `GooglePlay Store` URI
            String packageName = context.getPackageName();
            // A null package name leaves the intent without a data URI.
            intent = new Intent(Intent.ACTION_VIEW, null != packageName ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName) : null);

            // Check GooglePlay is installed or not
            boolean isInstalled = false;

            // Scans installed apps for the Play Store package. If it is missing, any app that
            // handles the https link, such as a browser, can open it.
            for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {

                if (app.packageName.equals("com.android.vending")) {
                    isInstalled = true;
                    break;
                }
            }

            if (isInstalled) {
                // Set GooglePlay as target app of this intent
                intent.setPackage("com.android.vending");
            }

        } else {
            // Create intent with `Amazon App Store` URI
            String packageName = context.getPackageName();
            // Needs an app that handles the amzn scheme; startActivity below has no fallback if
            // none is installed.
            intent = new Intent(Intent.ACTION_VIEW, null != packageName ? Uri.parse("amzn://apps/android?p=" + packageName) : null);
        }

        // Execute intent
        context.startActivity(intent);

        // Update pref, never show dialog again
        SharedPreferences preferences = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // Written after the store is opened, so the flag is set even if the user backs out without
        // rating.
        SharedPreferences.Editor editor = preferences.edit();
        // False stops the prompt for good; NoThanksListener writes the same key.
        editor.putBoolean("android_rate_is_agree_show_dialog", false);

        // Apply changes
        editor.apply();

        //Send agree to rate
        if (null != callback) ((MainActivity.RateListener) callback).onClickButton(which);
    }
}
