package app.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alraren.stickynote.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor dialog and the share sheet of the note and notepad screens.
 */
public final class NoteEditor {

    public interface OnSaveListener {
        void onSave(String title, String text);
    }

    /**
     * Shows a dialog with the title and text; Save hands both to the listener.
     */
    public static void show(Activity activity, String title, String text, final OnSaveListener listener) {
        // Null root because the dialog supplies the parent; the layout must hold edit_title and
        // edit_text.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_edit, null);
        final EditText titleView = view.findViewById(R.id.edit_title);
        final EditText textView = view.findViewById(R.id.edit_text);
        titleView.setText(title);
        textView.setText(text);
        // Save reads both fields at click time, so the listener gets what was typed; Cancel only
        // dismisses.
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.save, (dialog, which) ->
                        listener.onSave(titleView.getText().toString(), textView.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void share(Activity activity, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title also leads the body, so targets that ignore the subject still show it: "Milk"
        // and "2 l" give "Milk\n2 l".
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }

    /**
     * Today as dd/MM/yyyy, the form of the seeded rows.
     */
    public static String today() {
        // Locale.US keeps ASCII digits whatever the device language; day and month take two
        // digits, the year four.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }
}
