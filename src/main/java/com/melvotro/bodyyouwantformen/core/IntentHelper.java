/*
 * Declares a static share method taking a context and text content.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.Context;

public class IntentHelper {
	public static void share(Context _context, String _content) {
	}
}
