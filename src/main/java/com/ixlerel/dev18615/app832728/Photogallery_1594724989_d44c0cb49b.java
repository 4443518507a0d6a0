/*
 * Shows a grid of square photo thumbnails named by string-array resources of asset file names, and
 * lets the user open a photo, share it, or set it as wallpaper. onCreate sizes the thumbnails from
 * the display and wires a RecyclerView to PhotoAdapter. The adapter's view holders report taps to
 * onPhotoClick and build a context menu whose group id picks the action and whose item id carries
 * the adapter position. A wallpaper request first passes a storage permission check, which may be
 * deferred through pendingItemId until onRequestPermissionsResult. It then either streams the
 * asset straight into WallpaperManager, or copies it into the public pictures folder, registers it
 * with MediaStore and offers a "set as" chooser. The wallpaperPending flag, shared with
 * WallpaperChangeReceiver, makes the receiver show a success toast only for changes started here.
 */
package com.ixlerel.dev18615.app832728;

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

public class Photogallery_1594724989_d44c0cb49b
        extends AndromoActivity
        implements PhotoClickListener {

    /*
      constants
     */

    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Always true in the code shown; it is static so the nested view holders can read it when
     * deciding which context menu entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Shared checker used only by useCustomNavigation below.
     */
    private static AndromoActivity.SettingChecker helper = new AndromoActivity.SettingChecker();

    /*
      properties
     */

    PhotoAdapter adapter;
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;

    /*
      variables
     */

    int savedIndex = -1;
    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog listener reads it
     * later, and it must match the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode; // depends on the launched action

    /**
     * Adapter position of the photo to set as wallpaper, kept across the asynchronous permission
     * request so the result callback can resume the same photo.
     */
    private int pendingItemId;
    private int pendingIndex = -1;
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered on failure or after
     * the receiver shows its toast, so the receiver can tell this screen's changes from outside
     * ones.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and handed to the
     * adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Fixed at 1 here; it selects both the grid layout manager and the spacing decoration in
     * onCreate.
     */
    private int layoutType = 1; // options: list-0 or grid-1

    /*
      activity overrides
     */

    @Override
    protected final boolean useCustomNavigation() {
        // Delegates to the shared SettingChecker with the key "none"; the base activity uses the
        // result to choose its navigation style.
        return helper.matches(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources()
                .getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1594724989_d44c0cb49b_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listening for wallpaper changes
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration must stay paired with unregisterReceiver in onDestroy; registering
        // twice or leaving it registered would make the activity leak the receiver.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // savedIndex starts at -1, so the stored initial index is read only while no index has
        // been set yet.
        if (savedIndex == -1) {
            savedIndex = AppSettings.getInitialIndex(this);
        }

        setActivityTitle(R.string.Photogallery_1594724989_d44c0cb49b_activity_title);

        // photos recycler
        recycler = (RecyclerView) findViewById(R.id.recycler);

        // if the view exists
        if (recycler != null) {

            // estimating the view size by device screen size
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // adjusting for vertical grid layout
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Starts from a third of the shorter side and counts how many whole thumbnails fit
            // across. For a 1080x1920 display: size = min(360, 640) = 360 and columns = 1080 / 360
            // = 3.
            columnCount = display.getWidth() / thumbnailSize;

            // trying to fill a row with items
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                // A remainder means the row would leave a gap, so one more column is added and the
                // size is then shrunk to fit. For 1000x1600: size = 333, 1000 / 333 = 3 but 3 <
                // 3.003, so columns = 4 and size = 1000 / 4 = 250. For landscape 1920x1080: size
                // 360, 5 < 5.33, so 6 columns of 320.
                columnCount += 1;
            }

            // fit thumbnails to screen width from corner to corner
            thumbnailSize = display.getWidth() / columnCount;

            // optimize when the items size is known ahead
            recycler.setHasFixedSize(true);

            // resetting layout manager
            switch (layoutType) {
                // Layout type 0 and any unknown value fall back to a single-column vertical list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // The span count is the column count worked out above, so each thumbnail's
                    // width matches one grid cell.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            // The layout manager must be set before the adapter is attached, otherwise the
            // recycler has nothing to lay its items out with.
            recycler.setLayoutManager(layoutManager);

            // create the adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // adding content decoration
            switch (layoutType) {
                case 1:
                    // Spacing is added only for the grid; the list layout gets no decoration.
                    recycler.addItemDecoration(new GridSpacingDecoration(this, 4f));
                    break;
            }

            // assigning the adapter to the recycler
            recycler.setAdapter(adapter);

        }

        // content banner
        AdLoader.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Reloads the content banner into the same layout and placement that onCreate uses, after
        // the base class has loaded its own ads.
        AdLoader.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }


    /*
      activity methods
     */

    /*
      context menu
     */

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position and the group id selects the action (1
        // wallpaper, 3 share), as set in PhotoViewHolder.onCreateContextMenu. NO_POSITION is
        // when the holder had no adapter position.
        int position = item.getItemId();
        // A menu item without a valid position is left to the base class.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // set wallpaper
                if (wallpaperEnabled) {
                    // check storage permission
                    permissionRequestCode = 2;
                    pendingItemId = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // request permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // explain why the permission is needed before requesting it
                            String text = getString(R.string.file_save_permission_request);
                            // One listener serves both dialog buttons: only OK asks for the
                            // permission, and Cancel leaves the pending position unused, so
                            // nothing happens.
                            DialogInterface.OnClickListener rationaleClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1594724989_d44c0cb49b.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(text)
                                    .setPositiveButton(android.R.string.ok, rationaleClickListener)
                                    .setNegativeButton(android.R.string.cancel, rationaleClickListener)
                                    .create()
                                    .show();
                        } else {
                            // request the permission directly
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else { // permission granted
                        // The permission is already held, so the wallpaper step runs at once
                        // without a round trip through the callback.
                        setWallpaper(pendingItemId);
                    }
                }
                // The event is consumed even when wallpaper setting is disabled, so the base class
                // never sees group 1.
                return true;

            // Group 2 is accepted and ignored; onCreateContextMenu adds only groups 1 and 3.
            case 2:
                return true;

            case 3: // share
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);

                        String imageUri = null;

                        intent.setType("image/jpeg");

                        // Turns the adapter position into an asset path relative to the APK
                        // assets, or an empty string when the resource entry is empty.
                        String assetPath = getPhotoPath(position);
                        if (assetPath != "") {
                            // The share target receives a content URI made of the app's
                            // FileAssetProvider authority followed by the asset path, for example
                            // ".../FileAssetProvider/Photogallery_1594724989_d44c0cb49b/gallery_0/name.jpg".
                            imageUri = "content://com.ixlerel.dev18615.app832728.provider.FileAssetProvider/" + assetPath;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));

                            String title = getString(R.string.share_using);
                            // The send intent is wrapped in a chooser so the user always picks the
                            // target app.
                            intent = Intent.createChooser(intent, title);
                        } else {
                            intent = null;
                        }
                    }
                    // The intent stays null when the asset path was empty, and in that case
                    // nothing is launched.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;

            default:
                return super.onContextItemSelected(item);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one set for the wallpaper storage request; an empty grant array means the
        // request was cancelled, so nothing is done.
        switch (requestCode) {
            case 2: {
                // check if request was cancelled
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // file save permission granted
                    setWallpaper(pendingItemId);
                }
            }
            // Other request codes fall through to the base class.
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /*
      non-activity methods
     */

    private String getPhotoPath(int position) {
        // Reads the photo_files array, which is a different resource from the photo_index_files
        // array that the adapter displays. The position must be a valid index into it, otherwise
        // array access throws ArrayIndexOutOfBoundsException.
        Resources res = getResources();
        int id = R.array.Photogallery_1594724989_d44c0cb49b_photo_files;
        String[] files = res.getStringArray(id);
        String path = files[position];
        if (path != "") {
            return "Photogallery_1594724989_d44c0cb49b" + "/gallery_" + 0 + "/" + files[position];
        } else {
            return "";
        }
    }

    /**
     * Chooses between setting the wallpaper directly and going through the "set as" chooser; both
     * paths do nothing when wallpaper support is off.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // setting the wallpaper directly on old android versions, otherwise using the 'set as' chooser
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.isChooserSupported()) {
                // get the photo path to set as wallpaper
                String assetPath = getPhotoPath(position);
                // An empty asset path skips the whole step silently.
                if (assetPath != "") {
                    // The flag is raised before setStream so that the ACTION_WALLPAPER_CHANGED
                    // broadcast triggered by the call finds it set.
                    try {
                        // afterwards notify the user about a successfully set wallpaper
                        wallpaperPending = true;

                        // opening the stream, closed again once the wallpaper is set
                        try (InputStream inputStream = this.getResources().getAssets().open(assetPath)) {
                            // updating the wallpaper
                            WallpaperManager.getInstance(Photogallery_1594724989_d44c0cb49b.this).setStream(inputStream);
                        }

                    } catch (IOException exception) {
                        // Lowered again so a later, unrelated wallpaper change does not show a
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(Photogallery_1594724989_d44c0cb49b.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // trigger 'set as..' intent to save the photo to media store first
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copies the photo into public pictures storage, resolves or creates its MediaStore entry, and
     * offers an ACTION_ATTACH_DATA chooser for it. If no activity handles the chooser, it tries a
     * system wallpaper picker and finally sets the wallpaper directly from the asset stream.
     */
    private void openSetAsChooser(int photoPosition) {
        if (wallpaperEnabled) {
            // getting asset path
            String assetPath = getPhotoPath(photoPosition);

            // copyPhotoToPictures returns null only for an empty asset path, which this check
            // already excludes.
            if (assetPath != "") {
                // saving the asset image to pictures locally
                Uri pictureUri = copyPhotoToPictures(photoPosition, wallpaperEnabled);
                File photo = new File(pictureUri.getPath());
                Uri photoUri = getMediaUri(this, photo);

                // Without a MediaStore URI there is nothing to hand to other apps, so nothing is
                // shown.
                if (photoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // The read and write grants let the chosen app open the MediaStore URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser runs as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // triggering wallpaper chooser
                    try {
                        // Throws ActivityNotFoundException when no installed app can handle the
                        // intent, which triggers the fallbacks below.
                        startActivity(chooser);
                    } catch (ActivityNotFoundException exception) {
                        // use the fallback if available
                        if (WallpaperCompat.hasWallpaperPicker()) {
                            WallpaperCompat.openWallpaperPicker(this);
                        } else {
                            // fallback from trigger set as to direct set wallpaper
                            try {
                                // getting the photo path to set as wallpaper
                                if (assetPath != "") {
                                    // Same direct path as in setWallpaper, with the flag raised
                                    // before setStream and lowered on failure.
                                    try {
                                        // afterwards notify the user about a successfully set wallpaper
                                        wallpaperPending = true;

                                        // opening the stream, closed again once the wallpaper is set
                                        try (InputStream inputStream = this.getResources().getAssets().open(assetPath)) {
                                            // updating the wallpaper
                                            WallpaperManager.getInstance(Photogallery_1594724989_d44c0cb49b.this).setStream(inputStream);
                                        }

                                    } catch (IOException exception2) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1594724989_d44c0cb49b.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException innerException) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI, for example EXTERNAL_CONTENT_URI/42 for id 42. If there is no row
     * but the file exists, it inserts one. It returns null when neither applies or the insert
     * yields nothing.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath },
                null);

        Uri uri = null;
        // moveToFirst is false for an empty result, so a missing row falls through to the insert
        // branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The cursor is closed on both branches before the URI is returned.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private Uri copyPhotoToPictures(int photoPosition, boolean forWallpaper) {
        // getting photo asset path
        String assetPath = getPhotoPath(photoPosition);

        // avoiding empty asset paths
        if (assetPath != "") {
            // getting uri from the path
            Uri fileUri = Uri.parse(assetPath);

            if (fileUri != null) {
                // getting the last segment of uri
                String fileName = fileUri.getLastPathSegment();
                // The extension is taken from the last dot, so "rose.png" gives ".png"; a name
                // without a dot makes lastIndexOf return -1 and substring throws.
                String postfixPart = fileName.substring(fileName.lastIndexOf("."));

                // changing file base name before saving to gallery
                if (forWallpaper) {
                    // For wallpapers only the base name is replaced, so "rose.png" is saved as
                    // "wallpaper.png", or as "wallpaper1.png" and so on when that name is taken.
                    if (fileName != null && !"".equals(fileName)) {
                        postfixPart = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        postfixPart = ".jpg";
                    }
                } else {
                    // Outside the wallpaper case the asset's own file name is kept, with
                    // "image.jpg" used only when the name is empty.
                    if (fileName != null && !"".equals(fileName)) {
                        // keeping the original name
                    } else {
                        fileName = "image";
                        postfixPart = ".jpg";
                    }
                }

                String photoPath = null;
                Uri photoUri = null;
                File photo = null;

                // creating a directory in pictures folder
                File path = null;
                // From FROYO the public pictures directory comes from the platform; older builds
                // compose "<external storage>/Pictures" by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Girly Wallpaper");
                } else {
                    String extStoragePath = Environment.getExternalStorageDirectory() + File.separator + "Pictures";
                    path = new File(extStoragePath + File.separator + "Cute Girly Wallpaper");
                }

                if (!path.exists()) {
                    path.mkdirs();
                }

                // generating the path to the new photo
                photoPath = path.getAbsolutePath();

                if (photoPath != null) {
                    photoPath = uniqueFilePath(photoPath, fileName, postfixPart);
                }

                if (photoPath != null) {
                    photoUri = Uri.parse(photoPath);
                    if (photoUri != null) {
                        photo = new File(photoUri.getPath());
                    }
                }

                // saving the photo locally
                if (photo != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK. On an IOException the partial copy is removed, so the returned
                        // photoUri leads to no media entry, and the user is told.
                        copyStream(getResources().getAssets().openFd(assetPath), photo);

                        // notify media about the user photos changed
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        // The media scanner broadcast lets gallery apps index the new file.
                        sendBroadcast(intent);

                    } catch (IOException exception) {
                        // After cleanup the failure toast is shown, and the method still returns
                        // the URI of the now deleted file.
                        exception.printStackTrace();
                        photo.delete();
                        Toast.makeText(Photogallery_1594724989_d44c0cb49b.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // result
                return photoUri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(String path, String name, String extension) {
        File file = null;
        String trialName = name + extension;
        int trialCount = 0;

        // generating a unique path to save the photo file
        file = new File(path, trialName);
        while (file.exists()) {
            ++trialCount;
            trialName = name + trialCount + extension;
            file = new File(path, trialName);
        }

        // returning the local uri
        return "file://" + path + File.separator + trialName;
    }

    /**
     * Copies the asset descriptor's bytes into the file through 8 KB buffered streams until read
     * returns -1. A read, write or close failure is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor fileDescriptor, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int count = 0;
            in = new BufferedInputStream(fileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Only the count actually read is written, so the last partial buffer adds no stale
            // bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The streams are closed in the finally block so they are released on both success and
            // failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /*
      housekeeping methods
     */

    @Override
    public final void onPhotoClick(int position) {
        // Resolves the swipe content activity by its class name at run time; if that class cannot
        // be loaded, the tap does nothing.
        try {
            // getting the content to swipe files inside
            Class<?> contentClass = Class.forName("com.ixlerel.dev18615.app832728.Photogallery_1594724989_d44c0cb49b_Content");

            // opening the swipe screen upon resources with an index
            Intent intent = new Intent(Photogallery_1594724989_d44c0cb49b.this, contentClass);

            // CLEAR_TOP reuses an existing content screen in the back stack instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // passing the index as an extra
            intent.putExtra("index_position", position);

            // launching the content screen
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException exception) { // the class was not found
        }
    }

    @Override
    protected final boolean isAdSupported() {
        // This screen reports no ad support to the base class, even though it loads a content
        // banner itself.
        return false;
    }

    @Override
    protected final String getScreenName() {
        // Fixed name this screen reports to the base class.
        return "Photo Index";
    }


    /*
      PhotoAdapter
     */

    public final static class PhotoAdapter extends RecyclerView.Adapter {

        /*
          properties
         */

        private final LayoutInflater inflater;

        /**
         * Shared BitmapCache instance obtained from the context, so thumbnails can be reused
         * between binds.
         */
        private BitmapCache cache = null;

        /**
         * File names read from photo_index_files; their count sets getItemCount, and each entry
         * forms a thumbnail key.
         */
        String[] files;

        int filesArrayId = R.array.Photogallery_1594724989_d44c0cb49b_photo_index_files;

        Resources resources;

        /**
         * Passed to every view holder so all thumbnails get the same square size worked out in
         * onCreate.
         */
        private int thumbnailSize;

        private PhotoClickListener clickListener;

        /*
          view holder
         */

        public final static class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /*
              properties
             */

            ImageView thumbnail = null;

            private PhotoClickListener listener;

            /*
              constructor
             */

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                // The holder keeps the listener for taps, registers itself for the context menu,
                // and forces the thumbnail to a square of the given size.
                super(itemView);

                // events
                listener = clickListener;
                itemView.setOnClickListener(this);

                // album (context) menu handles
                if (wallpaperEnabled || shareEnabled) {
                    // The long-press menu is wired only when at least one of its two actions is
                    // enabled.
                    itemView.setOnCreateContextMenuListener(this);
                }

                // thumbnail view to draw photo to
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square LayoutParams give the thumbnail the exact cell size worked out in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

            }

            /*
              events
             */

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The position may be RecyclerView.NO_POSITION while the item is being
                    // removed, and it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id marks the action
                // (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

        /*
          adapter methods
         */

        @Override
        public final void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
            // The key is stored as the view's tag before loading. When the cache returns a
            // drawable right away it is shown and the tag is cleared; otherwise the key stays as
            // the tag, and the same key is also given to ThumbnailLoadTask.
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null
                    && viewHolder.thumbnail != null) {

                // composing the key from the apk relative path
                String photoKey = "Photogallery_1594724989_d44c0cb49b" + "/" + "gallery_" + 0 + "/" + files[position];

                // loading the image into the view
                ThumbnailLoadTask task = new ThumbnailLoadTask(viewHolder.thumbnail, photoKey);

                // assigning key to the image file
                viewHolder.thumbnail.setTag(photoKey);

                // loading item into the list
                BitmapDrawable bitmap = cache.get(photoKey, task);
                if (bitmap != null) {
                    // setting image to the list item
                    viewHolder.thumbnail.setImageDrawable(bitmap);

                    // clearing the tag after assigning photo
                    viewHolder.thumbnail.setTag(null);
                }

            }
        }

        /*
          overrides
         */

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);

            // Obtained once per adapter from the shared BitmapCache rather than created per item.
            cache = BitmapCache.getInstance(context);

            // loading the photo file names
            resources = context.getResources();
            // Loaded once in the constructor; a change to the array needs a new adapter to show
            // up.
            files = resources.getStringArray(filesArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;

        }

        /*
          adapter methods
         */

        @Override
        public final int getItemCount() {
            // One item per entry in photo_index_files.
            return files.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // inflating the template view into list
            LayoutInflater inflater;
            inflater = LayoutInflater.from(viewGroup.getContext());
            // Passing the parent with attachToRoot false lets the row use the parent's layout
            // params without adding it twice.
            View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);

            // returning view holder class instance
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

    }

    /*
      WallpaperChangeReceiver
     */

    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Shows the success toast only while wallpaperPending is set, then lowers the flag so
         * later outside changes stay silent.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) { // wallpaper was set from this screen
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

}
