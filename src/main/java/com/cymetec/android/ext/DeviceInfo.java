/*
 * Static helpers that read device details from the platform: the telephony device id and the
 * build's model, release string and SDK level.
 */
package com.cymetec.android.ext;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
		
		public static String getIMEI(Context context){
			if(context==null) return null;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}
		
		public static String getPhoneType(){
			return Build.MODEL;
		}	
		
		public static String getSDK(){
			return Build.VERSION.SDK;
		}
		
		public static String getRelease(){
			return Build.VERSION.RELEASE;
		}		
		
		public static String getOSVersion(){
			// Release and SDK level joined by a comma, e.g. release "2.2" with SDK "8" gives
			// "2.2,8".
			return getRelease()+","+getSDK();
		}

}
