/*
 * Shows the photos bundled as app assets in a swipeable pager, with one PhotoViewerFragment per
 * page built from three parallel string arrays of files, titles and captions. A single
 * activity-wide captionsVisible flag survives recreation through the saved state. Toggling it
 * animates the captions on the current page and updates every other live page through the
 * adapter's weak-reference map. Sharing copies the asset into the app's files directory and offers
 * it through a FileProvider URI. Setting a wallpaper first checks for storage permission, then
 * either streams the asset straight into WallpaperManager or saves a public copy and offers an
 * ATTACH_DATA chooser on its MediaStore URI. The wallpaperPending flag ties a direct set to the
 * WALLPAPER_CHANGED receiver, which shows one success toast.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1594724989_d44c0cb49b_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
   /**
    * Static, so one checker is shared by every instance; in this class it is read only by
    * useCustomNavigation.
    */
   private static AndromoActivity.SettingChecker helper = new AndromoActivity.SettingChecker();

   int savedIndex = -1;
   /**
    * When true, onCreate opens the page named by the launching intent's index_position extra
    * instead of the first page.
    */
   private boolean scrollToIndex = true;

   /**
    * Read once when the activity is constructed. It gates the wallpaper option-menu item, the
    * wallpaper context item and both wallpaper code paths.
    */
   private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
   /**
    * Gates the share action-bar item, the share context item and the building of every share
    * intent.
    */
   private boolean shareEnabled = true;
   /**
    * When false, the captions toggle is removed from the options menu; it also supplies the
    * initial caption state for a fresh start.
    */
   private boolean captionsEnabled = true;

   private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
   /**
    * Set to true just before a direct WallpaperManager write and cleared on failure or by the
    * receiver, so the success toast appears only for wallpapers set here.
    */
   private boolean wallpaperPending = false;

   Photogallery_1594724989_d44c0cb49b_Content.PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;

   /**
    * Field initializers run in declaration order, so this copies captionsEnabled's value; onCreate
    * assigns it again either way.
    */
   private boolean captionsVisible = this.captionsEnabled;
   /**
    * Filled in onCreate and handed to each fragment that getItem creates.
    */
   private BitmapCache cache = null;

   @Override
   protected final boolean useCustomNavigation() {
      return helper.matches(this, "none");
   }

   @Override
   public final int getThemeResId() {
      // Maps the two unpinned detail styles to their pinned counterparts, for example
      // UnpinnedNoImage becomes PinnedNoImage; any other theme passes through unchanged.
      int theme = super.getThemeResId();
      if(theme == com.ixlerel.dev18615.app832728.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         theme = com.ixlerel.dev18615.app832728.R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else if(theme == com.ixlerel.dev18615.app832728.R.style.DetailOverrides_UnpinnedNoImage) {
         theme = com.ixlerel.dev18615.app832728.R.style.DetailOverrides_PinnedNoImage;
      }

      return theme;
   }

   @Override
   public final String[] getActivityClasses() {
      return this.getResources().getStringArray(com.ixlerel.dev18615.app832728.R.array.activity_000_classes);
   }

   @Override
   protected final String getActivityTitle() {
      return this.getString(com.ixlerel.dev18615.app832728.R.string.Photogallery_1594724989_d44c0cb49b_activity_title);
   }

   @Override
   protected final void setContentLayout() {
      this.setContentView(com.ixlerel.dev18615.app832728.R.layout.photo_main);
   }

   @Override
   protected final String getActivityType() {
      return "Photo";
   }

   @Override
   protected final boolean isContentActivity() {
      return true;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setActivityTitle(com.ixlerel.dev18615.app832728.R.string.Photogallery_1594724989_d44c0cb49b_activity_title);
      // A recreated activity restores the caption toggle, and a missing key defaults to visible; a
      // fresh start uses captionsEnabled.
      if(savedInstanceState != null) {
         this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      } else {
         this.captionsVisible = this.captionsEnabled;
      }

      // Must be obtained before the adapter exists, because getItem passes this cache into every
      // fragment it builds.
      this.cache = BitmapCache.getInstance(this);
      IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Receives every wallpaper change, including ones made by other apps, but only acts when
      // wallpaperPending is set; the unregister in onDestroy must stay paired with this call.
      this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
      this.pagerAdapter = new Photogallery_1594724989_d44c0cb49b_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
      this.pager = (PhotoViewPager)this.findViewById(com.ixlerel.dev18615.app832728.R.id.pager);
      // The margin is 16dp, e.g. 32px at density 2.0.
      int pxMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
      this.pager.setPageMargin(pxMargin);
      // The adapter is attached before the jump to the requested page, so the pager has pages to
      // move to, and before the listener so the callbacks below can reach it.
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.setOnPageChangeListener(this);
      if(this.scrollToIndex) {
         int selectedIndex = -1;
         Bundle extras = this.getIntent().getExtras();
         if(extras != null) {
            // A missing extra stays at -1 and leaves the pager on page 0. For example,
            // index_position 3 opens the fourth photo with no scroll animation.
            selectedIndex = extras.getInt("index_position", -1);
         }

         if(selectedIndex != -1) {
            this.pager.setCurrentItem(selectedIndex, false);
         }
      }

      LinearLayout layout = (LinearLayout)this.findViewById(com.ixlerel.dev18615.app832728.R.id.contentAdLayout);
      AdLoader.loadAds(this, layout, AdConfig.Placement.CONTENT);
   }

   public void onDestroy() {
      super.onDestroy();
      // Balances the registration in onCreate; without it the activity stays referenced by the
      // system after it is destroyed.
      this.unregisterReceiver(this.wallpaperReceiver);
   }

   /**
    * Reloads the content ad block into the same layout that onCreate fills when the base class
    * asks for ads again.
    */
   @Override
   public final void loadAds() {
      super.loadAds();
      LinearLayout layout = (LinearLayout)this.findViewById(com.ixlerel.dev18615.app832728.R.id.contentAdLayout);
      AdLoader.loadAds(this, layout, AdConfig.Placement.CONTENT);
   }

   // Copies the asset into the app's files dir so it can be shared through the file provider.
   private Intent createShareIntent(int pageNumber) {
      // Returns null when sharing is disabled, when the page has no asset path, or when any step
      // of the copy or URI lookup throws.
      Intent intent = null;
      if(this.shareEnabled) {
         intent = new Intent(Intent.ACTION_SEND);
         intent.setType("image/*");
         String spath = this.getPhotoPath(pageNumber);
         String suffix = "";
         if(spath != "") {
            // The suffix keeps the dot, so "gallery_0/c.jpg" gives ".jpg", and the copy is named
            // after the current time in milliseconds plus that suffix, so each share writes a new
            // file.
            suffix = spath.substring(spath.lastIndexOf("."));
            String fileName = System.currentTimeMillis() + suffix;
            File file = new File(this.getFilesDir(), fileName);

            try {
               InputStream input = this.getAssets().open(spath);
               byte[] buffer = new byte[1024];
               FileOutputStream output = new FileOutputStream(file);

               while(true) {
                  // Copies in 1 KB chunks; read returns -1 at the end of the asset, and that ends
                  // the loop and completes the intent.
                  int read = input.read(buffer, 0, 1024);
                  if(read <= 0) {
                     output.close();
                     input.close();
                     // The authority is the package name plus ".provider" and has to match the
                     // FileProvider the app declares, otherwise getUriForFile throws and the catch
                     // below returns null.
                     String fileProvider = this.getPackageName() + ".provider";
                     Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), fileProvider, file);
                     // Lets the receiving app read the content URI.
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.putExtra(Intent.EXTRA_STREAM, uri);
                     break;
                  }

                  output.write(buffer, 0, read);
               }
            } catch (Exception e) {
               // Any failure, such as a missing asset, an I/O error or a provider mismatch, yields
               // null, so callers skip starting an activity.
               intent = null;
            }
         } else {
            intent = null;
         }
      }

      return intent;
   }

   /**
    * Wraps the share intent in a system chooser titled with share_using; a null share intent
    * passes through as null.
    */
   private Intent createShareChooser(int pageNumber) {
      Intent intent = null;
      if(this.shareEnabled) {
         intent = this.createShareIntent(pageNumber);
         if(intent != null) {
            intent = Intent.createChooser(intent, this.getString(com.ixlerel.dev18615.app832728.R.string.share_using));
         }
      }

      return intent;
   }

   /**
    * Turns a page index into an asset path, for example entry "c.jpg" becomes
    * "Photogallery_1594724989_d44c0cb49b/gallery_0/c.jpg". An index outside the array gives an
    * empty string, and getItem builds paths the same way.
    */
   private String getPhotoPath(int pageNumber) {
      String photoPath = "";
      String[] photoFiles = this.getResources().getStringArray(com.ixlerel.dev18615.app832728.R.array.Photogallery_1594724989_d44c0cb49b_photo_files);
      if(pageNumber >= 0 && pageNumber < photoFiles.length && photoFiles[pageNumber] != "") {
         photoPath = "Photogallery_1594724989_d44c0cb49b" + "/" + "gallery_0" + "/" + photoFiles[pageNumber];
      }

      return photoPath;
   }

   /**
    * Indexes outside the adapter are ignored, which lets callers pass position + 1 on the last
    * page. instantiateItem returns the fragment the adapter already holds for the page, or builds
    * one through getItem, and records it in fragmentRefs.
    */
   private void updateFragment(int pageId, boolean captionsVisible, boolean withAnimation) {
      if(pageId >= 0 && pageId < this.pagerAdapter.getCount()) {
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, pageId);
         if(fragment != null) {
            fragment.setCaptionsVisible(captionsVisible, withAnimation);
         }

      }
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // During a swipe two pages are visible, the one at position and the one to its right. For
      // example, moving between pages 4 and 5 updates both, without animation, so neither shows a
      // stale caption state.
      this.updateFragment(position, this.captionsVisible, false);
      this.updateFragment(position + 1, this.captionsVisible, false);
   }

   /**
    * Applies the current caption state to the page that has just become selected.
    */
   public final void onPageSelected(int position) {
      this.pager.activeItem = null;
      this.updateFragment(position, this.captionsVisible, false);
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(com.ixlerel.dev18615.app832728.R.menu.photo_viewer_options_menu, menu);
      if(menu != null) {
         // Disabled features are removed from the inflated menu rather than hidden.
         if(!this.captionsEnabled) {
            menu.removeItem(com.ixlerel.dev18615.app832728.R.id.captions);
         }

         if(!this.wallpaperEnabled) {
            menu.removeItem(com.ixlerel.dev18615.app832728.R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         // Added in code with group 0 and order 0; onOptionsItemSelected dispatches on the
         // R.id.share id given here.
         MenuItem item = menu.add(0, com.ixlerel.dev18615.app832728.R.id.share, 0, com.ixlerel.dev18615.app832728.R.string.options_menu_share);
         if(item != null) {
            // Always shown, which keeps share in the action bar.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(item != null) {
               item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               item.setIcon(com.ixlerel.dev18615.app832728.R.drawable.ic_share_black_24dp);
            }
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = false;
      switch(item.getItemId()) {
      case com.ixlerel.dev18615.app832728.R.id.share:
         // Shares the page currently on screen. A null chooser means the share failed and nothing
         // is launched, but the item still counts as handled.
         Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
         if(chooser != null) {
            this.startActivity(chooser);
         }
         handled = true;
         break;
      case com.ixlerel.dev18615.app832728.R.id.set_as_wallpaper:
         // Without storage permission this only starts the permission request, and the wallpaper
         // is set later from onRequestPermissionsResult.
         this.setAsWallpaper();
         handled = true;
         break;
      case com.ixlerel.dev18615.app832728.R.id.captions:
         // The visible page animates to the new state, and the loop below switches other live
         // pages instantly.
         this.captionsVisible = !this.captionsVisible;
         int currentItem = this.pager.getCurrentItem();
         this.updateFragment(currentItem, this.captionsVisible, true);

         // Walks every position, but only fragments whose weak references still resolve are
         // updated. Pages created later read captionsVisible in getItem.
         for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
            Fragment cached = null;
            WeakReference<Fragment> weakRef = this.pagerAdapter.fragmentRefs.get(i);
            if(weakRef != null) {
               cached = weakRef.get();
            }

            PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
            if(i != currentItem && fragment != null) {
               fragment.setCaptionsVisible(this.captionsVisible, false);
            }
         }

         handled = true;
      }

      // Items this switch does not handle fall through to the base class.
      return handled || super.onOptionsItemSelected(item);
   }

   /**
    * Set to 2 before each request and read by the rationale dialog's listener, so it has to match
    * the case 2 in onRequestPermissionsResult.
    */
   private int permissionRequestCode;
   private void setAsWallpaper() {

      this.permissionRequestCode = 2;
      int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
         // After an earlier denial the explanation dialog comes first; otherwise the request goes
         // out immediately with the same code 2.
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String explanation = this.getString(com.ixlerel.dev18615.app832728.R.string.file_save_permission_request);
            this.showPermissionRationale(explanation, new DialogInterface.OnClickListener() {
               public final void onClick(DialogInterface dialog, int which) {
                  // The same listener is attached to both buttons, so only the positive one
                  // requests the permission.
                  if(which == DialogInterface.BUTTON_POSITIVE) {
                     ActivityCompat.requestPermissions(Photogallery_1594724989_d44c0cb49b_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1594724989_d44c0cb49b_Content.this.permissionRequestCode);
                  }

               }
            });
         } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
         }
      } else {
         // With permission already granted, the page currently shown becomes the wallpaper.
         this.setWallpaper(this.pager.getCurrentItem());
      }
   }

   private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
      // OK and Cancel share one listener. Cancel just closes the dialog, because the listener only
      // acts on the positive button.
      new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only code 2 belongs to this activity; any other code goes to the base class.
      switch(requestCode) {
      case 2:
         // An empty grantResults means the request was interrupted, and a denial does nothing.
         if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the page shown when the result arrives.
            this.setWallpaper(this.pager.getCurrentItem());
         }
         break;
      default:
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   /**
    * Every item uses item id 0, so the group id is what tells them apart: 1 is wallpaper and 3 is
    * share, as the switch in onContextItemSelected expects.
    */
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      menu.setHeaderTitle(com.ixlerel.dev18615.app832728.R.string.photo_context_menu_title);
      if(this.wallpaperEnabled) {
         menu.add(1, 0, 0, com.ixlerel.dev18615.app832728.R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, com.ixlerel.dev18615.app832728.R.string.photo_context_menu_share);
      }

   }

   public boolean onContextItemSelected(MenuItem item) {
      int currentItem = this.pager.getCurrentItem();
      // With no valid current page the selection is left to the base class.
      if(currentItem == -1) {
         return super.onContextItemSelected(item);
      } else {
         switch(item.getGroupId()) {
         case 1:
            // The flags are checked again here, although each item is added only when its feature
            // is enabled.
            if(this.wallpaperEnabled) {
               this.setAsWallpaper();
            }
            break;
         case 2:
            break;
         case 3:
            if(this.shareEnabled) {
               Intent chooser = this.createShareChooser(currentItem);
               if(chooser != null) {
                  this.startActivity(chooser);
               }
            }
            break;
         default:
            return super.onContextItemSelected(item);
         }

         // Any of the known groups consumes the selection.
         return true;
      }
   }

   /**
    * Writes the asset directly only below Gingerbread when no chooser is supported. For example,
    * SDK 8 with isChooserSupported false takes the direct branch, and every other case goes
    * through setWallpaperViaChooser.
    */
   private void setWallpaper(int pageNumber) {
      if(this.wallpaperEnabled) {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.isChooserSupported()) {
            String spath = this.getPhotoPath(pageNumber);
            if(spath != "") {
               try {
                  // Set before setStream so that the WALLPAPER_CHANGED broadcast this write
                  // triggers finds the flag up and shows the success toast; it is reset if opening
                  // or writing fails.
                  this.wallpaperPending = true;
                  // Try-with-resources closes the asset stream whether or not setStream throws.
                  try(InputStream stream = this.getResources().getAssets().open(spath)) {
                     WallpaperManager wpm = WallpaperManager.getInstance(this);
                     wpm.setStream(stream);
                  }
               } catch (IOException e) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, com.ixlerel.dev18615.app832728.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         } else {
            this.setWallpaperViaChooser(pageNumber);
         }
      }

   }

   private void setWallpaperViaChooser(int pageNumber) {
      if(this.wallpaperEnabled) {
         String spath = this.getPhotoPath(pageNumber);
         if(spath != "") {
            Uri path = this.saveWallpaperFile(pageNumber, this.wallpaperEnabled);
            File file = new File(path.getPath());
            // The chooser receives a MediaStore content URI rather than the raw file path; if the
            // copy failed and was deleted, the lookup returns null and nothing is launched.
            Uri uri = getMediaUri(this, file);
            if(uri != null) {
               Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
               attachIntent.setDataAndType(uri, "image/*");
               attachIntent.putExtra("mimeType", "image/*");
               // Grants both read and write URI permission to the chosen app.
               attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent wrapper = Intent.createChooser(attachIntent, this.getString(com.ixlerel.dev18615.app832728.R.string.set_as_chooser_title));
               // The chooser is started as a new task.
               wrapper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               try {
                  this.startActivity(wrapper);
               } catch (ActivityNotFoundException e) {
                  // The fallback order is the ATTACH_DATA chooser, then the system wallpaper
                  // picker, then a direct write from the asset.
                  if(WallpaperCompat.hasWallpaperPicker()) {
                     WallpaperCompat.openWallpaperPicker(this);
                  } else {
                     // No app handles ATTACH_DATA: set the wallpaper directly from the asset.
                     try {
                        if(spath != "") {
                           try {
                              this.wallpaperPending = true;
                              try(InputStream stream = this.getResources().getAssets().open(spath)) {
                                 WallpaperManager wpm = WallpaperManager.getInstance(this);
                                 wpm.setStream(stream);
                              }
                           } catch (IOException e2) {
                              this.wallpaperPending = false;
                              Toast.makeText(this, com.ixlerel.dev18615.app832728.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                           }
                        }
                     } catch (NullPointerException e3) {
                     }
                  }
               }

            }
         }
      }
   }

   // Looks up the image in the media store, inserting it when it is not indexed yet.
   private static Uri getMediaUri(Context context, File imageFile) {
      // The DATA column matches the absolute file path. Returns null when the file is neither
      // indexed nor on disk.
      String filePath = imageFile.getAbsolutePath();
      // The query binds the absolute path to the "DATA = ?" selection and asks only for the _ID
      // column.
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

      try {
         if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
         } else if(imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            // Inserts a row that holds only the file path; the resolver returns the new row's URI,
            // or null if the insert fails.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         } else {
            return null;
         }
      } finally {
         // Runs on every path, including the early returns, so the cursor is closed.
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   private Uri saveWallpaperFile(int pageNumber, boolean overwrite) {
      File saveFile = null;
      Uri uri = null;
      String spath = this.getPhotoPath(pageNumber);
      if(spath != "") {
         uri = Uri.parse(spath);
         if(uri != null) {
            // The last segment of the asset path, for example "c.png", whose extension ".png" is
            // taken on the next line.
            String fileName = uri.getLastPathSegment();
            String ext = fileName.substring(fileName.lastIndexOf("."));
            // With overwrite set, the base name becomes "wallpaper" and the asset's extension is
            // kept, so "c.png" is saved as "wallpaper.png" or a numbered variant; otherwise the
            // asset's own name is kept.
            if(overwrite) {
               if(fileName != null && !"".equals(fileName)) {
                  ext = fileName.substring(fileName.lastIndexOf("."));
                  fileName = "wallpaper";
               } else {
                  fileName = "wallpaper";
                  ext = ".jpg";
               }
            } else if(fileName == null || "".equals(fileName)) {
               fileName = "image";
               ext = ".jpg";
            }

            File path = null;
            // From Froyo on, the public Pictures directory comes from the platform API; older
            // builds assemble the same location by hand from the storage root.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Girly Wallpaper");
            } else {
               path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cute Girly Wallpaper");
            }

            if(!path.exists()) {
               // Creates the folder and any missing parents on first use.
               path.mkdirs();
            }

            String savePath = path.getAbsolutePath();
            savePath = uniqueFilePath(savePath, fileName, ext);
            uri = Uri.parse(savePath);
            if(uri != null) {
               saveFile = new File(uri.getPath());
            }

            if(saveFile != null) {
               try {
                  AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(spath);
                  // openFd throws for assets stored compressed in the package, and that failure
                  // lands in the catch below like any other I/O error.
                  copyStream(descriptor, saveFile);
                  // Asks the media scanner to index the new file, so getMediaUri can find it in
                  // MediaStore.
                  Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                  this.sendBroadcast(broadcastIntent);
               } catch (IOException e) {
                  e.printStackTrace();
                  // A missing or partial copy is removed, so getMediaUri finds nothing to offer.
                  saveFile.delete();
                  Toast.makeText(this, com.ixlerel.dev18615.app832728.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         }
      }

      return uri;
   }

   // Appends a counter to the base name until no file of that name exists.
   private static String uniqueFilePath(String savePath, String baseName, String ext) {
      // Tries the plain name first, then base1, base2 and so on, keeping the extension after the
      // counter.
      String path = baseName + ext;
      File file = new File(savePath, path);

      // The update clause rebuilds file from the newest candidate name, so the loop stops at the
      // first name that is free.
      for(int i = 0; file.exists(); file = new File(savePath, path)) {
         ++i;
         path = baseName + i + ext;
      }

      savePath = "file://" + savePath + File.separator + path;
      return savePath;
   }

   private static void copyStream(AssetFileDescriptor input, File saveFile) throws IOException {
      BufferedInputStream bis = null;
      BufferedOutputStream bos = null;

      try {
         // Copies in 8 KB chunks until read returns -1 at the end of the asset.
         byte[] buffer = new byte[8192];
         bis = new BufferedInputStream(input.createInputStream());
         bos = new BufferedOutputStream(new FileOutputStream(saveFile));

         int bytesRead;
         while((bytesRead = bis.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
         }
      } catch (IOException e) {
         // Rethrown after logging, so saveWallpaperFile can delete the partial copy and show the
         // failure toast.
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(bis != null) {
               bis.close();
            }

            if(bos != null) {
               bos.close();
            }
         } catch (IOException e2) {
            e2.printStackTrace();
            throw e2;
         }

      }

   }

   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(outState != null) {
         // Stored under the same "CaptionState" key that onCreate and onRestoreInstanceState read
         // back.
         outState.putBoolean("CaptionState", this.captionsVisible);
      }

   }

   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if(savedInstanceState != null) {
         // Runs after onCreate has already read the same key, and before the base class restores
         // view state; a missing key defaults to visible.
         this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(savedInstanceState);
   }

   public void onStart() {
      super.onStart();
   }

   public void onStop() {
      super.onStop();
   }

   public void onPause() {
      super.onPause();
   }

   public void onResume() {
      super.onResume();
   }

   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * A non-static inner class, so it reads and clears the activity's wallpaperPending flag
    * directly. Clearing the flag after the toast makes later wallpaper changes stay silent.
    */
   final class WallpaperReceiver extends BroadcastReceiver {
      private WallpaperReceiver() {
      }

      public final void onReceive(Context context, Intent intent) {
         if(Photogallery_1594724989_d44c0cb49b_Content.this.wallpaperPending) {
            Toast.makeText(context, com.ixlerel.dev18615.app832728.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Photogallery_1594724989_d44c0cb49b_Content.this.wallpaperPending = false;
         }

      }
   }

   /**
    * fragmentRefs maps each page position to its most recently instantiated fragment through a
    * weak reference, so the map itself does not keep removed fragments alive.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

      public PhotoPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      public final int getCount() {
         // The page count is the length of photo_files, read from resources on every call.
         String[] photoFiles = Photogallery_1594724989_d44c0cb49b_Content.this.getResources().getStringArray(com.ixlerel.dev18615.app832728.R.array.Photogallery_1594724989_d44c0cb49b_photo_files);
         return photoFiles.length;
      }

      public final Fragment getItem(int position) {
         Resources res = Photogallery_1594724989_d44c0cb49b_Content.this.getResources();
         if(res != null) {
            String[] photoFiles = res.getStringArray(com.ixlerel.dev18615.app832728.R.array.Photogallery_1594724989_d44c0cb49b_photo_files);
            String[] photoTitles = res.getStringArray(com.ixlerel.dev18615.app832728.R.array.Photogallery_1594724989_d44c0cb49b_photo_titles);
            String[] photoCaptions = res.getStringArray(com.ixlerel.dev18615.app832728.R.array.Photogallery_1594724989_d44c0cb49b_photo_captions);
            if(photoFiles != null && photoTitles != null && photoCaptions != null) {
               // Builds the same asset path as getPhotoPath. The titles and captions arrays are
               // indexed by the same position, so each has to be at least as long as photo_files.
               String path = "Photogallery_1594724989_d44c0cb49b" + "/" + "gallery_0" + "/" + photoFiles[position];
               String title = photoTitles[position];
               String caption = photoCaptions[position];
               // The new page takes the caption state current at creation time, together with the
               // shared bitmap cache.
               return PhotoViewerFragment.newInstance(path, title, caption, Photogallery_1594724989_d44c0cb49b_Content.this.captionsVisible, Photogallery_1594724989_d44c0cb49b_Content.this.cache);
            }
         }

         // Returns null only when resources are unavailable or an array comes back null.
         return null;
      }

      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // Clears the weak reference for a destroyed page, so the caption toggle loop skips it;
         // the map entry stays, holding an empty reference.
         WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
         if(weakRef != null) {
            weakRef.clear();
         }

      }

      public final Object instantiateItem(ViewGroup container, int position) {
         // The base class returns either the fragment it already holds or a new one from getItem;
         // the cast below assumes every page is a PhotoViewerFragment.
         Object instantiatedItem = super.instantiateItem(container, position);
         if(instantiatedItem != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)instantiatedItem;
            WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
            if(weakRef != null) {
               weakRef.clear();
            }

            // Replaces the entry on every call, so updateFragment also keeps the map pointing at
            // the live fragment.
            this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
         }

         return instantiatedItem;
      }
   }
}
