package com.renleza.eastondic.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renleza.eastondic.model.CommentriesBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The dictionary entries, created from assets/dictionary.sql on first use. Row ids run 1..n in
 * page order; chapters and verses are numbered from 0 without holes.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase db;

    public DictionaryDatabase(Context context) {
        super(context, "dictionary.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFromAsset(context, db, "dictionary.sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the statements of an SQL file in assets; each ends with ";" at the end of a line.
     */
    public static void createFromAsset(Context context, SQLiteDatabase db, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\n");
            while (statements.hasNext()) {
                String statement = statements.next().trim();
                if (statement.length() > 0) db.execSQL(statement);
            }
        } catch (IOException e) {
            throw new IllegalStateException(assetName, e);
        }
    }

    public void openDataBase() {
        db = getReadableDatabase();
    }

    public ArrayList<CommentriesBean> getAllRenleZaVerseData() {
        ArrayList<CommentriesBean> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT b.name, e.chapter, e.verse, e.text FROM entries e"
                + " JOIN books b ON b.id = e.book ORDER BY e.rowid", null);
        while (cursor.moveToNext()) {
            CommentriesBean bean = new CommentriesBean();
            bean.book_name = cursor.getString(0);
            bean.chapter_number_to = cursor.getString(1);
            bean.verse_number_to = cursor.getString(2);
            bean.text = cursor.getString(3);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public ArrayList<String> getBookName() {
        return getStrings("SELECT name FROM books ORDER BY id");
    }

    /** "0" (the introduction) first, then each chapter. */
    public ArrayList<String> getChapterList(String book) {
        return getStrings("SELECT DISTINCT chapter FROM entries WHERE book ="
                + " (SELECT id FROM books WHERE name = ?) ORDER BY chapter", book);
    }

    /** "0" (the chapter's own entry) first, then each verse. */
    public ArrayList<String> getVerseList(String book, String chapter) {
        return getStrings("SELECT verse FROM entries WHERE book = (SELECT id FROM books WHERE name = ?)"
                + " AND chapter = ? ORDER BY verse", book, chapter);
    }

    /** The entry's row id, 0 when there is none. */
    public int getRowIdFromInfo(String book, String chapter, String verse) {
        ArrayList<String> rowIds = getStrings("SELECT e.rowid FROM entries e JOIN books b ON b.id = e.book"
                + " WHERE b.name = ? AND e.chapter = ? AND e.verse = ?", book, chapter, verse);
        return rowIds.isEmpty() ? 0 : Integer.parseInt(rowIds.get(0));
    }

    /** The name of the book with this id, null when there is none. */
    public String getBookNameFromId(String id) {
        ArrayList<String> names = getStrings("SELECT name FROM books WHERE id = ?", id);
        return names.isEmpty() ? null : names.get(0);
    }

    private ArrayList<String> getStrings(String sql, String... args) {
        return getStrings(db, sql, args);
    }

    /** The first column of each row of the query. */
    public static ArrayList<String> getStrings(SQLiteDatabase db, String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
