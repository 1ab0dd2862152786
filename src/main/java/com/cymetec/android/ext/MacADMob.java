/*
 * A RelativeLayout that creates an AdView as its first child and may stack text overlays over it,
 * styled from the view's XML attributes. It shows itself at 320x48 when the AdView gains a child,
 * unless the hosting activity's class name is already in the static clickedActTable. A click on
 * the AdView or the wrapper records that class name and collapses the wrapper to 0x0 and
 * invisible, so later instances in activities of that class stay hidden while the entry remains.
 */
package com.cymetec.android.ext;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.cymetec.gobacktoit.R;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Wraps an AdMob AdView, overlays a message on it and hides itself
 * once the ad has been clicked in the current activity.
 */
public class MacADMob extends RelativeLayout {
	/**
	 * Only the presence of a key is checked, and the value "1" is never read. Being static, it is
	 * shared by every instance.
	 */
	public static Hashtable clickedActTable = new Hashtable();// class names of activities whose ad was clicked
	/**
	 * Kept so the getters can re-obtain typedArray from the same attributes if it is null.
	 */
	private AttributeSet attrs = null;
	private TypedArray typedArray = null;
	// onClickListener which makes the MAC over-ad invisible
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tracking is best effort: an exception is printed and the ad is still hidden.
			try{
				if(v.getContext() instanceof BaseActivity){
					((BaseActivity)v.getContext()).trackPageView("/Back2It/AdsClicked");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			clickedActTable.put(v.getContext().getClass().getName(), "1");//ad will not show again in this activity
			// The cast requires the parent to be a RelativeLayout. Zero width and height together
			// with INVISIBLE leave no visible trace of the wrapper.
			RelativeLayout.LayoutParams mobparams = (RelativeLayout.LayoutParams) getLayoutParams();
			mobparams.height = 0;
			mobparams.width = 0;
			setLayoutParams(mobparams);
			setVisibility(View.INVISIBLE);
		}
	};

	// hierarchy change listener of AdMod
	ViewGroup.OnHierarchyChangeListener hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
		public void onChildViewAdded(View parent, View child) {
			// Keyed by the context's class name, so every activity of the same class counts as
			// clicked.
			if(clickedActTable.get(child.getContext().getClass().getName())==null){//ad is not clicked in this activity
				// Set MAC Ad's size : 320X48
				RelativeLayout.LayoutParams mobparams = (RelativeLayout.LayoutParams) getLayoutParams();
				mobparams.height = 48;
				mobparams.width = 320;
				setLayoutParams(mobparams);
				setVisibility(View.VISIBLE);
				// From here on a tap anywhere on the wrapper, not only on the AdView, hides it.
				setOnClickListener(onClickListener);
			}
		}
		public void onChildViewRemoved(View parent, View child) {			
		}
	};

	/**
     * Constructor used when inflating from a layout file.
     */
	public MacADMob(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		// Reads this view's own styleable; the same attrs also go to the AdView so it sees its own
		// settings.
		typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_cymetec_android_ext_MacADMob);
		AdView macAdMob = new AdView(context,attrs);//admod
		addView(macAdMob);
		
		// Listeners go on the AdView before any overlay is added, and overlays come later in child
		// order, so RelativeLayout draws them above the ad.
		macAdMob.setOnClickListener(onClickListener);
		macAdMob.setOnHierarchyChangeListener(hierarchyListener);
	    
	    createADHead();
	}
	
    /**
     * Constructor used when inflating from a layout file with a default style.
     */
	public MacADMob(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.attrs = attrs;
		typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_cymetec_android_ext_MacADMob);
		// Same setup as the two-argument constructor, with the style also passed to the AdView.
		AdView macAdMob = new AdView(context,attrs,defStyle);//admod
		addView(macAdMob);
		
		macAdMob.setOnClickListener(onClickListener);
		macAdMob.setOnHierarchyChangeListener(hierarchyListener);
	    
	    createADHead();
	}
	
	private void createADHead(){
		int overAD = getMessageOverAD();
		// messageOverAD defaults to 1; any other value means no overlay.
		if(overAD!=1) return;
		
		String messageLocate = getMessageLocate();
	    
	    if( messageLocate==null || "".equals(messageLocate)) return;
	    
		// parse the '|'-separated locations and add the OverAD message at each
	    StringTokenizer stk = new StringTokenizer(messageLocate, "|");
		// Each '|' separated token adds one overlay, e.g. "tl|br" adds one at top left and one at
		// bottom right; StringTokenizer skips empty tokens.
		while(stk.hasMoreElements()){
			String local = (String)stk.nextElement();
			addOverAD(local);
		}
		
	}
	
	private void set(){
		LayoutParams mobparams = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
	    mobparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);		
		setLayoutParams(mobparams);
	}

	private void addOverAD(String locale){		
		TextView oneTV = getMessageTextView(locale);
		addView(oneTV);
	}
	
	private TextView getMessageTextView(String locale){
		TextView tv = new TextView(getContext());
		tv.setText(getMessage());
		// Background is set only when the attribute is present; otherwise the TextView keeps its
		// own.
		if(getMessageBackgroundColor()!=null)
			tv.setBackgroundColor(getMessageBackgroundColor());
		tv.setTextColor(getMessageColor());
		// The integer is widened to float and read as scaled pixels by
		// TextView.setTextSize(float).
		tv.setTextSize(getMessageTextSize());
	    LayoutParams tvparams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The last character picks the column (l left, r right, anything else centred) and the
		// first picks the top margin (t 0, b 35, otherwise 18). Example: "bl" aligns left with a
		// 35 pixel margin, and the default "tc" centres at the top.
		if(locale.endsWith("l")){
			tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		}else if (locale.endsWith("r")){
			tvparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);		
		}else{
			tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		}
		if(locale.startsWith("t")){
			tvparams.topMargin = 0;
		}else if (locale.startsWith("b")){
			tvparams.topMargin = 35;		
		}else{
			tvparams.topMargin = 18;
		}
		tv.setLayoutParams(tvparams);
		return tv;
	}
	
	public String getMessage(){
		String message = "Click once to hide the Ads";
		// Unlike the getters below, this one does not re-obtain typedArray; a null array throws
		// inside the try and the default text is returned.
		try {
			// If the attribute is missing, the default text stays.
			if(typedArray.hasValue(R.styleable.com_cymetec_android_ext_MacADMob_message))
				message = typedArray.getString(R.styleable.com_cymetec_android_ext_MacADMob_message);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return message;
	}
	
	public int getMessageColor(){
		// Yellow unless messageColor is set; with no null check, typedArray must already exist.
		return typedArray.getColor(R.styleable.com_cymetec_android_ext_MacADMob_messageColor, Color.YELLOW);
	}
	
	/**
	 * Returns null when the attribute is absent (getColorStateList gives null), which callers take
	 * as no background; Color.BLACK is only getColor's fallback.
	 */
	public Integer getMessageBackgroundColor(){
		Integer backgroundColor = null;
		try {
			ColorStateList stl = typedArray.getColorStateList(R.styleable.com_cymetec_android_ext_MacADMob_messageBackgroundColor);
			if(stl!=null)
				backgroundColor = typedArray.getColor(R.styleable.com_cymetec_android_ext_MacADMob_messageBackgroundColor, Color.BLACK);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return backgroundColor;
	}
	
	/**
	 * Gives "tc" when the attribute is absent; getMessageTextView reads its letters.
	 */
	public String getMessageLocate(){
		String locate = "tc";
		try {
			if(typedArray==null)
				typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_cymetec_android_ext_MacADMob);			
			// An absent attribute keeps the default "tc".
			if(typedArray.hasValue(R.styleable.com_cymetec_android_ext_MacADMob_messageLocate))
				locate = typedArray.getString(R.styleable.com_cymetec_android_ext_MacADMob_messageLocate);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return locate;
	}
	
	public int getMessageTextSize(){
		// Stays 10 when the attribute is absent or reading fails.
		int textSize = 10;
		try {
			if(typedArray==null)
				typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_cymetec_android_ext_MacADMob);			
			textSize = typedArray.getInteger(R.styleable.com_cymetec_android_ext_MacADMob_messageTextSize, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return textSize;
	}
	
	public int getMessageOverAD(){
		int overAD = 1;
		try {
			if(typedArray==null)
				typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.com_cymetec_android_ext_MacADMob);			
			overAD = typedArray.getInteger(R.styleable.com_cymetec_android_ext_MacADMob_messageOverAD, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return overAD;
	}
	
	/**
     * Get Window Width
     * @return 
     */
    public int getWindowWidth() {
    	// The context must be an Activity or the cast throws; returns the default display's width
    	// in pixels.
    	WindowManager windowManager
    	  = ((Activity)getContext()).getWindowManager();
    	Display display = windowManager.getDefaultDisplay();
    	return display.getWidth();  // deprecated
    }	    
 
}
