/*
 * Parses an APK file named by a Uri into a package object, returning null when parsing fails.
 */
package com.melbera;

import android.content.pm.PackageParser;
import android.net.Uri;

import java.io.File;

public class PackageUtil
{
	/**
	 * Parses the APK file that packageURI points at; null where it can't be parsed.
	 */
	static PackageParser.Package getPackageInfo(Uri packageURI) {
		try {
			// Only the Uri's path is read, so it must name a local file; flags 0 asks for no
			// optional parsing behaviour.
			return new PackageParser().parsePackage(new File(packageURI.getPath()), 0);
		} catch (PackageParser.PackageParserException e) {
			e.printStackTrace();
			return null;
		}
	}
}
