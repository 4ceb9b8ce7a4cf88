/*
 * Accepts a file only when its name begins with "cache_"; the directory argument is ignored.
 */
package com.zendatec.oleducation.student.cache3;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith("cache_");
	}
}
