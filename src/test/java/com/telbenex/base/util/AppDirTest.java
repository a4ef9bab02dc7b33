/*
 * Checks AppDir's path helpers. The downloading APK name is a fresh UUID string on each generate.
 * The APK root directory is created under the external cache only when external storage is
 * mounted, and a download counts once the APK file exists there. Card paths come from the storage
 * volumes: the first volume is internal, the second external, and each is reported only while
 * mounted.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppDirTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void apkDownloadsUnderTheExternalCache() throws Exception {
        AppDir.generateDownloadingApkFileName();
        String name = AppDir.getDownloadingApkFileName();
        // Parsing and printing the name again gives the same string, so it is in canonical UUID
        // form.
        assertEquals(name, UUID.fromString(name).toString());
        AppDir.generateDownloadingApkFileName();
        assertNotEquals(name, AppDir.getDownloadingApkFileName());

        // The directory is passed with a leading slash, yet the result is the plain name under the
        // external cache.
        String dir = "/" + AppDir.getApkDirName();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = AppDir.getCMLauncherRootDir(app, dir);
        assertEquals(new File(app.getExternalCacheDir(), AppDir.getApkDirName()), root);
        // Asking for the root creates the directory.
        assertTrue(root.isDirectory());
        assertFalse(AppDir.isCMLApkDownloaded(app, dir));
        assertTrue(new File(root, AppDir.getApkFileName()).createNewFile());
        // A download is detected by a file with the APK file name in the root.
        assertTrue(AppDir.isCMLApkDownloaded(app, dir));

        assertNull(AppDir.getCMLauncherRootDir(null, dir));
        // mounted, but no external cache dir to be had
        assertNull(AppDir.getCMLauncherRootDir(new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        }, dir));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(AppDir.getCMLauncherRootDir(app, dir));
    }

    @Test
    public void cardPathsNeedTheirVolumeMounted() {
        assertNull(AppDir.getInternalSdcardPath(app)); // no volumes
        assertFalse(AppDir.checkSDCardMount(app, null));
        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // The first volume is reported as the internal card while it is mounted.
        shadowOf(sm).addStorageVolume(volume("/storage/internal", Environment.MEDIA_MOUNTED));
        assertEquals("/storage/internal", AppDir.getInternalSdcardPath(app));
        assertNull(AppDir.getExternalSdcardPath(app)); // one volume only
        shadowOf(sm).addStorageVolume(volume("/storage/card", Environment.MEDIA_UNMOUNTED));
        // A second volume exists but is unmounted, so there is still no external path.
        assertNull(AppDir.getExternalSdcardPath(app));
        assertTrue(AppDir.checkSDCardMount(app, "/storage/internal"));
        assertFalse(AppDir.checkSDCardMount(app, "/storage/card"));
        // A path that matches no volume counts as not mounted.
        assertFalse(AppDir.checkSDCardMount(app, "/nowhere"));

        shadowOf(sm).resetStorageVolumeList();
        shadowOf(sm).addStorageVolume(volume("/storage/internal", Environment.MEDIA_REMOVED));
        shadowOf(sm).addStorageVolume(volume("/storage/card", Environment.MEDIA_MOUNTED));
        // With the first volume removed, only the mounted second volume yields a path.
        assertNull(AppDir.getInternalSdcardPath(app));
        assertEquals("/storage/card", AppDir.getExternalSdcardPath(app));
    }

    private static android.os.storage.StorageVolume volume(String path, String state) {
        // The path also serves as the volume's id and description, for the current user with the
        // given state.
        return new StorageVolumeBuilder(path, new File(path), path, UserHandle.CURRENT, state)
                .build();
    }
}
