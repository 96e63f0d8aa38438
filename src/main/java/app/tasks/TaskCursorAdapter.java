/*
 * Displays task rows from a database Cursor as cards; a tap opens the task's details and a long
 * press offers to delete it through the task provider. swapCursor installs the data, resolves the
 * column indexes once and redraws every row. getItemCount, getItemId and onBindViewHolder then
 * move that one shared cursor to the row they need before reading it, so the stored indexes must
 * belong to the current cursor. Closing a replaced cursor is left to the caller.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alraren.stickynote.R;
import com.alraren.stickynote.TaskDetailsActivity;
import com.alraren.stickynote.provider.TaskProvider;

import java.text.SimpleDateFormat;
import java.util.List;

public class TaskCursorAdapter extends RecyclerView.Adapter {

   /**
    * Null until swapCursor supplies one; getItemCount reports 0 then, so no row is bound.
    */
   public Cursor cursor;

    /**
     * getColumnIndex gives -1 for any of these columns the cursor lacks.
     */
    public int titleColumn;
    public int notesColumn;
    public int idColumn;
    public int dateColumn;
    /**
     * Null clears the list; in both cases notifyDataSetChanged rebinds every row, because no
     * per-row diff is computed.
     */
    public void swapCursor(Cursor cursor){

        this.cursor = cursor;
        if (this.cursor != null){
            cursor.moveToFirst();
            titleColumn = this.cursor.getColumnIndex("title");
            notesColumn = this.cursor.getColumnIndex("notes");
            idColumn = this.cursor.getColumnIndex("_id");
            dateColumn = this.cursor.getColumnIndex("task_date_time");
        }
        notifyDataSetChanged();

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        Context context = viewHolder.titleView.getContext();
        // The cursor is shared, so it must be moved to this row before any column is read.
        cursor.moveToPosition(position);
        // Kept in a local so the click listener opens this row's task even after the cursor has
        // moved on.
        long id = cursor.getLong(idColumn);

        // Built per bind; 2:30 PM shows as "Jan 05 02:30 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm a");
        // Epoch milliseconds; DateFormat.format takes the boxed Long as a Number and renders it in
        // the device's default time zone and locale.
        long timestamp = cursor.getLong(dateColumn);
        String date1 = sdf.format(timestamp);
        cursor.moveToPosition(position);

        String title = cursor.getString(titleColumn);
        String notes = cursor.getString(notesColumn);
        viewHolder.titleView.setText(title);
        viewHolder.notesView.setText(notes);
        viewHolder.dateView.setText(date1);
        // Random card color from the shared palette.
        d.a.a.a.a_2 palette = d.a.a.a.a_2.c;
        List<Integer> colors = palette.a;
        int color = colors.get(palette.b.nextInt(colors.size()));

       viewHolder.card.setCardBackgroundColor(color);
        viewHolder.card.setRadius(30);


        if(viewHolder.titleView.getText().toString() != null &&  !viewHolder.titleView.getText().toString().equals("") && !viewHolder.titleView.getText().toString().equals(" ")){
            viewHolder.titleView.getText().toString();
        }
        // Replaced on every bind, so it captures the id and context of the row shown now.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaskDetailsActivity.class);
                intent.putExtra(TaskDetailsActivity.EXTRA_ID, id);
                // If TaskDetailsActivity is already in the back stack, the activities above it are
                // finished, so details screens do not pile up on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        viewHolder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteTask(context, viewHolder.getItemId());
                        dialog.dismiss();
                    }
                });
                // A null listener makes Cancel only dismiss the dialog.
                builder.setNegativeButton("Cancel", null);
                AlertDialog alert = builder.create();
                alert.show();
                // Consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a CardView for this cast to succeed.
        CardView v = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
        return new TaskViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Moves the shared cursor as a side effect; later reads must reposition it first.
        cursor.moveToPosition(position);
        return cursor.getLong(idColumn);
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView notesView;
        public CardView card;
        public TextView dateView;

        public TaskViewHolder(CardView card) {
            super(card);
            this.card = card;
            titleView = card.findViewById(R.id.text1);
            notesView = card.findViewById(R.id.text2);
            dateView = card.findViewById(R.id.reminderDate);
        }
    }

    /**
     * Deletes the row by appending the id to the provider URI, then cancels its alarm.
     */
    public void deleteTask(Context context, long id) {
        // Deletes a task in the task provider.
        context.getContentResolver().delete(ContentUris.withAppendedId(
                TaskProvider.CONTENT_URI, id), null, null);

        // Cancels the alarm keyed by the same id, whatever row count delete returned.
        AppUtils.cancelAlarm(context, id);

    }



}
