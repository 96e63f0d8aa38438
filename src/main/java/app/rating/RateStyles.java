/*
 * Collects style resource ids; AppRater applies CustomLollipopDialogStyle as the dialog theme on
 * API 21 and 22 only.
 */
package app.rating;

import com.alraren.stickynote.R;

/**
 * Styles for the rating dialog box
 */
public final class RateStyles {
    public static final int CustomButtonBarButtonStyle = R.style.CustomButtonBarButtonStyle;
    public static final int CustomButtonBarStyle = R.style.CustomButtonBarStyle;
    public static final int CustomLollipopDialogStyle = R.style.CustomLollipopDialogStyle;
}
