/*
 * Finds storage for a downloaded apk and reports external storage volumes. getCMLauncherRootDir
 * builds a subdirectory under the app's external cache dir, creating it when absent, and
 * isCMLApkDownloaded looks for the fixed apk file name inside that directory. On API 14 and up,
 * the volume methods call StorageManager's getVolumePaths and getVolumeState through ReflectUtil,
 * and checkSDCardMount keeps only volumes whose state is mounted. A random downloading file name
 * is kept in static state shared across the process, so generateDownloadingApkFileName must run
 * before getDownloadingApkFileName returns anything but null.
 */
package com.telbenex.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class AppDir {
    private static final String LOCAL_DIR = "DownloadedApk";

    private static final String LOCAL_FILE_NAME = "launcher.apk";

    /**
     * Null until generateDownloadingApkFileName runs; each call replaces it with a fresh random
     * UUID.
     */
    private static UUID mDownloadingApkName;

    public static void generateDownloadingApkFileName() {
        mDownloadingApkName = UUID.randomUUID();
    }

    /**
     * Returns null before the first generate call; otherwise the current UUID in its text form.
     */
    public static String getDownloadingApkFileName() {
        return mDownloadingApkName != null ? mDownloadingApkName
                .toString() : null;
    }

    public static String getApkFileName() {
        return LOCAL_FILE_NAME;
    }

    public static String getApkDirName() {
        return LOCAL_DIR;
    }

    /**
     * True only when a file named launcher.apk exists directly inside the directory returned by
     * getCMLauncherRootDir.
     */
    public static boolean isCMLApkDownloaded(Context ctx, String dir) {
        File root = getCMLauncherRootDir(ctx, dir);
        File apk = new File(root, getApkFileName());
        return apk.exists();
    }

    /**
     * Returns null when context is null, external storage is not mounted, the app has no external
     * cache dir, or the directory cannot be created.
     */
    public static File getCMLauncherRootDir(Context context, String dir) {
        if (null == context) {
            return null;
        }

        String diskPath;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File cacheDir = context.getExternalCacheDir();
            diskPath = cacheDir != null ? cacheDir.getAbsolutePath() : null;
            if (TextUtils.isEmpty(diskPath)) {
                return null;
            }
        } else {
            return null;
        }
        // dir is joined by string concatenation, not as a child path, so it must start with a
        // separator. For example, cache "/x/cache" and dir "/DownloadedApk" give
        // "/x/cache/DownloadedApk".
        File root = new File(diskPath + dir);
        if (!root.exists()) {
            root.mkdirs();
        }
        // mkdirs can fail without throwing, so existence is checked again and a failed create
        // becomes a null result.
        if (!root.exists()) {
            root = null;
        }
        return root;
    }

    /**
     * On API 14 and up, takes the first path from getVolumePaths and returns it only if
     * checkSDCardMount reports it mounted. Below 14, it returns the primary external storage
     * directory without checking.
     */
    public static String getInternalSdcardPath(Context context) {
        if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            StorageManager storageManager = (StorageManager)context
                    .getSystemService(Context.STORAGE_SERVICE);
            String[] path = ReflectUtil.invoke("getVolumePaths",
                    storageManager, String[].class, null, null);
            // An empty array or a null result from the reflective call gives null.
            if (path == null || path.length < 1) {
                return null;
            }

            if (checkSDCardMount(context, path[0])) {
                return path[0];
            } else {
                return null;
            }
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }
  /**
   * Same as getInternalSdcardPath but uses the second volume path, so it needs at least two
   * volumes. Below API 14 it returns the same primary directory as the internal variant.
   */
  public static String getExternalSdcardPath(Context context) {
      if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          StorageManager storageManager = (StorageManager)context
              .getSystemService(Context.STORAGE_SERVICE);
          String[] path = ReflectUtil.invoke("getVolumePaths", storageManager,
                  String[].class, null, null);

          if (path == null || path.length < 2) {
              return null;
          }

          if (checkSDCardMount(context, path[1])) {
              return path[1];
          } else {
              return null;
          }
      } else {
          return Environment.getExternalStorageDirectory().getAbsolutePath();
      }
  }

  /**
   * A null path gives false. On API 14 and up, it asks getVolumeState about this path; below that,
   * the path is not consulted and only the primary external storage state is checked.
   */
  public static boolean checkSDCardMount(Context context, String path) {
        boolean isMounted = false;
        if (null != path) {
            if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                StorageManager storageManager = (StorageManager)context
                        .getSystemService(Context.STORAGE_SERVICE);

                try {
                    String state = ReflectUtil
                            .invoke("getVolumeState", storageManager,
                                    String.class,
                                    new Class[] {
                                        String.class
                                    }, new Object[] {
                                        path
                                    });
                    // Calling equals on the constant means a null state gives false instead of
                    // throwing.
                    isMounted = Environment.MEDIA_MOUNTED.equals(state);
                } catch (IllegalArgumentException e) {
                    // volume state could not be read; treat as not mounted
                }
            } else {
                isMounted = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
            }
        }
        return isMounted;
    }

    private static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

}
