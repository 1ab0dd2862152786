/*
 * Stores data on the device in an SQLite database with two tables. The address table holds one row
 * per saved place: a time, a location text and lat/lon. The nums table holds rows of time plus wf,
 * df and l. A caller builds the adapter with a Context, calls open() before anything else, uses
 * the insert, query, update and delete methods, then calls close(). Every column is text, so
 * callers own the encoding; Directions, for example, parses lat/lon as integer microdegrees. Rows
 * are addressed by the autoincrement _id.
 */
package com.cymetec.gobacktoit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	public static final String KEY_ROWID = "_id";
	/**
	 * KEY_times and KEY_time both name the time column shared by the two tables; the insert and
	 * update methods use KEY_time.
	 */
	public static final String KEY_times = "time";
	public static final String KEY_add = "location";
	public static final String KEY_lat = "lat";
	public static final String KEY_lon = "lon";
	public static final String KEY_wf ="wf";
	public static final String KEY_df ="df";
	public static final String KEY_l ="l";
	private static final String TAG = "DBAdapter"; // Used for debugging and
													// logging
	private static final String DATABASE_NAME = "goback";
	private static final String DATABASE_TABLE = "address";
	private static final String DATABASE_TABLES = "nums";
	private static final int DATABASE_VERSION = 1;
	public static final String KEY_time="time";
	// SQL statement used to create the database
	private static final String DATABASE_CREATE = 
		"create table address (_id integer primary key autoincrement," +
		"time text," +
		"location text," +
		"lat text," +
		"lon text);";
	
	/**
	 * The nums table uses the same _id and time layout as address; its wf, df and l columns hold
	 * whatever text callers pass in.
	 */
	private static final String DATABASE_CREATES = 
		"create table nums (_id integer primary key autoincrement," +
		"time text," +
		"wf text," +
		"df text," +
		"l text);";

	// Variable to hold the database instance
	private SQLiteDatabase db; 
	// Context of application who uses us.
	private final Context context; 
	private DatabaseHelper DBHelper;
	/**
	 * Only the helper is built here, so db stays null until open() runs, and any query before then
	 * throws NullPointerException.
	 */
	public DBAdapter(Context ctx) {
			this.context = ctx;
			DBHelper = new DatabaseHelper(context);
	}
	private static class DatabaseHelper extends SQLiteOpenHelper {
    		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		/**
		 * SQLiteOpenHelper calls this once, when the database file does not exist yet, so both
		 * tables are created together.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATES);
		}
		/**
		 * This runs only when DATABASE_VERSION is raised above the version recorded in the file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {

			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLES);
			onCreate(db);
		}
	} 
	// Open the database connection.

	public DBAdapter open() throws SQLException {
		// Opens the file, creating it if needed, and keeps the handle. Returning this lets callers
		// write new DBAdapter(ctx).open().
		db = DBHelper.getWritableDatabase();
		return this;
	}
	// Close the database connection.
	public void close() {
		// Closing the helper also ends the db handle, so open() is required again before further
		// calls.
		DBHelper.close();
	}
	//insert add
    public long insertTitle(String times, String locations,String lats,String lons) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_time, times);
        initialValues.put(KEY_add, locations);
        initialValues.put(KEY_lat, lats);
        initialValues.put(KEY_lon, lons);
        // Returns the new _id, or -1 when SQLite rejects the insert.
        return db.insert(DATABASE_TABLE, null, initialValues);
        }
    //insert num
    public long insertTitles(String timewf, String wf,String df,String l) {
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_time, timewf);
    initialValues.put(KEY_wf, wf);
    initialValues.put(KEY_df, df);
    initialValues.put(KEY_l, l);
    return db.insert(DATABASE_TABLES, null, initialValues);
    }
    
    //delete add
    public boolean deleteTitle(long num) {
    // The where clause is built from the numeric id, so only the row with that _id can match.
    // Returns true if at least one row was removed, false if no row had that id.
    return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + num, null) > 0;
    }
    //delete num
    public boolean deleteTitles(long num) {
    return db.delete(DATABASE_TABLES, KEY_ROWID + "=" + num, null) > 0;
    }
    //get add
	public Cursor getAddress() {
		return db.query(DATABASE_TABLE, new String[] {KEY_add}, null, null, null,null, null);
	}
	//get the lat / lon 
	public Cursor getTitles() {
		// Column 0 is lat and column 1 is lon; Directions relies on this order.
		return db.query(DATABASE_TABLE, new String[] {KEY_lat, KEY_lon}, null, null, null,null, null);
	}
	//get the wf / df / l values
	 public Cursor getTitlenums() {
		        return db.query(DATABASE_TABLES, new String[] {KEY_wf,KEY_df,KEY_l}, null, null, null,null, null);
		        }
	/**
	 * Each updateTitlenum* method rewrites the time column and one value column of the nums row
	 * with rowId and leaves the other columns as they are. It returns false when no row has that
	 * id.
	 */
	public boolean updateTitlenuml(long rowId, String timewf, String l) {
			        ContentValues args = new ContentValues();
			        args.put(KEY_time, timewf);
			        args.put(KEY_l, l);
			        return db.update(DATABASE_TABLES, args, KEY_ROWID + "=" + rowId, null) > 0;
			}
	
	public boolean updateTitlenumwf(long rowId, String timewf, String wf) {
	        ContentValues args = new ContentValues();
	        args.put(KEY_time, timewf);
	        args.put(KEY_wf, wf);
	        return db.update(DATABASE_TABLES, args, KEY_ROWID + "=" + rowId, null) > 0;
	 }
	public boolean updateTitlenumdf(long rowId, String timewf, String df) {
        ContentValues args = new ContentValues();
        args.put(KEY_time, timewf);
        args.put(KEY_df, df);
        return db.update(DATABASE_TABLES, args, KEY_ROWID + "=" + rowId, null) > 0;
	 }
	// add	
	public boolean updateTitle(long rowId, String time,String address,String lat,String lon) {
		ContentValues args = new ContentValues();
		args.put(KEY_time, time);
		args.put(KEY_add, address);
		args.put(KEY_lat, lat);
		args.put(KEY_lon, lon);
		// Replaces all four data columns of one address row and returns true only if that row
		// existed.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
}
