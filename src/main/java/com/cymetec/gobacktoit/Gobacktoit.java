package com.cymetec.gobacktoit;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cymetec.android.ext.BaseActivity;
import com.cymetec.android.ext.InfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The launcher: three buttons open Getlocation, Directions and InfoActivity. On the first run it
 * gives both tables the row 1 that the other screens read and update.
 */
public class Gobacktoit extends BaseActivity {

	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		insertFirstRows();
		openOnClick(R.id.mark, Getlocation.class);
		openOnClick(R.id.find, Directions.class);
		openOnClick(R.id.help, InfoActivity.class);
	}

	/**
	 * The address row has lat "0.0", which Directions reads as no record; the nums row holds the
	 * defaults that Getlocation and Setting start from: walk 1, drive 10, interval 3000.
	 */
	private void insertFirstRows() {
		String date = sdf.format(new Date());
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getTitles();
		if (c.getCount() == 0)
			db.insertTitle(date, null, "0.0", "0.0");
		c.close();
		c = db.getTitlenums();
		if (c.getCount() == 0)
			db.insertTitles(date, "1", "10", "3000");
		c.close();
		db.close();
	}

	private void openOnClick(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Gobacktoit.this, screen));
			}
		});
	}
}
