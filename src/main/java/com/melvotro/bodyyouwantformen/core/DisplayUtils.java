/*
 * Classifies the device as a tablet from the screen-size bits of the current configuration.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {
	/**
	 * True where the screen's layout size is large or bigger.
	 */
	public static boolean isTablet(Context _context) {
		// The mask keeps only the size bits, whose constants rise from small through normal and
		// large to xlarge. A normal phone screen therefore gives false.
		int screenSize = _context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
