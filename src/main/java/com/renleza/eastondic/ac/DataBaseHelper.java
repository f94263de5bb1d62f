package com.renleza.eastondic.ac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renleza.eastondic.storage.DictionaryDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * The Bible text, created from assets/bible.sql on first use. Its book ids are its own; books are
 * matched with the dictionary's by name.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, "bible.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DictionaryDatabase.createFromAsset(context, db, "bible.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The id of the book with this name, 0 when there is none. */
    public int getIDFromBookName(String name) {
        ArrayList<String> ids = DictionaryDatabase.getStrings(getReadableDatabase(), "SELECT id FROM books WHERE name = ?", name);
        return ids.isEmpty() ? 0 : Integer.parseInt(ids.get(0));
    }

    /** The book with this id, null when there is none. */
    public Book getBook(int bookId) {
        for (Book book : getConsecutiveBooks()) {
            if (book.bookId == bookId) return book;
        }
        return null;
    }

    /** Every book in id order, with its number of chapters. */
    public Book[] getConsecutiveBooks() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT b.id, b.name, MAX(v.chapter) FROM books b"
                + " JOIN verses v ON v.book = b.id GROUP BY b.id ORDER BY b.id", null);
        Book[] books = new Book[cursor.getCount()];
        while (cursor.moveToNext()) {
            Book book = new Book();
            book.bookId = cursor.getInt(0);
            book.shortName = cursor.getString(1);
            book.chapter_count = cursor.getInt(2);
            books[cursor.getPosition()] = book;
        }
        cursor.close();
        return books;
    }

    /** The texts of a chapter's verses, verse 1 first. */
    public ArrayList<String> getVerses(int bookId, int chapter) {
        return DictionaryDatabase.getStrings(getReadableDatabase(), "SELECT text FROM verses WHERE book = ? AND chapter = ?"
                + " ORDER BY verse", String.valueOf(bookId), String.valueOf(chapter));
    }

    /**
     * The ari of the verse for that day: the same all day, the next verse of the Bible the next
     * day, round again after the last.
     */
    public int getVerseOfDay(Calendar day) {
        long dayNumber = TimeUnit.MILLISECONDS.toDays(day.getTimeInMillis()
                + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET));
        Cursor cursor = getReadableDatabase().rawQuery("SELECT book, chapter, verse FROM verses"
                + " ORDER BY book, chapter, verse LIMIT 1 OFFSET ? % (SELECT COUNT(*) FROM verses)",
                new String[]{String.valueOf(dayNumber)});
        cursor.moveToFirst();
        int ari = Ari.encode(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
        cursor.close();
        return ari;
    }
}
