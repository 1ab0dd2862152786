/*
 * Checks the MAC_ADMOB ad view on the Directions, Setting and InfoActivity screens. It stays
 * collapsed to height 0 until its screen becomes visible, then shows at 320 by 48 with its hide
 * message. A click hides it for later instances of that screen class but not for other screens. A
 * last test builds the view directly from attributes to check where its message copies are placed.
 */
package com.cymetec.android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymetec.gobacktoit.App;
import com.cymetec.gobacktoit.Directions;
import com.cymetec.gobacktoit.Gobacktoit;
import com.cymetec.gobacktoit.R;
import com.cymetec.gobacktoit.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MacADMobTest {

	@Before
	public void setUp() {
		// clickedActTable is static, so screen classes hidden in one test would otherwise stay
		// hidden in the next.
		MacADMob.clickedActTable.clear();
	}

	/** Opens a screen from the launcher (Settings through the Directions menu), up to its resume. */
	private static ActivityController<? extends Activity> resumed(Class<? extends Activity> screen) {
		Activity from = Robolectric.buildActivity(Gobacktoit.class).setup().get();
		// InfoActivity is reached from help, and both Directions and Setting start from find;
		// Setting then goes through item 7, the Settings entry of the Directions menu.
		from.findViewById(screen == InfoActivity.class ? R.id.help : R.id.find).performClick();
		if (screen == Setting.class) {
			from = App.open(from, Directions.class).get();
			shadowOf(from).clickMenuItem(7);
		}
		// The controller stops at resume, before visible, so a test can look at the ad while the
		// screen is not yet shown.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).create().start().resume();
	}

	private static RelativeLayout.LayoutParams size(Activity screen) {
		return (RelativeLayout.LayoutParams) screen.findViewById(R.id.MAC_ADMOB).getLayoutParams();
	}

	@Test
	public void collapsedUntilTheAdArrivesThenShownWithItsMessage() {
		Class<?>[] screens = { Directions.class, Setting.class, InfoActivity.class };
		for (Class<?> screenClass : screens) {
			ActivityController<? extends Activity> controller = resumed(screenClass.asSubclass(Activity.class));
			Activity screen = controller.get();
			assertEquals(0, size(screen).height);
			controller.visible();
			MacADMob ad = (MacADMob) screen.findViewById(R.id.MAC_ADMOB);
			assertEquals(48, size(screen).height);
			assertEquals(320, size(screen).width);
			assertEquals(View.VISIBLE, ad.getVisibility());
			assertEquals("Click once to hide the Ads", ((TextView) ad.getChildAt(1)).getText().toString());
		}
	}

	@Test
	public void aClickHidesItForThatScreenClassOnly() {
		Activity directions = resumed(Directions.class).visible().get();
		directions.findViewById(R.id.MAC_ADMOB).performClick();
		assertEquals(View.INVISIBLE, directions.findViewById(R.id.MAC_ADMOB).getVisibility());
		assertEquals(0, size(directions).height);

		// A new Directions instance opens with the ad already collapsed, while InfoActivity still
		// gets the full 48.
		assertEquals(0, size(resumed(Directions.class).visible().get()).height);
		assertEquals(48, size(resumed(InfoActivity.class).visible().get()).height);
	}

	@Test
	public void messagePlacesFollowMessageLocate() {
		Activity screen = resumed(InfoActivity.class).get();
		MacADMob ad = new MacADMob(screen, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.message, "Hi").addAttribute(R.attr.messageLocate, "tl|br|mc").build());
		// Each row pairs the layout rule and the top margin expected for tl, br and mc in turn.
		int[][] expected = { { RelativeLayout.ALIGN_PARENT_LEFT, 0 }, { RelativeLayout.ALIGN_PARENT_RIGHT, 35 },
				{ RelativeLayout.CENTER_HORIZONTAL, 18 } };
		// The three message views follow one other child, so message i is child i + 1.
		assertEquals(4, ad.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ad.getChildAt(i + 1).getLayoutParams();
			assertEquals(RelativeLayout.TRUE, place.getRules()[expected[i][0]]);
			assertEquals(expected[i][1], place.topMargin);
			assertEquals("Hi", ((TextView) ad.getChildAt(i + 1)).getText().toString());
		}
	}
}
