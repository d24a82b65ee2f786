/*
 * Shows a grid of bundled photo thumbnails and lets the user open one, share it or set it as
 * wallpaper. onCreate sizes square cells from the display and gives a PhotoAdapter that size and
 * this activity as click listener. Each ThumbnailHolder reports taps back through onItemClick and
 * builds a context menu whose item id is the adapter position. onContextItemSelected sends that
 * position to a share chooser, or, once the storage write permission is held, to setAsWallpaper.
 * setAsWallpaper either writes the asset straight through WallpaperManager or copies it to the
 * Pictures folder and offers it to other apps. The wallpaperPending flag links the direct writes
 * to WallpaperReceiver, which shows a success toast when the system reports the wallpaper changed.
 */
package com.zensanix.SkullWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery208037 extends AndromoActivity
        implements PositionClickListener {

    /**
     * Fixed when the class loads; when false the wallpaper menu entry is never added and
     * setAsWallpaper does nothing.
     */
    private final static boolean wallpaperEnabled = !FeatureGate.isDisabled();

    /**
     * Constant true, so every holder registers a context menu listener and every menu gets the
     * share entry.
     */
    private final static boolean shareEnabled = true;

    /**
     * Shared by all instances; isParentReachable asks it whether the parent screen can be reached.
     */
    private final static AndromoActivity.ActivityHelper parentChecker = new AndromoActivity.ActivityHelper();

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Request code read by the rationale dialog's OK button; it is set to 2 before the dialog
     * shows so the result lands in the case 2 branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Adapter position saved while a permission request is in flight, so
     * onRequestPermissionsResult knows which photo to use once the user answers.
     */
    private int pendingItemId;

    /**
     * -1 means the theme is not resolved yet; onCreate resolves it once.
     */
    int themeId = -1;

    private int selectedIndex = -1;

    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver.
     * The receiver toasts only while it is true, so wallpaper changes made elsewhere show no
     * message.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are derived from the display size in onCreate; itemSize becomes the square thumbnail
     * edge in pixels.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;

    // Copies the photo at the given index to the public Pictures folder and returns its file URI.
    private Uri copyImageToStorage(int photoIndex, boolean isWallpaperIntent) {
        // An empty result means the photo list has no file name at this index, and the method then
        // returns null.
        String assetPath = getAssetPath(photoIndex);
        if (assetPath != "") {
            Uri imageUri = Uri.parse(assetPath);
            if (imageUri != null) {
                String srcFileName = imageUri.getLastPathSegment();
                String fileName;
                // The extension keeps its dot: a source named skull.png gives ".png".
                String fileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
                if (!isWallpaperIntent) {
                    if (srcFileName == null || "".equals(srcFileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    } else {
                        fileName = srcFileName;
                    }
                } else {
                    // Wallpaper copies always use the base name "wallpaper" with the source
                    // extension, so repeated sets give wallpaper.jpg, wallpaper1.jpg and so on.
                    if (srcFileName == null || "".equals(srcFileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        int posDot = srcFileName.lastIndexOf(".");
                        fileExt = srcFileName.substring(posDot);
                        fileName = "wallpaper";
                    }
                }

                File root;
                // Both branches end in a "Skull Wallpaper" folder under Pictures on external
                // storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // We are on some version of Android 2.2 or above.
                    root = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Skull Wallpaper");
                } else {
                    // We are on some version below Android 2.2.
                    root = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                                                                               File.separator + "Skull Wallpaper");
                }
                // The mkdirs result is ignored; if the folder can't be made, opening the output
                // file below throws IOException, which is caught and printed.
                if (!root.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    root.mkdirs();
                }
                String rootPath = root.getAbsolutePath();
                String destFileUri = null;
                if (rootPath != null) {
                    // Returns a file URI string for a name that does not exist yet in the folder.
                    destFileUri = findAvailablePath(rootPath, fileName, fileExt);
                }
                Uri destUri = null;
                File destFile = null;
                if (destFileUri != null) {
                    // Parsing the file URI and taking its path turns it back into an absolute
                    // filesystem path for the File.
                    destUri = Uri.parse(destFileUri);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                } 
                if (destFile != null) {
                    // Copy file to storage.
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; a compressed asset throws here and no file is written.
                        copyAsset(getResources().getAssets().openFd(assetPath), destFile);

                        // Create a broadcast to update Gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Returned even when the copy threw, so the file behind it may be missing;
                // setAsWallpaper checks file.exists before it inserts a media entry.
                return destUri;
            }

        } 
        return null;
    }

    /**
     * Finds the first free name by putting a counter between base and extension. The counter is
     * raised before its first use, so with wallpaper.jpg and wallpaper1.jpg present it checks
     * wallpaper.jpg, then wallpaper1.jpg, then returns a file URI ending in wallpaper2.jpg.
     */
    private static String findAvailablePath(String rootPath, String baseName, String ext) {
        String fileName = baseName + ext;
        File destFile = new File(rootPath, fileName);
        int counter = 0;
        while (destFile.exists()) {
            counter++;
            fileName = baseName + counter + ext;
            destFile = new File(rootPath, fileName);
        }
        // The file scheme prefix lets the caller parse the result with Uri.parse.
        return "file://" + rootPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the destination through an 8 KB buffer. An IOException is printed and
     * rethrown, so the caller decides whether to go on; both streams are closed in the finally
     * block, input first.
     */
    private static void copyAsset (AssetFileDescriptor asset, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            // Transfer bytes from in to out
            int len;
            // read returns -1 at end of stream and may fill only part of the buffer, so only len
            // bytes are written each pass.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its last partial buffer, so the file is complete
            // only after this step.
            try {
                if (in != null) { in.close(); }
                if (out != null) { out.close(); }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Returns the asset path of the photo at the given index, or an empty string.
    private String getAssetPath(int photoIndex) {
        String[] files;
        Resources resources = getResources();
        // The array is read from resources on every call; photoIndex must be within its bounds, or
        // the lookup throws ArrayIndexOutOfBoundsException.
        files = resources.getStringArray(R.array.Gallery208037_photo_files);
        // A non-empty entry gets the asset folder prefix; an empty entry yields "", which callers
        // treat as no photo.
        return files[photoIndex] != "" ? "Gallery208037/gallery_998690_333925_208037/" + files[photoIndex] : "";
    }

    /**
     * Takes one of two routes. Before Gingerbread, unless WallpaperSupport asks for a chooser, the
     * asset is streamed straight into WallpaperManager. Otherwise the image is copied to storage,
     * matched to or added as a media store entry, and offered through an ACTION_ATTACH_DATA
     * chooser so another app sets it.
     */
    private void setAsWallpaper(int currentIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                String assetPath = getAssetPath(currentIndex);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so that the wallpaper-changed broadcast, which
                        // follows the write, finds it true and shows the success toast.
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wm =
                                WallpaperManager.getInstance(Gallery208037.this);
                        wm.setStream(wallpaperStream);
                        wallpaperStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Cleared on failure so a later wallpaper change from elsewhere does not
                        // show a success toast.
                        wallpaperPending = false;
                        Toast.makeText(Gallery208037.this,
                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(currentIndex);
                    if (assetPath != "") {
                        // wallpaperEnabled is true on this path, so the copy takes the "wallpaper"
                        // base name.
                        Uri uri = copyImageToStorage(currentIndex, wallpaperEnabled);
                        File file = new File(uri.getPath());
                        Uri contentUri = null;

                        // The absolute path is the key matched against the media store DATA
                        // column.
                        String filePath = file.getAbsolutePath();

                        /*
                         * Look for a media database entry for the saved file. If not present,
                         * insert the new entry into the media database.
                         */
                        Cursor cursor =
                                getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                           new String[]{MediaStore.Images.ImageColumns._ID},
                                                           MediaStore.Images.ImageColumns.DATA + "=? ",
                                                           new String[]{filePath}, null);

                        // moveToFirst returns false when no row matches, which falls through to
                        // the insert branch.
                        if (cursor != null && cursor.moveToFirst()) {

                            /*
                             * We found the ID.
                             */
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Appends the row id to the images URI; an id of 42 yields the images
                            // content URI ending in /42.
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (file.exists()) {

                            // An entry is inserted only when the copied file exists, so a failed
                            // copy leaves contentUri null and ends in the failure toast.
                            ContentValues values = new ContentValues();

                            // Set the path of the entry.
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                            // Write the entry to the media database.
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        }
                        // The cursor is closed on both the found and the insert branch.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (contentUri != null) {

                            // ACTION_ATTACH_DATA asks other apps to use the image for something,
                            // such as a wallpaper or contact photo, and the user picks the target.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            // Gives the type again as an extra as well as on the intent, for
                            // receivers that read it from the extras.
                            intent.putExtra("mimeType", "image/*");
                            // Grant read and write access to the receiving app.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The chooser shows the app list every time instead of reusing a
                            // default handler.
                            Intent dialogIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                // This route leaves wallpaperPending unset, so a change made by
                                // the chosen app brings no success toast from WallpaperReceiver.
                                startActivity(dialogIntent);
                            } catch (ActivityNotFoundException e) {
                                // Reached only when no activity can take the chooser intent.
                                if (WallpaperSupport.hasFallbackHandler()) {
                                    WallpaperSupport.openFallbackHandler(this);
                                } else {
                                    // With no fallback handler the asset is written straight
                                    // through WallpaperManager, the same steps as the
                                    // pre-Gingerbread route.
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wm =
                                                        WallpaperManager.getInstance(Gallery208037.this);
                                                wm.setStream(wallpaperStream);
                                                wallpaperStream.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery208037.this,
                                                        R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        // Ignored.
                                    }
                                }
                            }

                        } else {
                            // The copy failed or the media store took no entry, so nothing can be handed on.
                            Toast.makeText(Gallery208037.this,
                                    R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity for the tapped photo. The class is looked up by name, so if it is
     * absent the tap does nothing. CLEAR_TOP reuses an instance already on the back stack, and the
     * index_position extra carries the adapter position.
     */
    @Override
    public final void onItemClick(int position) {
                try {
                    Class<?> clazz = Class.forName("com.zensanix.SkullWallpaper.Gallery208037_Content");
                    final Intent i = new Intent(this, clazz);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    i.putExtra("index_position", position);
                    ActivityLauncher.start(this, i);
                } catch (ClassNotFoundException e) {
                }
    }

    /**
     * Binds one square thumbnail per entry of the photo index array. Positions from this adapter
     * reach the activity, which reads them as indexes into the Gallery208037_photo_files array, so
     * each position picks its entry from that array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private int thumbnailSize;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        String[] photoFiles;
        Resources resources;
        int arrayResId;
        private PositionClickListener listener;

        public PhotoAdapter(final Context context, int imageThumbnailSize, PositionClickListener itemClickListener) {
            arrayResId = R.array.Gallery208037_photo_index_files;
            inflater = LayoutInflater.from(context);
            // Thumbnails load through the loader instance obtained for this context.
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbnailSize = imageThumbnailSize;
            listener = itemClickListener;
        }

        /** {@inheritDoc} */
        @Override
        public int getItemCount() {
            // The item count is the length of the index array read once in the constructor.
            return photoFiles.length;
        }

        /** {@inheritDoc} */
        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Thumbnails come from the same asset folder prefix that getAssetPath uses.
                final String thumbnailPath = "Gallery208037/gallery_998690_333925_208037/" + photoFiles[position];
                final ImageLoadCallback callback =
                        new ImageLoadCallback(thumbnailHolder.thumbnail, thumbnailPath);
                // The tag records the path this view is waiting for; it is cleared below when the
                // drawable comes back at once.
                thumbnailHolder.thumbnail.setTag(thumbnailPath);
                final BitmapDrawable thumbnailDrawable =
                        imageLoader.loadDrawable(thumbnailPath, callback);
                // A null result means the drawable was not ready; the callback holds the view and
                // path for the later load.
                if (thumbnailDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(thumbnailDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        /** {@inheritDoc} */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the thumbnail edge computed in onCreate and the shared click
            // listener.
            return new ThumbnailHolder(view, thumbnailSize, listener);
        }

        /**
         * Holds one grid cell, sends taps to the listener by adapter position, and builds the
         * per-photo context menu.
         */
        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                           View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PositionClickListener listener;

            public ThumbnailHolder (View v,
                                    int imageThumbnailSize,
                                    PositionClickListener itemClickListener) {
                super(v);
                listener = itemClickListener;
                v.setOnClickListener(this);
                // Always true while shareEnabled is true, so every cell offers a long-press menu.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of the computed edge; the params type assumes the
                    // thumbnail sits in a LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( imageThumbnailSize,imageThumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            /** {@inheritDoc} */
            @Override
            public final void onClick (View view) {
                if (listener != null) {
                    final int position = getAdapterPosition();
                    // The position may be RecyclerView.NO_POSITION while the adapter is
                    // updating. Such a click has no photo to open and is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            }

            /** {@inheritDoc} */
           @Override
            public final void onCreateContextMenu (ContextMenu menu,
                                                   View view,
                                                   ContextMenu.ContextMenuInfo menuInfo) {
                // Can be RecyclerView.NO_POSITION; it becomes each item's id, which
                // onContextItemSelected checks before use.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group ids choose the action later: group 1 sets wallpaper and group 3
                    // shares.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
                }

        }

    }

    /** {@inheritDoc} */
    @Override
    public String [] getParentClassNamesArray() {
        // The parent class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isParentReachable() {
        // The helper decides reachability for this activity with the "material" key.
        return parentChecker.isReachable(this, "material");
    }

    /** {@inheritDoc} */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Also used for the toolbar title text resource set in onCreate.
        return getString(R.string.Gallery208037_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Constant type label reported for this screen.
        return "Photo Index";
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** {@inheritDoc} */
            @Override
            public boolean onContextItemSelected(MenuItem item) {
                final int id = item.getItemId();
                // Item ids carry the adapter position, so a menu built for a holder with no
                // position is passed to the superclass.
                if (id != RecyclerView.NO_POSITION) {
                    // The group id set in onCreateContextMenu selects the action, while the item
                    // id is the photo position.
                    final int menuId = item.getGroupId();
                    switch (menuId) {
                        case 3:
                            if (shareEnabled) {
                                Intent shareIntent;
                                // The type is always image/jpeg, whatever the asset's extension.
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("image/jpeg");
                                String assetPath = getAssetPath(id);
                                if (assetPath != "") {
                                    // Sharing passes a content URI built from the asset path and
                                    // does no storage copy, so this route needs no storage
                                    // permission.
                                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                                            Uri.parse("content://com.zensanix.SkullWallpaper.provider.FileAssetProvider/"
                                                    + assetPath));
                                    shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                                } else {
                                    shareIntent = null;
                                }
                                // shareIntent is null only when the asset path is empty; the case
                                // then breaks and still returns true below.
                                if (shareIntent != null) {
                                    startActivity(shareIntent);
                                    return true;
                                }
                            }
                            break;
                        case 1:
                            if (wallpaperEnabled) {
                                // Set before any dialog so the deferred requestPermissions call
                                // uses the code that onRequestPermissionsResult handles.
                                permissionRequestCode = 2;
                                // Saved because the permission answer arrives later in
                                // onRequestPermissionsResult.
                                pendingItemId = id;
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    // True when the user has denied the permission before; a
                                    // message is shown first and the request is made only if OK is
                                    // pressed.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        final String message = getString(R.string.file_save_permission_request);
                                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button acts; Cancel dismisses
                                                // the dialog and the wallpaper is not set.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        ActivityCompat.requestPermissions(Gallery208037.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;
                                                }
                                            }
                                        };
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setMessage(message)
                                                .setPositiveButton(android.R.string.ok, listener)
                                                .setNegativeButton(android.R.string.cancel, listener)
                                                .create()
                                                .show();
                                    } else {
                                        // The literal 2 matches the case in
                                        // onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                2);
                                    }
                                } else {
                                    // Permission is already held, so the wallpaper is set at once.
                                    setAsWallpaper(pendingItemId);
                                }
                                // Reported as handled even while the permission answer is still
                                // pending.
                                return true;
                            }
                            break;
                        case 2:
                            // Group 2 has no action but is still reported as handled.
                            break;
                        default:
                            return super.onContextItemSelected(item);
                    }
                    return true;
                }
                return super.onContextItemSelected(item);
            }

            @Override
            public void onDelayedAdLoad() {
                super.onDelayedAdLoad();
                // Loads the ad into the same content ad layout used in onCreate once the delayed
                // load fires.
                AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                // Only the wallpaper request code is handled here; other codes go to the
                // superclass.
                switch (requestCode) {
                    case 2:
                        // If request is cancelled, the result arrays are empty.
                        if (grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // Uses the position saved when the menu item was chosen.
                            setAsWallpaper(pendingItemId);
                        }
                        break;
                    default:
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

            // Registered for the whole life of the activity so a wallpaper write can be confirmed
            // even after the chooser returns.
            IntentFilter wallpaperIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
            registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

            if (themeId == -1) {
                themeId = ThemeResolver.resolveTheme(this);
            }

            setToolbarTitle(R.string.Gallery208037_activity_title);
                recyclerView = findViewById(R.id.recycler);

                if (recyclerView != null) {

                    // OBTAIN SCREEN WIDTH/HEIGHT
                    WindowManager w = (WindowManager)getSystemService(WINDOW_SERVICE);
                    Display d = w.getDefaultDisplay();
                    // The cell edge starts at a third of the shorter display side. On a 1000 by
                    // 2000 screen this gives min(333, 666) = 333.
                    itemSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
                    // COMPUTE NEW SPAN COUNT
                    spanCount = d.getWidth() / itemSize;
                    // When the exact ratio exceeds the integer count, one more column is added, so
                    // 3 becomes 4 in the example; on 1080 by 1920 the ratio is exactly 3 and stays
                    // 3.
                    if (spanCount < (double) d.getWidth() / itemSize) {
                        spanCount += 1;
                    }
                    // COMPUTE APPROPRIATE THUMBNAIL SIZE
                    itemSize = d.getWidth() / spanCount;

                    // The grid's own size does not depend on its contents, so item changes need no
                    // full relayout.
                    recyclerView.setHasFixedSize(true);

                    switch (layoutType) {
                        case 0:
                            // use a linear layout manager
                            layoutManager = new LinearLayoutManager(this);
                            break;
                        case 1:
                            // The number of Columns
                            layoutManager = new GridLayoutManager(this, spanCount);
                            break;
                        default:
                            // use a linear layout manager
                            layoutManager = new LinearLayoutManager(this);
                            break;
                    }

                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new PhotoAdapter(this, itemSize, this);
                    if (layoutType == 1) {
                        // Spacing is added only in grid mode.
                        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
                    }
                    recyclerView.setAdapter(adapter);
                }
            // Loads the ad into the content ad layout each time the activity is created.
            AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /** {@inheritDoc} */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /** {@inheritDoc} */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads and clears the activity's wallpaperPending flag, so a toast shows once per direct
     * write this screen made.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        /** {@inheritDoc} */
        @Override
        public final void onReceive (Context context, Intent intent) {
            // The flag is cleared after the toast so a later change from elsewhere shows nothing.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

}
