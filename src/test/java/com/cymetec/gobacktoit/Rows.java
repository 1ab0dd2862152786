package com.cymetec.gobacktoit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reads the app's database file directly, as a test's witness of what the screens stored. */
final class Rows {

	/** Every row of the table, each as its columns' text in table order. */
	static List<List<String>> of(String table) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("goback", 0, null);
		Cursor c = db.rawQuery("select * from " + table + " order by _id", null);
		List<List<String>> rows = new ArrayList<List<String>>();
		while (c.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.add(c.getString(i));
			rows.add(row);
		}
		c.close();
		db.close();
		return rows;
	}
}
