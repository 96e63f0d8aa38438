package app.rating;

/**
 * Interface definition for a callback to be invoked when a dialog button is clicked.
 */
public interface RateDialogListener {
}
