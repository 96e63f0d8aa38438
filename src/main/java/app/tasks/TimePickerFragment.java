/*
 * Shows a 12-hour TimePickerDialog preset from the hour and mins arguments and reports the picked
 * time to the fragment tagged taskEditFragment.
 */
package app.tasks;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

public class TimePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog.OnTimeSetListener listener = (TimePickerDialog.OnTimeSetListener)
                getFragmentManager().findFragmentByTag("taskEditFragment");
        Bundle args = getArguments();
        // Arguments must be set before the dialog is shown; a missing key reads as 0.
        int hour = args.getInt("hour");
        int min = args.getInt("mins");

        return new TimePickerDialog(getActivity(), listener, hour, min,
                false);
    }
}
