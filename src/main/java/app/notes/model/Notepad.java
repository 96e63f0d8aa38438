/*
 * Room entity for notepade_table. It has the same shape as a sticky note, but the body field is
 * named message and the color field background, mapped to the description and color columns. The
 * id is set apart from the constructor once the row exists.
 */
package app.notes.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A notepad page, one row of notepade_table.
 */
@Entity(tableName = "notepade_table")
public class Notepad {

    /**
     * 0 until setId is called; on insert the DAO passes 0 as NULL so SQLite picks the key, and
     * rows loaded back carry their stored id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String title;

    @ColumnInfo(name = "description")
    public String message;

    // Color resource id, 0 for the default.
    @ColumnInfo(name = "color")
    public int background;

    // Index n of assets/fonts/font<n>.ttf.
    @ColumnInfo(name = "font")
    public int fontStyle;

    @ColumnInfo(name = "font_size")
    public float fontSize;

    /**
     * Stored as text; pages added from the notepad screen get NoteEditor.today() in dd/MM/yyyy
     * form.
     */
    public String date;

    // Drawable resource id.
    public int sticker;

    /**
     * No id parameter, so a new instance reads as unsaved, with id 0, until setId is called.
     */
    public Notepad(String title, String message, String date, int sticker, int background, int fontStyle, float fontSize) {
        this.title = title;
        this.message = message;
        this.date = date;
        this.sticker = sticker;
        this.background = background;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public int getSticker() {
        return sticker;
    }

    public int getBackground() {
        return background;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public float getFontSize() {
        return fontSize;
    }
}
