/*
 * Lets the user pick a walking and a driving refresh value from two spinners and stores each
 * choice in the app database. onCreate opens a DBAdapter and reads the first row of getTitlenums.
 * It maps each stored string to its position in the matching value array and preselects the
 * spinners. Each spinner's listener maps a picked position back through the same array and writes
 * it to row 1 with the date. The onCreatedAD flag, raised at the end of onCreate, lets the first
 * onResume or configuration change shrink the ad container once.
 */
package com.cymetec.gobacktoit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;

import com.admob.android.ads.AdView;
import com.cymetec.android.ext.BaseActivity;
import com.cymetec.android.ext.InfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Setting extends BaseActivity {
	private Spinner walkSpinner;

	private Spinner driveSpinner;

	private String walkRefreshValue;

	private String driveRefreshValue;

	private String intervalValue;

	/**
	 * Spinner positions to preselect. They stay 0, the first entry, when the database has no row
	 * or the stored value matches no entry.
	 */
	private int walkRefreshIndex = 0;
	
	private int ll = 0;
	
	private int driveRefreshIndex = 0;

	AdView adview;
	
	private ArrayAdapter<String> walkAdapter = null;
	
	private ArrayAdapter<String> driveAdapter = null;

	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

	private DBAdapter db = null;

	/**
	 * Formatted once when the activity is built, so every write from this screen carries the day
	 * it was opened, even if it stays open past midnight.
	 */
	private String date = sdf.format(new Date());

	private static final int MENULIST_about = Menu.FIRST;

	private boolean onCreatedAD = false;

	/**
	 * Walk values as stored. walkLabels holds the labels shown for them at the same indices, so
	 * position 2 shows "3 m" and stores "3".
	 */
	private static final String[] walkValues = { "1", "2", "3", "4", "5", "6", "7", "8","9", "10"};
	
	private static final String[] walkLabels = { "1 m", "2 m", "3 m", "4 m", "5 m", "6 m", "7 m", "8 m","9 m", "10 m"};

	/**
	 * Drive values as stored, paired by index with the labels in driveLabels.
	 */
	private static final String[] driveValues = { "10", "20", "30", "40", "50", "60", "70", "80","90", "100"};
	
	private static final String[] driveLabels = { "10 m", "20 m", "30 m", "40 m", "50 m", "60 m", "70 m", "80 m","90 m", "100 m"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.setting);

		db = new DBAdapter(this);
		db.open();
		Cursor c = null;
		try {
			c = db.getTitlenums();
			// On an empty cursor the three stored values stay null and both indices keep 0.
			c.moveToFirst();
			if(c.getCount()!=0) {
				walkRefreshValue = c.getString(0);
				driveRefreshValue = c.getString(1);
				intervalValue = c.getString(2);
				// A stored walk value of "4" matches index 3, so the spinner opens on "4 m".
				for(int i= 0;i<walkValues.length;i++) {
					if(walkValues[i].equals(walkRefreshValue)){
						walkRefreshIndex = i;
						break;
					}
				}
				for(int i= 0;i<driveValues.length;i++) {
					if(driveValues[i].equals(driveRefreshValue)){
						driveRefreshIndex = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			// A failed read is only printed; the screen still builds with the default indices.
			e.printStackTrace();
		} finally {
			if(c!=null)
				c.close();
		}

		walkSpinner = (Spinner) findViewById(R.id.refresh);
		driveSpinner = (Spinner) findViewById(R.id.refreshs);
		walkAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item , walkLabels);
		driveAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item , driveLabels);
		walkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		driveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		walkSpinner.setAdapter(walkAdapter);
		driveSpinner.setAdapter(driveAdapter);
		walkSpinner.setSelection(walkRefreshIndex);
		driveSpinner.setSelection(driveRefreshIndex);
		driveSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				trackPageView("/Back2It/Settings/Drive-to-it");
				// position indexes the value array, not the label array, so the database gets "20"
				// rather than "20 m"; row 1 is always the one written.
				db.updateTitlenumdf(1L, date, driveValues[position]);
			}

			@Override
            public void onNothingSelected(AdapterView<?> parent) {
				
            }
		});

		walkSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				trackPageView("/Back2It/Settings/Walk-to-it");
				db.updateTitlenumwf(1L, date, walkValues[position]);
            }

			@Override
            public void onNothingSelected(AdapterView<?> parent) {
	            
            }
		});
		// Raised last, so the first handleADMob call, from onResume, finds it set.
		onCreatedAD = true;
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		handleADMob();
	}

	// Collapses the ad container once after the activity was created.
	private void handleADMob(){
		try{
			if(onCreatedAD){
				View obj = findViewById(R.id.MAC_ADMOB);
			  if(obj!=null){
				RelativeLayout adRL = (RelativeLayout)obj;
				LayoutParams lparams = (LayoutParams)adRL.getLayoutParams();
				lparams.height = 0;
				adRL.setLayoutParams(lparams);
			  }
				// Cleared even when the ad view is missing, so the collapse is tried once per
				// creation and later resumes or configuration changes leave the ad alone.
				onCreatedAD = false;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		handleADMob();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, MENULIST_about, 0, "About");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/* Switch on the ID of the item, to get what the user selected. */
		switch (item.getItemId()) {
		case MENULIST_about:
			trackPageView("/Back2It/Help/From/Settings");
			Intent i = new Intent();
			i.setClass(Setting.this, InfoActivity.class);
			startActivity(i);
			break;
		}
		// The About item still returns the superclass result after starting InfoActivity.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logged for every key press, not only Back.
		trackPageView("/Back2It/BACKKEY/From/Settings");
		if ( KeyEvent.KEYCODE_BACK == keyCode ) {
				// Back finishes the activity, and the key is then still passed on to the
				// superclass.
				Setting.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
}
