/*
 * Checks and rewrites file paths against two prefixes taken from FileUtils. A path under the old
 * prefix is allowed only if it also starts with the new prefix, and all other paths go to
 * DefaultPathFilter. normalizePath swaps the old prefix for the new one and creates the parent
 * directory.
 */
package com.huawei.cloudlink.commonmodule.util;

import android.text.TextUtils;

import com.huawei.cloudlink.commonmodule.image.DefaultPathFilter;

import java.io.File;

public class FilePathUtils {
  private static final String oldPrefix = FileUtils.getOldPrefix();
  private static final String newPrefix = FileUtils.getNewPrefix();

  public static boolean isAllowedPath(String path) {
    if(TextUtils.isEmpty(path)) {
      return false;
    } else {
      return path.startsWith(oldPrefix)?path.startsWith(newPrefix):DefaultPathFilter.getInstance().accept(path);
    }
  }

  public static String normalizePath(String path) {
    String normalizedPath;
    if(TextUtils.isEmpty(path)) {
      normalizedPath = "";
    } else {
      if(path.startsWith(oldPrefix) && !path.startsWith(newPrefix)) {
        path = path.replaceFirst(oldPrefix, newPrefix);
      }

      // make sure the parent directory exists
      int sepIndex = path.lastIndexOf(File.separator);
      // Skipped when the path has no separator, or only a leading one as in "/a".
      if(sepIndex > 0) {
        String dir = path.substring(0, sepIndex);
        FileUtils.createDir(dir, false);
      }

      normalizedPath = path;
    }

    return normalizedPath;
  }
}
