/*
 * Shows Notepad entries as cards in a RecyclerView and sends taps back to one listener, in the
 * same way as the note list but with no font size. Each row has two cards: the one with id mycard
 * gets the rounded corners and the one with id layoutAllNotepade gets the background color.
 * ListAdapter keeps the current list and uses DIFF_CALLBACK to find moved or changed rows. Holders
 * read the listener field at tap time and forward nothing while it is null.
 */
package app.notes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.model.Notepad;

import com.alraren.stickynote.MainActivityNotepade;
import com.alraren.stickynote.R;

/**
 * List adapter for notepads; DiffUtil compares by id for identity and by every shown field for
 * content.
 */
public class NotepadAdapter extends ListAdapter<Notepad, NotepadAdapter.NotepadViewHolder> {

    /**
     * Reused for each font a bind loads; afterwards it holds the date's font2, or is left
     * untouched by a style-0 bind.
     */
    public Typeface typeface;

    /**
     * Compares exactly the fields onBindViewHolder shows; text size is left out, since this
     * adapter sets none.
     */
    public static final DiffUtil.ItemCallback<Notepad> DIFF_CALLBACK = new DiffUtil.ItemCallback<Notepad>() {
        @Override
        public boolean areContentsTheSame(@NonNull Notepad oldNote, @NonNull Notepad newNote) {
            // Every field the card shows is compared, so a change to any of them rebinds a visible
            // card. A null title, message or date throws here.
            return oldNote.getTitle().equals(newNote.getTitle())
                    && oldNote.getMessage().equals(newNote.getMessage())
                    && oldNote.getDate().equals(newNote.getDate())
                    && oldNote.getSticker() == newNote.getSticker()
                    && oldNote.getBackground() == newNote.getBackground()
                    && oldNote.getFontStyle() == newNote.getFontStyle();
        }

        @Override
        public boolean areItemsTheSame(@NonNull Notepad oldNote, @NonNull Notepad newNote) {
            // Id equality keeps an edited notepad on its row, so it is rebound in place rather
            // than reinserted.
            return oldNote.getId() == newNote.getId();
        }
    };

    /**
     * Cast to the activity's NotepadClickHandler on every forwarded tap; an object of another type
     * throws ClassCastException there.
     */
    public OnNotepadClickListener listener;

    public NotepadAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public NotepadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notepade_item, parent, false);

        return new NotepadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotepadViewHolder holder, int position) {
        Notepad notepad = getItem(position);

        holder.titleView.setText(notepad.getTitle());
        holder.getDescriptionView().setText(notepad.getMessage());
        holder.dateView.setText(notepad.getDate());
        // A drawable resource id set as background; 0 removes any sticker left by the previous
        // binding.
        holder.stickerView.setBackgroundResource(notepad.getSticker());

        // Background is a color resource id, not an ARGB value; 0 means none was chosen and gives
        // note1. Setting a color in both branches keeps a recycled row from showing another
        // notepad's color.
        if(notepad.getBackground() != 0){
            holder.contentCard.setCardBackgroundColor(holder.titleView.getContext().getResources().getColor(notepad.getBackground()));
        }
        else {
            holder.contentCard.setCardBackgroundColor(holder.titleView.getContext().getResources().getColor(R.color.note1));
        }

        // A style of n loads fonts/font<n>.ttf. The date always uses font2, and 0 resets all three
        // to the default typeface.
        if(notepad.getFontStyle() != 0 ){
            // Typeface.createFromAsset throws if the style number has no fonts/font<n>.ttf asset,
            // and a new typeface is loaded on every bind.
            typeface =  Typeface.createFromAsset(holder.titleView.getContext().getAssets(), "fonts/font" + notepad.getFontStyle() + ".ttf");
            holder.titleView.setTypeface(typeface);
            holder.getDescriptionView().setTypeface(typeface);
            typeface =  Typeface.createFromAsset(holder.titleView.getContext().getAssets(), "fonts/font2.ttf");
            holder.dateView.setTypeface(typeface);
        }
        else {
            // Explicit defaults undo a custom font that a recycled holder kept from its previous
            // notepad.
            holder.titleView.setTypeface(Typeface.DEFAULT);
            holder.getDescriptionView().setTypeface(Typeface.DEFAULT);
            holder.dateView.setTypeface(Typeface.DEFAULT);
        }

        // Only the outer card is rounded: 30 pixels, since CardView takes its radius in pixels.
        holder.cardView.setRadius(30.f);
    }

    public Notepad getNotepad(int position) {
        return getItem(position);
    }

    public class NotepadViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public CardView contentCard;
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;
        public ImageView stickerView;

        public ImageButton editButton;
        public ImageButton shareButton;
        public ImageButton deleteButton;

        public NotepadViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.mycard);
            // A second CardView in the row layout; it, not cardView, receives the background
            // color.
            contentCard = itemView.findViewById(R.id.layoutAllNotepade);
            titleView = itemView.findViewById(R.id.text_view_titleNotepade);
            descriptionView = itemView.findViewById(R.id.text_view_descriptionNotepade);
            dateView = itemView.findViewById(R.id.text_view_dateNotepade);
            stickerView = itemView.findViewById(R.id.ivStickerNotepade);

            editButton = itemView.findViewById(R.id.editNotepade);
            shareButton = itemView.findViewById(R.id.shareNotepade);
            deleteButton = itemView.findViewById(R.id.deleteNotepade);

            // Set once per holder; each handler asks for the adapter position at tap time, so a
            // recycled holder reports the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Dropped when no listener is set or the row has NO_POSITION, as happens while
                    // it is being removed.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        ((MainActivityNotepade.NotepadClickHandler) listener).onItemClick(getItem(position));
                    }
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the position and the action text; the handler looks the notepad
                    // up, for example with getNotepad.
                    notifyItemAction(NotepadAdapter.this, getAdapterPosition(), "EDIT");
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemAction(NotepadAdapter.this, getAdapterPosition(), "SHARE");
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemAction(NotepadAdapter.this, getAdapterPosition(), "DELETE");
                }
            });
        }

        /**
         * Returns the public descriptionView field; onBindViewHolder reaches the description
         * through it.
         */
        public TextView getDescriptionView() {
            return descriptionView;
        }
    }

    public interface OnNotepadClickListener {
    }

    /**
     * Uses the same checks as a row tap and passes the action text unchanged, so the handler must
     * match EDIT, SHARE or DELETE exactly.
     */
    public static void notifyItemAction(NotepadAdapter adapter, int position, String action) {
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            ((MainActivityNotepade.NotepadClickHandler) adapter.listener).onItemAction(position, action);
        }
    }
}
