/*
 * Checks DBAdapter against the goback database. Inserts return row ids counting from 1 in each
 * table, and each query gives the columns that callers read, in a fixed order. Each update changes
 * only its own columns and the date, and updates and deletes of a missing row return false. The
 * upgrade path leaves both tables empty. Each test opens the adapter in setUp and closes it in
 * tearDown.
 */
package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private DBAdapter db;

	@Before
	public void setUp() {
		db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	/**
	 * Reads only the first row, joining its columns with "|", and closes the cursor, so callers
	 * pass a fresh query that has at least one row.
	 */
	private static String firstRow(Cursor c) {
		c.moveToFirst();
		StringBuilder row = new StringBuilder();
		for (int i = 0; i < c.getColumnCount(); i++)
			row.append(i == 0 ? "" : "|").append(c.getString(i));
		c.close();
		return row.toString();
	}

	@Test
	public void insertsGiveNewIdsAndQueriesGiveColumnsInTheOrderCallersRead() {
		assertEquals(1, db.insertTitle("2020.01.01", "1 Main St", "40849600", "-74455900"));
		assertEquals(2, db.insertTitle("2020.01.02", "2 Main St", "1", "2"));
		assertEquals(1, db.insertTitles("2020.01.01", "4", "70", "5000"));
		// getTitles gives the latitude and longitude columns, getAddress gives the address, and
		// getTitlenums gives walk, drive and interval, so 40849600|-74455900 is row 1's
		// coordinates.
		assertEquals("40849600|-74455900", firstRow(db.getTitles()));
		assertEquals("1 Main St", firstRow(db.getAddress()));
		assertEquals("4|70|5000", firstRow(db.getTitlenums()));
	}

	@Test
	public void eachUpdateTouchesOnlyItsOwnColumns() {
		db.insertTitles("2020.01.01", "4", "70", "5000");
		assertTrue(db.updateTitlenumwf(1, "2020.02.01", "7"));
		// A nums row reads id, date, walk, drive, interval; updateTitlenumwf sets the date and the
		// walk, leaving drive 70 and interval 5000.
		assertEquals(Arrays.asList("1", "2020.02.01", "7", "70", "5000"), App.rows("nums").get(0));
		assertTrue(db.updateTitlenumdf(1, "2020.03.01", "20"));
		assertEquals(Arrays.asList("1", "2020.03.01", "7", "20", "5000"), App.rows("nums").get(0));
		assertTrue(db.updateTitlenuml(1, "2020.04.01", "3000"));
		assertEquals(Arrays.asList("1", "2020.04.01", "7", "20", "3000"), App.rows("nums").get(0));
		db.insertTitle("2020.01.01", "1 Main St", "0.0", "0.0");
		// updateTitle rewrites the date, the address and both coordinates of row 1.
		assertTrue(db.updateTitle(1, "2020.05.01", "2 Main St", "1", "2"));
		assertEquals(Arrays.asList("1", "2020.05.01", "2 Main St", "1", "2"), App.rows("address").get(0));
	}

	@Test
	public void updatesAndDeletesOfAMissingRowGiveFalse() {
		assertFalse(db.updateTitle(1, "2020.01.01", "a", "1", "2"));
		assertFalse(db.updateTitlenumwf(1, "2020.01.01", "1"));
		assertFalse(db.updateTitlenumdf(1, "2020.01.01", "10"));
		assertFalse(db.updateTitlenuml(1, "2020.01.01", "3000"));
		// With both tables empty, id 1 matches nothing, so every update and delete gives false.
		assertFalse(db.deleteTitle(1));
		assertFalse(db.deleteTitles(1));
		db.insertTitle("2020.01.01", "1 Main St", "0.0", "0.0");
		db.insertTitles("2020.01.01", "1", "10", "3000");
		assertTrue(db.deleteTitle(1));
		assertTrue(db.deleteTitles(1));
		assertTrue(App.rows("address").isEmpty());
		assertTrue(App.rows("nums").isEmpty());
	}

	/** A later release raises DATABASE_VERSION; its helper then upgrades the file that this one wrote. */
	@Test
	public void upgradeRebuildsBothTablesEmpty() throws Exception {
		db.insertTitle("2020.01.01", "1 Main St", "40849600", "-74455900");
		db.insertTitles("2020.01.01", "4", "70", "5000");
		// The helper is a private nested class, so it is built by reflection, and its onUpgrade is
		// called directly from version 1 to 2.
		Constructor<?> helper = Class.forName(DBAdapter.class.getName() + "$DatabaseHelper").getDeclaredConstructor(Context.class);
		helper.setAccessible(true);
		SQLiteOpenHelper upgrade = (SQLiteOpenHelper) helper.newInstance(RuntimeEnvironment.getApplication());
		upgrade.onUpgrade(upgrade.getWritableDatabase(), 1, 2);
		upgrade.close();
		assertTrue(App.rows("address").isEmpty());
		assertTrue(App.rows("nums").isEmpty());
		// The rebuilt address table numbers its rows from 1 again.
		assertEquals(1, db.insertTitle("2020.01.01", "1 Main St", "40849600", "-74455900"));
	}
}
