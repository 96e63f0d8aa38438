package app.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.lang.ref.Reference;
import java.util.Date;

/**
 * AppRater class helps to display a small dialog box to ask users to rate your
 * app in GooglePlay Store or Amazon App Store
 */
public final class AppRater {

    //Instance of this class
    public static AppRater instance;
    //Application context
    public final Context appContext;
    //Configuration settings for the subtle dialogbox
    public final RateDialogConfig config = new RateDialogConfig();

    //Conditions for displaying this dialog box
    public int launchesUntilPrompt = 10;
    /**
     * Prompt thresholds for launches, events and days since install.
     */
    public int eventsUntilPrompt = 10;
    public int daysUntilPrompt = 1;

    //Is showing the dialog
    public boolean isShown = false;

    /**
     * Create a new instance
     */
    public AppRater(final Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Get singleton instance of AppRater
     */
    public static AppRater getInstance(final Context context) {
        // Double-checked locking if instance is null,
        if (instance == null) {
            // Synchronize
            synchronized (AppRater.class) {
                // The second check inside the lock stops two threads from both creating an
                // instance. Only the first caller's context is used; later ones are ignored.
                if (instance == null) {
                    // Set instance
                    instance = new AppRater(context);
                }
            }
        }

        return instance;
    }

    /**
     * Show rate dialog forced
     *
     * @param activity current Activity
     */
    public void showRateDialog(final Activity activity) {
        // A finishing activity has no usable window for a dialog, so nothing is shown in that
        // case.
        if (!activity.isFinishing()) {
            // The SDK level selects the theme below. API 21 and 22 get the custom style; other
            // levels pass 0, which keeps the activity's default dialog theme.
            final int sdkInt = Build.VERSION.SDK_INT;

            // API 21 and 22 use the custom Lollipop dialog style
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    (sdkInt == Build.VERSION_CODES.LOLLIPOP || sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1) ? RateStyles.CustomLollipopDialogStyle : 0);

            // A literal string wins over the resource id, which is looked up only when the string
            // is null. Title and buttons follow the same rule.
            builder.setMessage(config.message == null ? activity.getString(config.messageResId) : config.message);

            if (config.showTitle) {
                builder.setTitle(config.title == null ? activity.getString(config.titleResId) : config.title);
            }

            builder.setCancelable(config.cancelable);

            final View view = config.customView;
            if (view != null) {
                builder.setView(view);
            }

            final Reference<RateDialogListener> listenerRef = config.listenerRef;
            // The listener is held weakly and may already be gone. The button handlers then
            // receive null and skip the callback.
            final RateDialogListener listener = listenerRef != null ? listenerRef.get() : null;

            builder.setPositiveButton(config.positiveText == null ? activity.getString(config.positiveResId) : config.positiveText,
                    new GoToStoreListener(config, activity, listener));

            if (config.showNeutralButton) {
                builder.setNeutralButton(config.neutralText == null ? activity.getString(config.neutralResId) : config.neutralText,
                        new RemindLaterListener(activity, listener));
            }

            if (config.showNegativeButton) {
                builder.setNegativeButton(config.negativeText == null ? activity.getString(config.negativeResId) : config.negativeText,
                        new NoThanksListener(activity, listener));
            }

            // Each call builds and shows a new dialog; nothing here checks for one already on
            // screen.
            builder.create().show();
        }
    }

    /**
     * Check if the instllation has had more days than `daysCount` passed
     *
     * @param installDate The installation date
     * @param daysCount   Days to compare the instllation date against
     */
    public static boolean hasDaysElapsed(final long installDate, final int daysCount) {
        final long currentTime = new Date().getTime();
        final long timeElapsed = currentTime - installDate;
        // The cast to long comes before the multiplication. One day is 86,400,000 ms, and 25 days
        // would be 2,160,000,000, which is past the int limit.
        final long daysElapsed = (long) daysCount * 24 * 60 * 60 * 1000;

        // The check is inclusive, so exactly daysCount days counts as elapsed. A future install
        // date gives a negative span, so a positive daysCount returns false.
        return timeElapsed >= daysElapsed;
    }

}
