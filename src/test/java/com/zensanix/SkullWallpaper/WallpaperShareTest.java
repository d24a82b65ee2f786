/*
 * Robolectric tests that drive the gallery's context-menu actions for sharing a photo and for
 * setting it as wallpaper, and that check the content provider serving asset photos. Each test
 * picks an action through choose, which hands a menu item to the gallery. It then reads what the
 * gallery started from the shadow activity's queue of started intents. Storage permission is
 * granted on the application shadow whenever a test wants the copy path rather than the permission
 * request. Bytes read straight from the assets are the expected content for every copy, stream and
 * descriptor checked.
 */
package com.zensanix.SkullWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHOTO_2 = "Gallery208037/gallery_998690_333925_208037/photo_2.jpg";
    private static final Uri PROVIDED = Uri.parse("content://com.zensanix.SkullWallpaper.provider.FileAssetProvider/" + PHOTO_2);

    /**
     * JUnit makes a new instance of the test class for each test method, so every test gets its
     * own freshly opened gallery.
     */
    private final Gallery208037 gallery = GalleryTest.openGallery();

    /** The context-menu choice of group 1 (wallpaper) or 3 (share) for the photo at that position. */
    private boolean choose(int group, int position) {
        // The position travels as the item id, while the group id selects the action.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return gallery.onContextItemSelected(item);
    }

    private static byte[] read(InputStream in) throws Exception {
        // Try-with-resources closes the stream even when reading throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private void assertAttachDataChooserStarted() {
        // getNextStartedActivity removes the intent it returns from the queue, so two calls in a
        // row check two separate starts.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void shareSendsTheProviderStreamThatTheReceiverCanRead() throws Exception {
        // Position 1 is photo_2.jpg, as the expected stream URI below shows.
        assertTrue(choose(3, 1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(PROVIDED, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] asset = read(gallery.getAssets().open(PHOTO_2));
        // Reading the same bytes through the resolver as straight from the assets shows that the
        // provider serves the asset unchanged.
        assertArrayEquals(asset, read(gallery.getContentResolver().openInputStream(PROVIDED)));
    }

    @Test
    public void setAsWallpaperCopiesWithoutOverwritingAndOpensTheChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Skull Wallpaper");
        byte[] asset = read(gallery.getAssets().open(PHOTO_2));

        // The first choice must write wallpaper.jpg. The second finds that file already there and
        // must write wallpaper1.jpg instead, leaving both equal to the asset.
        assertTrue(choose(1, 1));
        assertAttachDataChooserStarted();
        assertTrue(choose(1, 1));
        assertAttachDataChooserStarted();
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withNoChooserTheAssetIsSetDirectlyAndTheChangeIsToasted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the chooser cannot start and the gallery must take its
        // fallback path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(choose(1, 1));
        assertEquals(800, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The broadcast reaches the gallery's receiver only once the main looper runs, and that
        // receiver shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionIsRequestedAndAGrantResumes() {
        // Permission is not granted here, so the choice must end in a request rather than a
        // chooser.
        assertTrue(choose(1, 0));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        // Where the system asks for a rationale, OK on the dialog makes the same request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertTrue(choose(1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows that the dialog's button made a second request rather than
        // leaving the first one as the latest.
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // The grant comes before the callback so that the gallery's own permission check passes
        // when it resumes the pending action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertAttachDataChooserStarted();
    }

    @Test
    public void providerQueriesAndOpensAssetsAndRefusesMissingOnes() throws Exception {
        ContentResolver resolver = gallery.getContentResolver();
        long size = gallery.getAssets().openFd(PHOTO_2).getLength();
        // The cursor must expose the standard openable columns, with the name taken from the last
        // path segment and the size equal to the asset's length.
        try (Cursor cursor = resolver.query(PROVIDED, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(size, cursor.getLong(cursor.getColumnIndex("_size")));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(PROVIDED, "r")) {
            assertEquals(size, fd.getLength());
        }
        Uri missing = Uri.parse("content://com.zensanix.SkullWallpaper.provider.FileAssetProvider/none.jpg");
        try {
            // A path with no asset behind it must throw rather than return a descriptor, and the
            // message carries the full URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void audioItemUnparcelsAsAFreshItem() {
        Parcel parcel = Parcel.obtain();
        // writeParcelable writes the class name before the contents, and readParcelable uses the
        // given class loader to find the class's creator again.
        parcel.writeParcelable(new AudioItem((byte) 0), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }
}
