/*
 * Shows Note objects as cards in a RecyclerView and sends taps back to one listener. ListAdapter
 * holds the current list and uses DIFF_CALLBACK to find moved or changed rows. onBindViewHolder
 * then fills each inflated card from getItem. Holders forward the card tap and the edit, share and
 * delete buttons through the listener field, and drop them while it is null.
 */
package app.notes;

import android.graphics.Typeface;
import android.util.TypedValue;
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

import app.notes.model.Note;

import com.alraren.stickynote.MainActivityStickyNotes;
import com.alraren.stickynote.R;

/**
 * List adapter for notes; DiffUtil compares by id for identity and by every shown field for
 * content.
 */
public class NoteAdapter extends ListAdapter<Note, NoteAdapter.NoteViewHolder> {



    /**
     * Scratch slot for each bind: after a nonzero style it holds the date's font2 typeface, and a
     * style-0 bind leaves it unchanged.
     */
    public Typeface typeface;

    /**
     * Holds no state, so one instance serves every adapter; DiffUtil asks areContentsTheSame only
     * for pairs that areItemsTheSame has matched.
     */
    public static final DiffUtil.ItemCallback<Note> DIFF_CALLBACK = new DiffUtil.ItemCallback<Note>() {
        @Override
        public boolean areContentsTheSame(@NonNull Note oldNote, @NonNull Note newNote) {
            // Every field the card shows is compared, so a change to any of them rebinds a visible
            // card. A null title, description or time throws here.
            return oldNote.getTitle().equals(newNote.getTitle())
                    && oldNote.getDescription().equals(newNote.getDescription())
                    && oldNote.getTime().equals(newNote.getTime())
                    && oldNote.getSticker() == newNote.getSticker()
                    && oldNote.getBackColor() == newNote.getBackColor()
                    && oldNote.getFontStyle() == newNote.getFontStyle()
                    && oldNote.getFontSize() == newNote.getFontSize();
        }

        @Override
        public boolean areItemsTheSame(@NonNull Note oldNote, @NonNull Note newNote) {
            // Matching by id lets an edited note keep its row and be rebound in place instead of
            // being removed and inserted again.
            return oldNote.getId() == newNote.getId();
        }
    };

    /**
     * Read at each tap, so it can be set after holders exist; it is cast to the activity's
     * NoteClickHandler, so an object of any other type throws ClassCastException on the first
     * forwarded tap.
     */
    public OnNoteClickListener listener;

    public NoteAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_item, parent, false);

        return new NoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        Note currentNote = getItem(position);

        holder.titleView.setText(currentNote.getTitle());
        holder.descriptionView.setText(currentNote.getDescription());
        holder.dateView.setText(currentNote.getTime());
        // The sticker is a drawable resource id; 0 clears the background, removing any sticker
        // left from the previous binding.
        holder.stickerView.setBackgroundResource(currentNote.getSticker());

        // The back color is a color resource id resolved through resources, not an ARGB value, and
        // 0 falls back to note1; the else branch matters because a recycled card would otherwise
        // keep the previous note's color.
        if(currentNote.getBackColor() != 0){
            holder.card.setCardBackgroundColor(holder.titleView.getContext().getResources().getColor(currentNote.getBackColor()));
        }
        else {
            holder.card.setCardBackgroundColor(holder.titleView.getContext().getResources().getColor(R.color.note1));
        }

        // A style of n loads assets/fonts/font<n>.ttf, for example 3 loads fonts/font3.ttf, and
        // the date always uses font2. Style 0 resets all three to the default typeface.
        if(currentNote.getFontStyle() != 0 ){
           // createFromAsset throws when no fonts/font<n>.ttf asset exists for the stored style,
           // and a new typeface is loaded on every bind.
           typeface =  Typeface.createFromAsset(holder.titleView.getContext().getAssets(), "fonts/font" + currentNote.getFontStyle() + ".ttf");
            holder.titleView.setTypeface(typeface);
            holder.descriptionView.setTypeface(typeface);
            typeface =  Typeface.createFromAsset(holder.titleView.getContext().getAssets(), "fonts/font2.ttf");
            holder.dateView.setTypeface(typeface);
        }
        else {
            // Reset explicitly because a recycled holder may still carry the custom font of the
            // note it showed before.
            holder.titleView.setTypeface(Typeface.DEFAULT);
            holder.descriptionView.setTypeface(Typeface.DEFAULT);
            holder.dateView.setTypeface(Typeface.DEFAULT);
        }

        // The size is only applied when it is positive; otherwise the layout's size is restored.
        if(currentNote.getFontSize() > 0){
            // The one-argument setTextSize uses scaled pixels, so a stored 18 shows as 18sp.
            holder.descriptionView.setTextSize(currentNote.getFontSize());
        }
        else {
            // layoutTextSize is in pixels, so the unit must be COMPLEX_UNIT_PX; passed as sp it
            // would be scaled by the density a second time.
            holder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.layoutTextSize);
        }
        holder.card.setRadius(30.f);
    }

    /**
     * Maps a position, such as one given to onItemAction, back to its Note; it must lie inside the
     * current list.
     */
    public Note getNote(int position) {
        return getItem(position);
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
       public CardView card;
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;
        public ImageView stickerView;
        public float layoutTextSize;

        public ImageButton editButton;
        public ImageButton shareButton;
        public ImageButton deleteButton;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.cardview);
            titleView = itemView.findViewById(R.id.text_view_title);
            descriptionView = itemView.findViewById(R.id.text_view_description);
            dateView = itemView.findViewById(R.id.text_view_date);
            stickerView = itemView.findViewById(R.id.ivSticker);
            // Read before any bind changes the size, so it keeps the layout's default for the
            // reset in onBindViewHolder.
            layoutTextSize = descriptionView.getTextSize();

            editButton = itemView.findViewById(R.id.edit);
            shareButton = itemView.findViewById(R.id.share);
            deleteButton = itemView.findViewById(R.id.delete);

            // Listeners are set once per holder and look up the position when tapped, so a
            // recycled holder reports the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or a list change is not yet laid
                    // out; the tap is dropped then.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        ((MainActivityStickyNotes.NoteClickHandler) listener).onItemClick(getItem(position));
                    }
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler gets just the position and the action text, and has to resolve
                    // the note itself, for example with getNote.
                    notifyItemAction(NoteAdapter.this, getAdapterPosition(), "EDIT");
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemAction(NoteAdapter.this, getAdapterPosition(), "SHARE");
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemAction(NoteAdapter.this, getAdapterPosition(), "DELETE");
                }
            });
        }
    }

    public interface OnNoteClickListener {
    }

    /**
     * Applies the same null-listener and NO_POSITION checks as a row tap and passes the action
     * string unchanged, so the handler has to match EDIT, SHARE or DELETE exactly.
     */
    public static void notifyItemAction(NoteAdapter adapter, int position, String action) {
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            ((MainActivityStickyNotes.NoteClickHandler) adapter.listener).onItemAction(position, action);
        }
    }
}
