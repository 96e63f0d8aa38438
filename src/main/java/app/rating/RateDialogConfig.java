/*
 * Holds the mutable settings that AppRater.showRateDialog reads when it builds the rating dialog:
 * texts, button visibility, cancelability, custom view, target store and listener.
 */
package app.rating;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Config settings for a default subtle dialog
 */
public final class RateDialogConfig {
    public View customView;

    /**
     * Held weakly, so showRateDialog gets null once the listener is collected, and the buttons
     * then skip their callback.
     */
    public Reference<RateDialogListener> listenerRef;

    public boolean showNeutralButton = true;
    public boolean showNegativeButton = true;
    public boolean showTitle = true;
    public boolean cancelable = false;

    /**
     * Any value other than GOOGLEPLAY makes GoToStoreListener open the Amazon store URI.
     */
    public RateStore store = RateStore.GOOGLEPLAY;

    public int titleResId = RateResourceIds.rate_dialog_title;
    public int messageResId = RateResourceIds.rate_dialog_message;
    public int positiveResId = RateResourceIds.rate_dialog_ok;
    public int neutralResId = RateResourceIds.rate_dialog_cancel;
    public int negativeResId = RateResourceIds.rate_dialog_no;

    /**
     * A non-null text overrides its matching resource id; showRateDialog calls getString on the id
     * only when the text is null.
     */
    public String title = null;
    public String message = null;
    public String positiveText = null;
    public String neutralText = null;
    public String negativeText = null;

    public void setListener(final RateDialogListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
