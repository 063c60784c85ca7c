/*
 * Keeps a bounded cache of text results keyed by URL in an SQLite table, each row holding a url, a
 * result and an integer time. The constructor only builds the helper; open() must run before any
 * other method, since they all use the db field it sets, and close() releases it. insertRecords
 * calls isMax and, when the table already holds Max rows or more, deletes the row found by
 * getMinId before inserting. Readers return Cursors that stay open for the caller.
 */
package com.mireno.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCache {

	public static final String KEY_URL = "url";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TIME = "time";	
	

	public static final String TAG = "CacheDB";
	private static final String DATABASE_NAME = "WebServices";
	private static final String DATABASE_TABLE = "Services";
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Row limit checked by insertRecords: with 200 rows present, each insert first deletes the
	 * lowest id, so the count stays at 200.
	 */
	public static final int Max = 200;	

	/**
	 * The id column autoincrements, so a smaller id means an earlier insert; getMinId and the
	 * descending order in getRecordsByUrl rely on this.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE
			+ " (id integer primary key autoincrement, url text, result text, time integer)";

	private DatabaseHelper dbhelper;
	private SQLiteDatabase db;
	Context cont;

	public DBCache(Context ctx) {
		this.cont = ctx;
		dbhelper = new DatabaseHelper(ctx);
	}

	/**
	 * Creates the table on first open; when DATABASE_VERSION rises, onUpgrade drops and recreates
	 * it, losing every cached row.
	 */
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
	public DBCache open() throws SQLException {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		db.close();
	}

	// ---inserts a record, dropping the oldest one when the table is full---
	public long insertRecords(String url, String result, Integer time) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_RESULT, result);
		initialValues.put(KEY_TIME, time);
		// Example: with 200 rows, isMax(200) is true, so the lowest id is deleted and the insert
		// brings the count back to 200; with 150 rows it only inserts.
		if(isMax(Max)){
			deleteRecords(getMinId());
		}
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---updates a particular record---
	public long updateRecords(String url, String result, Integer time, int rowId) {
		ContentValues args = new ContentValues();
		args.put(KEY_URL, url);
		args.put(KEY_RESULT, result);
		args.put(KEY_TIME, time);
		// Returns the number of rows changed, which is 0 when no row has this id.
		return db.update(DATABASE_TABLE, args, "id =" + rowId, null);
	}

	// ---deletes a particular record---
	public void deleteRecords(int rowId) {
		String s = "delete from " + DATABASE_TABLE + " where id="
				+ rowId;
		db.execSQL(s);
	}

	// ---deletes the records of a url---
	public void deleteRecordsByUrl(String url) {

		String s = "delete from " + DATABASE_TABLE + " where " + KEY_URL + "=?";
		// The url is bound as a parameter and every row with that url is removed.
		db.execSQL(s, new Object[] { url });

	}

	// ---retrieves all the records---
	public Cursor getRecords() {
		String s = "select * from " + DATABASE_TABLE;
		return db.rawQuery(s, null);
	}

	// Returns the smallest record id in the table
		public int getMinId() {
			Cursor c = db.rawQuery("select min(id) from "
					+ DATABASE_TABLE, null);
			c.moveToFirst();
			int id = c.getInt(0);
			c.close();
			return id;

		}
		
		// Checks whether the table holds at least max records
		public boolean isMax(int max) {
			// count(*) always yields exactly one row, so moveToFirst always lands on a value.
			Cursor c = db.rawQuery("select count(*) from " + DATABASE_TABLE,
					null);
			c.moveToFirst();
			int id = c.getInt(0);
			c.close();
			return id >= max;
		}

	// ---retrieves the result of requested url---
	public Cursor getRecordsByUrl(String url) {
		// Ordering by id descending puts the most recently inserted result for the url first.
		String s = "select * from " + DATABASE_TABLE + " where " + KEY_URL
				+ "=? order by id desc";		
		return db.rawQuery(s, new String[] { String.valueOf(url) });

	}

	// ---retrieves the result of requested url which is not older than
	// specifies
	// time---
	public Cursor getRecordsByTime(String url, Integer time) {
		// The comparison is strict: with time 1000, a row stored with time 1000 is excluded and
		// one with 1001 is returned.
		String s = "select * from " + DATABASE_TABLE + " where " + KEY_URL
				+ "=? and " + KEY_TIME + " > " + time;		
		return db.rawQuery(s, new String[] { String.valueOf(url) });
	}	


}
