package com.cymetec.gobacktoit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens screens the way a user reaches them, and reads what they stored. */
public final class App {

	/** Starts the launcher, presses one of its buttons and starts the screen that it asked for. */
	public static <T extends Activity> ActivityController<T> launch(int button, Class<T> screen) {
		Gobacktoit main = Robolectric.buildActivity(Gobacktoit.class).setup().get();
		main.findViewById(button).performClick();
		return open(main, screen);
	}

	/** Starts the screen that the given one asked for last. */
	public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** A GPS fix that arrives after the longest update spacing, 10 s, has passed. */
	public static void fixAt(double lat, double lon) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Gives the nums table its row before the launcher's first start, as Setting would leave it. */
	public static void storeNums(String walk, String drive, String interval) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertTitles("2020.01.01", walk, drive, interval);
		db.close();
	}

	/** Gives the address table its row before the launcher's first start, as Getlocation writes it. */
	public static void storePlace(String address, double lat, double lon) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertTitle("2020.01.01", address, String.valueOf(lat * 1E6), String.valueOf(lon * 1E6));
		db.close();
	}

	/** Every row of the table, each as its columns' text in table order. */
	public static List<List<String>> rows(String table) {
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
