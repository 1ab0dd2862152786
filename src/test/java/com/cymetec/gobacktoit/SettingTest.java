/*
 * Checks the Setting screen, reached from the Directions menu. Its walk and drive spinners open on
 * the values stored in the nums row, and each pick is written back to that row with today's date
 * and logged as a page view. Its menu opens InfoActivity, and the back key closes it.
 */
package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.cymetec.android.ext.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/** Stores the nums row, then opens Settings from the Directions menu. */
	private static Setting openWith(String walk, String drive) {
		App.storeNums(walk, drive, "3000");
		Directions directions = App.launch(R.id.find, Directions.class).get();
		// Item 7 is the Settings entry of the Directions menu.
		shadowOf(directions).clickMenuItem(7);
		return App.open(directions, Setting.class).get();
	}

	private static Spinner spinner(Setting screen, int id) {
		return (Spinner) screen.findViewById(id);
	}

	@Test
	public void opensOnTheStoredValuesAndStoresEachPick() {
		Setting screen = openWith("4", "70");
		assertEquals("4 m", spinner(screen, R.id.refresh).getSelectedItem());
		assertEquals("70 m", spinner(screen, R.id.refreshs).getSelectedItem());

		spinner(screen, R.id.refresh).setSelection(6);
		// Index 6 of the walk list is 7 m; idling runs the selection callback that stores it,
		// leaving drive 70 and interval 3000.
		shadowOf(Looper.getMainLooper()).idle();
		String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
		assertEquals(Arrays.asList("1", today, "7", "70", "3000"), App.rows("nums").get(0));
		spinner(screen, R.id.refreshs).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 of the drive list is 20 m.
		assertEquals(Arrays.asList("1", today, "7", "20", "3000"), App.rows("nums").get(0));

		List<String> views = new ArrayList<String>();
		// Page views are read back from log lines under the tracker's tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			views.add(item.msg);
		assertTrue(views.contains("UA-XXXXXX-X /Back2It/Settings/Walk-to-it"));
		assertTrue(views.contains("UA-XXXXXX-X /Back2It/Settings/Drive-to-it"));

		shadowOf(screen).clickMenuItem(1);
		assertEquals(InfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aValueThatMatchesNoEntryOpensOnTheFirst() {
		// Walk 11 matches no entry of the walk list, so its spinner is expected at index 0, "1 m",
		// while drive 70 still matches.
		Setting screen = openWith("11", "70");
		assertEquals("1 m", spinner(screen, R.id.refresh).getSelectedItem());
		assertEquals("70 m", spinner(screen, R.id.refreshs).getSelectedItem());
	}
}
