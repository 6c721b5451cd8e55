package rssreader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved search keywords, in a database of their own: column 0 _id, column 1 the keyword.
 */
public class SQLiteAdapter {
	private static final String TABLE = "keywords";

	private SQLiteOpenHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	public SQLiteAdapter(Context context) {
		sqLiteHelper = new SQLiteOpenHelper(context, "rsskeywords", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, keyword text not null)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void openToRead() {
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
	}

	public void openToWrite() {
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
	}

	public void insert(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		sqLiteDatabase.insert(TABLE, null, values);
	}

	/** Every keyword, in the order saved. */
	public Cursor queueAll() {
		return sqLiteDatabase.query(TABLE, new String[] { "_id", "keyword" }, null, null, null, null, "_id");
	}

	/** Deletes the keyword; SearchList passes it wrapped in single quotes, which are not part of it. */
	public void delete_byID(String quotedKeyword) {
		String keyword = quotedKeyword.substring(1, quotedKeyword.length() - 1);
		sqLiteDatabase.delete(TABLE, "keyword = ?", new String[] { keyword });
	}
}
