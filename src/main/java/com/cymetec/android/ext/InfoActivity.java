/*
 * Runs an information screen whose pages sit in a ViewFlipper, with up to three web views filled
 * from local HTML assets at creation. Pages change through the top-left and top-right buttons on
 * each page, wired anew in every onResume, or through a horizontal swipe seen in onTouchEvent.
 * Both paths set the slide animations from the four static factories before flipping. The
 * onCreatedAD flag, set in onCreate, lets the first onResume or configuration change after
 * creation collapse the ad container to zero height, and later calls skip it.
 */
package com.cymetec.android.ext;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.cymetec.gobacktoit.R;

public class InfoActivity extends BaseActivity {
    
    /**
     * Assigned in onCreate and used by the listeners and the touch handler, so those must only run
     * after onCreate.
     */
    private ViewFlipper vf;
	/**
	 * X of the last ACTION_DOWN, compared with the X of the next ACTION_UP.
	 */
	private float oldTouchValue;
	private boolean onCreatedAD = false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        vf = (ViewFlipper) findViewById(R.id.layoutswitcher);
		// Resource animations for the start; the first button press or swipe replaces them with
		// the translate animations below.
		vf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		vf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		// Armed here so handleADMob resets the ad height once, on the onResume that follows
		// creation.
		onCreatedAD = true;

		WebView webview = (WebView) findViewById(R.id.webviewabout);
		// Each web view is optional: a layout without that id gives null and the page is skipped.
		if (webview != null) {
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl("file:///android_asset/res/raw/about.html");
		}

		WebView webviewhowto = (WebView) findViewById(R.id.webviewinstruction);
		if (webviewhowto != null) {
			webviewhowto.getSettings().setJavaScriptEnabled(true);
			webviewhowto.loadUrl("file:///android_asset/res/raw/howto.html");
		}
		
		WebView webviewAllApps = (WebView) findViewById(R.id.webview_allourapps);
		if (webviewAllApps != null) {
			webviewAllApps.getSettings().setJavaScriptEnabled(true);
			webviewAllApps.loadUrl("file:///android_asset/res/raw/allourapps.html");
		}		

    }
    
    @Override
    public void onConfigurationChanged(Configuration conf){
    	super.onConfigurationChanged(conf);    	
    	handleADMob();
    }
    
    /**
     * handle AD Mob layout
     */    
    private void handleADMob() {
    	// Any failure, such as the view not being a RelativeLayout or its parent not using
    	// RelativeLayout params, is printed and ignored so the screen still opens.
    	try {
    		if(onCreatedAD){
    			View obj = findViewById(R.id.MAC_ADMOB);
    			if(obj!=null){
    				RelativeLayout adRL = (RelativeLayout)obj;
    				RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) adRL.getLayoutParams();
    				lparams.height = 0; // Reset AD Height
    				adRL.setLayoutParams(lparams);
    			}
    			// Cleared even when the container is missing, so the reset is tried only once per
    			// activity instance.
    			onCreatedAD = false;
    		} 
		} catch (Exception e) {
			e.printStackTrace();
		}    	
    }
    
    @Override
	public void onResume(){
    	super.onResume();
    	// Listeners are rebuilt on every resume; setOnClickListener replaces the earlier ones, so
    	// none pile up.
    	handleADMob();
    	
        //Declare the listeners.
	     View.OnClickListener preListener = new View.OnClickListener() {
	    	 public void onClick(View v) {
	             vf.setInAnimation(inFromRightAnimation());
	             vf.setOutAnimation(outToLeftAnimation());
	    		 vf.showPrevious();
	    	 }
	     };	     

	     View.OnClickListener nextListener = new View.OnClickListener() {
	    	 public void onClick(View v) {
	             vf.setInAnimation(inFromLeftAnimation());
	             vf.setOutAnimation(outToRightAnimation());
	    		 vf.showNext();
	    	 }
	     };

	     // Every flipper child must be a LinearLayout or the cast throws; each of the three button
	     // ids is optional per page.
	     for (int i = 0; i < vf.getChildCount(); i++) {
	    	 LinearLayout ll = (LinearLayout)vf.getChildAt(i);
	    	 View obj = ll.findViewById(R.id.info_top_left);
	    	 if(obj!=null){
	    		 RelativeLayout leftImg = (RelativeLayout) obj;
	    		 leftImg.setOnClickListener(preListener);
	    	 }

	    	 obj = ll.findViewById(R.id.info_top_right);
	    	 if(obj!=null){
	    		 RelativeLayout rightImg = (RelativeLayout) obj;
	    		 rightImg.setOnClickListener(nextListener);
	    	 }

	    	 obj = ll.findViewById(R.id.Feedback_bt);
	    	 if(obj!=null){
	    		 Button feedBT = (Button) obj;
	    		 feedBT.setOnClickListener(new View.OnClickListener() {
	    			 public void onClick(View v) {
	    				 // Sends mail through any app that handles message/rfc822, with recipient
	    				 // and subject from string resources, an empty body and request code 1.
	    				 Intent it = new Intent(Intent.ACTION_SEND);
	    				 String[] tos = { getResources().getString(R.string.feedback_email)};
	    				 it.putExtra(Intent.EXTRA_EMAIL, tos);
	    				 it.putExtra(Intent.EXTRA_TEXT,"");
	    				 it.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_title));
	    				 it.setType("message/rfc822");
	    				 startActivityForResult(it, 1);
	    			 }
	    		 });
	    	 }
	     }	     
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// when user first touches the screen we get the x coordinate
			oldTouchValue = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Finger moved left by more than 5 pixels: down at 200 and up at 150 gives 50, so the
			// previous page is shown. A move of 5 or less either way flips nothing.
			float currentX = touchevent.getX();
			// Handling right to left screen swipe.
			if (oldTouchValue - currentX > 5) {
	             vf.setInAnimation(inFromRightAnimation());
	             vf.setOutAnimation(outToLeftAnimation());
	    		vf.showPrevious();
			}

			// Handling left to right screen swipe.
			if (currentX - oldTouchValue > 5) {
	             vf.setInAnimation(inFromLeftAnimation());
	             vf.setOutAnimation(outToRightAnimation());
	    		vf.showNext();
			}
			break;
		}
		}
		// The event is reported as not consumed in every case.
		return false;
	}

    /**
    * Animation used when sliding left
    */
     public static Animation inFromRightAnimation() {
	    // Starts one parent width to the right and slides to rest in 350 ms, speeding up as it
	    // goes, with no vertical movement.
	    Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	    inFromRight.setDuration(350);
	    inFromRight.setInterpolator(new AccelerateInterpolator()); 
	    return inFromRight;
	}
     
     /**
      * Moves the outgoing page from rest to one parent width on the left over 350 ms,
      * accelerating.
      */
     public static Animation outToLeftAnimation() {
	    Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
    		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	    outtoLeft.setDuration(350);
	    outtoLeft.setInterpolator(new AccelerateInterpolator());
	    return outtoLeft;
	}
    
    /**
    * Animation used when sliding right
    */
     public static Animation inFromLeftAnimation() {
	    // Mirror of inFromRightAnimation: enters from one parent width on the left.
	    Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	    inFromLeft.setDuration(350);
	    inFromLeft.setInterpolator(new AccelerateInterpolator()); 
	    return inFromLeft;
	}
     
     /**
      * Mirror of outToLeftAnimation: leaves to one parent width on the right; each call builds a
      * new Animation.
      */
     public static Animation outToRightAnimation() {
	    Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
    		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	    outtoRight.setDuration(350);
	    outtoRight.setInterpolator(new AccelerateInterpolator());
	    return outtoRight;
	}

}
