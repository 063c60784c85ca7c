/*
 * Stores favourite items in their own SQLite database, each row holding a text _id plus name, url,
 * image and isrule text. As with the cache, open() must be called before any insert, delete or
 * query, because they all use the db field it sets. Rows are added by insertFavouriteRecords and
 * removed by deleteFavRecords, both matched by the text _id; isFavAvalaible reports whether any
 * row carries a given _id.
 */
package com.mireno.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHandler {
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_URL = "url";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_ISRULE = "isrule";

	public static final String TAG = "DBHandler";
	private static final String DATABASE_NAME = "NaatApp";
	private static final String DATABASE_TABLE = "NaatFavRecords";
	private static final int DATABASE_VERSION = 1;

	/**
	 * The integer id is the primary key, while _id has no unique constraint, so inserting the same
	 * _id twice yields two rows.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE
			+ " (id integer primary key autoincrement, _id text, name text, url text, image text, isrule text)";

	private DatabaseHelper dbhelper;
	private SQLiteDatabase db;
	Context cont;

	public DBHandler(Context ctx) {
		this.cont = ctx;
		dbhelper = new DatabaseHelper(ctx);
	}

	class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version oldVersion to  newVersion , which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

	// ---opens the database---
	public DBHandler open() throws SQLException {
		// Every other method uses db, so this must run first.
		db = dbhelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		db.close();
	}

	// ---inserts a favourite record---
	public long insertFavouriteRecords(String id, String name, String url,
			String image, String isrule) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID, id);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_IMAGE, image);
		initialValues.put(KEY_ISRULE, isrule);
		// No duplicate check is made here; isFavAvalaible is the way to test whether an _id is
		// already stored.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---deletes a particular favourite record---
	public void deleteFavRecords(String id) {
		// Deletes every row whose _id matches, including duplicates.
		String s = "delete from " + DATABASE_TABLE + " where " + KEY_ID + "=?";
		db.execSQL(s, new Object[] { id });
	}

	// ---retrieves all the records---
	public Cursor getFavoruritesRecords() {
		String s = "select * from " + DATABASE_TABLE;
		return db.rawQuery(s, null);
	}

	/**
	 * Returns true when at least one row has this _id; only the row count is used, not the
	 * columns.
	 */
	public boolean isFavAvalaible(String id) {

		int i;
		Cursor c = db.rawQuery("select * from " + DATABASE_TABLE + " where "
				+ KEY_ID + "=?", new String[] { String.valueOf(id) });

		i = c.getCount();
		c.close();
		return i > 0;
	}

}
