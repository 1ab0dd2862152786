/*
 * Checks the launcher: each of its three buttons starts the screen tied to it, and the first start
 * puts one row in each table that a second start leaves alone.
 */
package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymetec.android.ext.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GobacktoitTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Gobacktoit main = Robolectric.buildActivity(Gobacktoit.class).setup().get();
		int[] buttons = { R.id.mark, R.id.find, R.id.help };
		Class<?>[] screens = { Getlocation.class, Directions.class, InfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the newest started intent, so each click is checked
			// before the next.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void firstStartAddsOneRowToEachTableAndASecondStartNone() {
		Robolectric.buildActivity(Gobacktoit.class).setup();
		Robolectric.buildActivity(Gobacktoit.class).setup();
		String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
		// There are two setups but only one row in each table: the second start finds the rows and
		// skips both inserts, and both rows carry today's date.
		assertEquals(Arrays.asList(Arrays.asList("1", today, null, "0.0", "0.0")), App.rows("address"));
		assertEquals(Arrays.asList(Arrays.asList("1", today, "1", "10", "3000")), App.rows("nums"));
	}
}
