/*
 * Opens InfoActivity from the launcher's help button and checks its pages and controls. One test
 * expects each of three web views to load its own HTML file from the app assets, and the feedback
 * button to start a mail send intent built from string resources. The other expects the page
 * flipper to move forward and back, both from its header buttons and from horizontal swipes.
 */
package com.cymetec.android.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.cymetec.gobacktoit.App;
import com.cymetec.gobacktoit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void pagesLoadTheirAssetsAndFeedbackSendsAMail() throws Exception {
		InfoActivity info = App.launch(R.id.help, InfoActivity.class).get();
		// The two arrays pair by index: the view at i must show the page named at i.
		int[] views = { R.id.webviewabout, R.id.webviewinstruction, R.id.webview_allourapps };
		String[] pages = { "about", "howto", "allourapps" };
		for (int i = 0; i < views.length; i++) {
			String url = shadowOf((WebView) info.findViewById(views[i])).getLastLoadedUrl();
			assertEquals("file:///android_asset/res/raw/" + pages[i] + ".html", url);
			// Dropping the asset URL prefix leaves a path such as res/raw/about.html; reading one
			// byte shows that the file exists and is not empty.
			InputStream page = info.getAssets().open(url.substring("file:///android_asset/".length()));
			assertTrue(page.read() != -1);
			page.close();
		}

		info.findViewById(R.id.Feedback_bt).performClick();
		Intent mail = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { info.getString(R.string.feedback_email) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(info.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void headerButtonsAndSwipesFlipBothWays() {
		InfoActivity info = App.launch(R.id.help, InfoActivity.class).get();
		ViewFlipper pages = (ViewFlipper) info.findViewById(R.id.layoutswitcher);
		// The header buttons are looked up inside the displayed child, so each click uses the page
		// shown at that moment.
		pages.getCurrentView().findViewById(R.id.info_top_right).performClick();
		assertEquals(1, pages.getDisplayedChild());
		pages.getCurrentView().findViewById(R.id.info_top_left).performClick();
		assertEquals(0, pages.getDisplayedChild());

		swipe(info, 100, 300);
		assertEquals(1, pages.getDisplayedChild());
		swipe(info, 300, 100);
		assertEquals(0, pages.getDisplayedChild());
	}

	/**
	 * A press and a release at the same height, 50 ms apart; from x 100 to 300 the test expects
	 * the next page, and from 300 to 100 the previous one.
	 */
	private static void swipe(InfoActivity info, float fromX, float toX) {
		info.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		info.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 200, 0));
	}
}
