/*
 * Checks two DeviceInfo helpers under Robolectric: the OS version text joins the release and SDK
 * strings with a comma, and the IMEI lookup gives null for a null context.
 */
package com.cymetec.android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Test
	public void osVersionJoinsReleaseAndSdkWithAComma() {
		ShadowBuild.setVersionRelease("2.2");
		// The SDK string field is written by reflection.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "8");
		assertEquals("2.2,8", DeviceInfo.getOSVersion());
	}

	@Test
	public void imeiOfANullContextIsNull() {
		assertNull(DeviceInfo.getIMEI(null));
	}
}
