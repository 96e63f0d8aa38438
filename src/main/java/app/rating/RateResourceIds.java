/*
 * Collects the app's rating dialog string resource ids in one class so RateDialogConfig can use
 * them as defaults.
 */
package app.rating;

import com.alraren.stickynote.R;

/**
 * Resources for the rating dialog box
 */
public final class RateResourceIds {
    public static final int rate_dialog_title = R.string.rate_dialog_title;
    public static final int rate_dialog_message = R.string.rate_dialog_message;
    public static final int rate_dialog_ok = R.string.rate_dialog_ok;
    /**
     * Default text of the neutral button, which triggers RemindLaterListener.
     */
    public static final int rate_dialog_cancel = R.string.rate_dialog_cancel;
    public static final int rate_dialog_no = R.string.rate_dialog_no;
}
