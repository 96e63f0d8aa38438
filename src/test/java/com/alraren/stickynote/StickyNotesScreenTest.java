/*
 * Drives MainActivityStickyNotes under Robolectric: the three seeded notes must show their
 * colours, fonts and stickers, and adding, editing, sharing, deleting and deleting all from the
 * screen must reach the list. Each test resets the app singletons, starts the activity and waits
 * until three rows are both counted and laid out; the tall-screen qualifier lets every row be laid
 * out, so row() finds its holder. fillAndSave fills whichever dialog was opened last and is also
 * used by NotepadScreenTest.
 */
package com.alraren.stickynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.notes.NoteAdapter;
import app.notes.model.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// A tall screen, so that every card is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StickyNotesScreenTest {

    MainActivityStickyNotes activity;
    RecyclerView list;

    @Before
    public void open() {
        TestSupport.freshApp();
        activity = Robolectric.buildActivity(MainActivityStickyNotes.class).setup().get();
        // The list is the first child of the content frame.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        awaitRows(3);
    }

    void awaitRows(int count) {
        // The adapter count changes before layout, and row() needs the laid-out children, so both
        // must match.
        TestSupport.waitUntil(() -> activity.adapter.getItemCount() == count && list.getChildCount() == count);
    }

    NoteAdapter.NoteViewHolder row(int position) {
        // Returns null for a position that is not laid out.
        return (NoteAdapter.NoteViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    static void fillAndSave(String title, String text) {
        // The latest dialog is the one just opened by the menu item or the edit button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        // The positive button saves what was typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheSeededNotesInTheirColoursAndFonts() {
        NoteAdapter.NoteViewHolder bear = row(2);
        assertEquals("I am a bear", bear.titleView.getText().toString());
        assertEquals(activity.getColor(R.color.note10), bear.card.getCardBackgroundColor().getDefaultColor());
        // The stored font size of the third seeded note is expected as the description's text
        // size.
        assertEquals(27F, bear.descriptionView.getTextSize(), 0);
        assertTrue(bear.titleView.getTypeface() != null);
        assertEquals(R.drawable.sticker2, shadowOf(bear.stickerView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void addEditDeleteAndDeleteAllReachTheList() {
        shadowOf(activity).clickMenuItem(MainActivityStickyNotes.MENU_ADD);
        fillAndSave("Shopping", "milk");
        awaitRows(4);
        assertEquals("Shopping", row(3).titleView.getText().toString());
        // A note added from the screen is dated with NoteEditor.today() and coloured note1.
        assertEquals(app.notes.NoteEditor.today(), row(3).dateView.getText().toString());
        assertEquals(activity.getColor(R.color.note1), row(3).card.getCardBackgroundColor().getDefaultColor());

        row(3).editButton.performClick();
        // The edit dialog opens with the stored text already filled in.
        assertEquals("milk", ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.edit_text)).getText().toString());
        fillAndSave("Shopping list", "milk, eggs");
        TestSupport.waitUntil(() -> row(3).titleView.getText().toString().equals("Shopping list"));
        assertEquals("milk, eggs", row(3).descriptionView.getText().toString());

        // Deleting row 0 moves the rest up, so row 0 then shows what was the second seeded note.
        row(0).deleteButton.performClick();
        awaitRows(3);
        assertEquals("(\u0e07\u00b0\u0644\u035c\u00b0)\u0e07", row(0).titleView.getText().toString());

        shadowOf(activity).clickMenuItem(MainActivityStickyNotes.MENU_DELETE_ALL);
        // No rows are laid out at zero, so only the adapter count is awaited.
        TestSupport.waitUntil(() -> activity.adapter.getItemCount() == 0);
    }

    @Test
    public void aReusedCardShowsANewNoteInTheDefaultFontAndSize() {
        shadowOf(activity).clickMenuItem(MainActivityStickyNotes.MENU_ADD);
        fillAndSave("Milk", "two litres");
        awaitRows(4);
        NoteAdapter.NoteViewHolder bear = row(2);
        // Binding the new note into the bear's holder checks that a reused holder gets the default
        // typeface and the same text size as the new note's own card, instead of the bear's font.
        activity.adapter.onBindViewHolder(bear, 3);
        assertEquals("two litres", bear.descriptionView.getText().toString());
        assertEquals(row(3).descriptionView.getTextSize(), bear.descriptionView.getTextSize(), 0);
        assertEquals(Typeface.DEFAULT, bear.titleView.getTypeface());
        assertEquals(Typeface.DEFAULT, bear.descriptionView.getTypeface());
        assertEquals(Typeface.DEFAULT, bear.dateView.getTypeface());
    }

    @Test
    public void aStoredColourChangeRebindsTheVisibleCard() {
        Note bear = activity.adapter.getNote(2);
        Note recoloured = new Note(bear.getTitle(), bear.getDescription(), bear.getTime(), bear.getSticker(),
                R.color.note1, bear.getFontStyle(), bear.getFontSize());
        recoloured.setId(bear.getId());
        // The change goes through the view model, so the visible card must follow the stored data.
        activity.noteViewModel.update(recoloured);
        TestSupport.waitUntil(() -> activity.adapter.getNote(2).getBackColor() == R.color.note1);
        assertEquals(activity.getColor(R.color.note1), row(2).card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void shareSendsTitleAndTextThroughAChooser() {
        row(2).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the third note's title, a newline, and its description.
        assertEquals("I am a bear\n\u0295\u2022\u1d25\u2022\u0294", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
