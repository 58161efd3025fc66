/*
 * Checks that the string id is fixed at 0x7f090000, that the drawable and style ids match those
 * under com.nineoldandroids, and that the app name resolves through that package's string id.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void fixedIdsResolveToTheAppsResources() {
		assertEquals(0x7f090000, R.string.app_name);
		assertEquals(com.nineoldandroids.R.drawable.ic_launcher, R.drawable.ic_launcher);
		assertEquals(com.nineoldandroids.R.style.AppTheme, R.style.AppTheme);
		assertEquals("交易通", RuntimeEnvironment.getApplication().getString(com.nineoldandroids.R.string.app_name));
	}
}
