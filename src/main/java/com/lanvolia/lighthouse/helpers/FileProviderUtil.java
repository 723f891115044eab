/*
 * Builds the content provider authority as the application package name plus ".provider_file", and
 * names a "packages" path constant.
 */
package com.lanvolia.lighthouse.helpers;

import android.content.Context;

public final class FileProviderUtil {
	private static final String AUTHORITY_NAME_FORMAT = "%s.provider_file";

	public static final String PATH_PACKAGES = "packages";

	public static String getAuthorityName(Context context) {
		return String.format(AUTHORITY_NAME_FORMAT, context.getApplicationContext().getPackageName());
	}
}
