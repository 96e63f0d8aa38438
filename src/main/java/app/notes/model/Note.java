/*
 * Room entity for note_table. Room fills the public fields by column name, and some of those names
 * differ from the field names. A Note is built from its seven content values, and the id is set
 * separately once the row exists.
 */
package app.notes.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sticky note, one row of note_table.
 */
@Entity(tableName = "note_table")
public class Note {

    /**
     * Stays 0 until setId is called, and the DAO's insert turns 0 into NULL so SQLite assigns the
     * key; rows read back always carry their stored id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String title;

    public String description;

    // Index n of assets/fonts/font<n>.ttf.
    @ColumnInfo(name = "font")
    public int fontStyle;

    @ColumnInfo(name = "font_size")
    public float fontSize;

    /**
     * New rows get this from NoteEditor.today() as dd/MM/yyyy.
     */
    @ColumnInfo(name = "date")
    public String time;

    // Drawable resource id.
    public int sticker;

    // Color resource id, 0 for the default.
    @ColumnInfo(name = "color")
    public int backColor;

    /**
     * Has no id parameter, so every new instance starts with id 0.
     */
    public Note(String title, String description, String time, int sticker, int backColor, int fontStyle, float fontSize) {
        this.title = title;
        this.description = description;
        this.time = time;
        this.sticker = sticker;
        this.backColor = backColor;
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

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public int getSticker() {
        return sticker;
    }

    public int getBackColor() {
        return backColor;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public float getFontSize() {
        return fontSize;
    }
}
