/*
 * Drives MainActivityNotepade under Robolectric: the three seeded pages must appear as cards, and
 * adding, editing, sharing, deleting and deleting all from the screen must reach the list. The
 * tall-screen qualifier lets every row be laid out, so row() finds a holder for each position.
 * Each test resets the app singletons, starts the activity and waits until both the adapter count
 * and the laid-out children reach three. Add and edit dialogs are filled with
 * StickyNotesScreenTest.fillAndSave.
 */
package com.alraren.stickynote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.notes.NotepadAdapter;
import app.notes.model.Notepad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A tall screen, so that every card is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotepadScreenTest {

    MainActivityNotepade activity;
    RecyclerView list;

    @Before
    public void open() {
        TestSupport.freshApp();
        activity = Robolectric.buildActivity(MainActivityNotepade.class).setup().get();
        // The list is the first child of the content frame.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        awaitRows(3);
    }

    void awaitRows(int count) {
        // The adapter count changes before layout, and row() needs the laid-out children, so both
        // must match.
        TestSupport.waitUntil(() -> activity.adapter.getItemCount() == count && list.getChildCount() == count);
    }

    NotepadAdapter.NotepadViewHolder row(int position) {
        // Returns null for a position that is not laid out.
        return (NotepadAdapter.NotepadViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsTheSeededPagesWithTheirColourOnTheInnerCard() {
        assertEquals("When you talk", row(1).titleView.getText().toString());
        // A page's colour is read from the inner contentCard.
        assertEquals(activity.getColor(R.color.notepad3), row(1).contentCard.getCardBackgroundColor().getDefaultColor());
        // The shadow records the resource id the sticker drawable was made from.
        assertEquals(R.drawable.sticker1, shadowOf(row(1).stickerView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aStoredColourChangeRebindsTheVisibleCard() {
        Notepad page = activity.adapter.getNotepad(1);
        Notepad recoloured = new Notepad(page.getTitle(), page.getMessage(), page.getDate(), page.getSticker(),
                R.color.note1, page.getFontStyle(), page.getFontSize());
        recoloured.setId(page.getId());
        // The change goes through the view model, not the screen, so the visible card must follow
        // the stored data.
        activity.labelViewModel.update(recoloured);
        TestSupport.waitUntil(() -> activity.adapter.getNotepad(1).getBackground() == R.color.note1);
        assertEquals(activity.getColor(R.color.note1), row(1).contentCard.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aReusedCardShowsANewPageInTheDefaultFont() {
        shadowOf(activity).clickMenuItem(MainActivityNotepade.MENU_ADD);
        StickyNotesScreenTest.fillAndSave("Diary", "day one");
        awaitRows(4);
        NotepadAdapter.NotepadViewHolder seeded = row(0);
        // Binding the new page into row 0's holder checks that a reused holder falls back to the
        // default typeface instead of keeping the seeded page's font.
        activity.adapter.onBindViewHolder(seeded, 3);
        assertEquals("day one", seeded.descriptionView.getText().toString());
        assertEquals(Typeface.DEFAULT, seeded.titleView.getTypeface());
        assertEquals(Typeface.DEFAULT, seeded.descriptionView.getTypeface());
        assertEquals(Typeface.DEFAULT, seeded.dateView.getTypeface());
    }

    @Test
    public void addEditShareDeleteAndDeleteAll() {
        shadowOf(activity).clickMenuItem(MainActivityNotepade.MENU_ADD);
        StickyNotesScreenTest.fillAndSave("Diary", "day one");
        awaitRows(4);
        assertEquals("day one", row(3).descriptionView.getText().toString());
        // A page added from the screen gets the note1 colour.
        assertEquals(activity.getColor(R.color.note1), row(3).contentCard.getCardBackgroundColor().getDefaultColor());

        // A tap on the card opens the edit dialog for this page.
        row(3).itemView.performClick();
        StickyNotesScreenTest.fillAndSave("Diary", "day two");
        TestSupport.waitUntil(() -> row(3).descriptionView.getText().toString().equals("day two"));

        row(3).shareButton.performClick();
        // The share click starts a chooser; the send intent inside it carries the title and text
        // joined by a newline.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Diary\nday two", send.getStringExtra(Intent.EXTRA_TEXT));

        row(3).deleteButton.performClick();
        awaitRows(3);
        shadowOf(activity).clickMenuItem(MainActivityNotepade.MENU_DELETE_ALL);
        // No rows are laid out at zero, so only the adapter count is awaited.
        TestSupport.waitUntil(() -> activity.adapter.getItemCount() == 0);
    }
}
