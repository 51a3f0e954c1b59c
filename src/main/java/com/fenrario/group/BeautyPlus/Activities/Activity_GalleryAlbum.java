/*
 * Lists the photo files found under AppMain.appFolderPath in a three-column thumbnail grid. A
 * background task fills the static photoFiles list, then a GalleryAdapter is set that reads that
 * list directly and draws each thumbnail through Universal Image Loader. A tap opens
 * Activity_GalleryViewer with the tapped position and path. A long press asks for confirmation,
 * then deletes the file and drops it from photoFiles and from the media store. The static instance
 * is the context used for the viewer launch, media-store cleanup and the delete dialog.
 */
package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.UtilsLib.FileComparator;
import com.fenrario.group.BeautyPlus.UtilsLib.Log;
import com.fenrario.group.BeautyPlus.UtilsLib.UtilApp;
import com.prinotra.android.YouFace.AppMain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class Activity_GalleryAlbum extends Activity {

    /**
     * Tag for this screen's debug log lines.
     */
    public static String galleryTag = "GalleryPhotos";

    /**
     * Set in onCreate to the running activity.
     */
    public static Activity_GalleryAlbum instance = null;

    public GridView gridGallery = null;
    public GalleryAdapter galleryAdapter = null;

    /**
     * Pixel size of each grid cell, computed once in onCreate and applied by the adapter to every
     * newly inflated cell.
     */
    public int thumbWidth, thumbHeight;

    /**
     * Shared with the adapter and click listeners: a grid position is an index into this list, so
     * any change to it must be followed by notifyDataSetChanged.
     */
    public static List<FileComparator> photoFiles = new ArrayList<FileComparator>();

    /**
     * Null when no progress dialog is tracked; showProgress and hideProgress keep it in step.
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__gallery_album);
        instance = this;
        // Screen width less 60dp, split in three, with the height four thirds of the width.
        // Example: a 1080-pixel screen where dp2Px(60) gives 180 makes cells (1080 - 180) / 3 =
        // 300 wide and 300 * 4 / 3 = 400 high.
        thumbWidth = (AppMain.screenWidth - UtilApp.dp2Px(60.0F)) / 3;
        thumbHeight = thumbWidth * 4 / 3;
        initViews();
        // The image loader must be set up before the adapter's getView calls displayImage; the
        // adapter is only attached after loading finishes.
        Activity_MyCreation.initImageLoader(getApplicationContext());
        loadGalleryPhotos2();
    }


    /**
     * The close button and the back area both just finish this screen.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    private void initViews() {
        Log.logDebug(galleryTag, "## initLayout... ");

        ((ViewGroup) findViewById(R.id.vBack)).setOnClickListener(new BackClickListener());
        ((Button) findViewById(R.id.btClose)).setOnClickListener(new CloseClickListener());

        gridGallery = findViewById(R.id.gridGallery);
        gridGallery.setFastScrollEnabled(true);

        //--------------------------------------------
        //  Set Grid View Item click listener
        //---------------------------------------------
        gridGallery.setOnItemClickListener(new ItemClickListener(this));
        // Returning true consumes the long press so it does not also fire the item click.
        gridGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog2(position);
                return true;
            }
        });
    }


    //-----------------------------------------------
    //      Open viewer to show gallery photos
    //----------------------------------------------
    public void openViewer(int position, String photofile) {
        // The position is sent as a String extra; any failure to start the viewer is swallowed and
        // the grid stays shown.
        try {
            Intent intent = new Intent(instance, Activity_GalleryViewer.class);
            intent.putExtra("Mode", "Gallery");
            intent.putExtra("Position", String.valueOf(position));
            intent.putExtra("PhotoFile", photofile);

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.logDebug(galleryTag, "### onStart().....");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.logDebug(galleryTag, "### onPause().....");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.logDebug(galleryTag, "### onResume().....");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly and reports the event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //-----------------------------
    //      Load Gallery Photos
    //-----------------------------
    public void loadGalleryPhotos2() {
        Log.logDebug(galleryTag, "## loadGalleryPhotos().....");

        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
        // the progress dialog shows before the scan starts and the adapter is built only after
        // photoFiles holds the result. The Bitmap result type is not used; doInBackground returns
        // null.
        AsyncTask<String, Void, Bitmap> loader = new AsyncTask<String, Void, Bitmap>() {
            Activity_GalleryAlbum albumActivity;

            @SuppressWarnings("unchecked")
            @Override
            public void onPreExecute() {
                albumActivity.showProgress("Loading...   ");
            }

            @Override
            public Bitmap doInBackground(String... params) {
                System.gc();

                // The whole list is replaced rather than appended to, so a reload does not
                // duplicate entries.
                photoFiles = UtilApp.getPicFiles(AppMain.appFolderPath);
                return null;
            }

            @Override
            public void onPostExecute(Bitmap result) {
                albumActivity.hideProgress();
                galleryAdapter = new GalleryAdapter(albumActivity, instance);
                // A new adapter on each load makes the grid read the fresh list from its first
                // row.
                gridGallery.setAdapter(galleryAdapter);
            }

            {
                // The instance initializer runs when the task is constructed, so albumActivity is
                // set before execute triggers onPreExecute.
                albumActivity = Activity_GalleryAlbum.this;
            }
        };
        loader.execute("");
    }


    //-----------------------------------------------
    //          Remove file path from media store
    //------------------------------------------------
    public void removeFromMediaStore(String file) {
        // On API 14 and later the path is scanned and, when the scan reports a content Uri, that
        // media store row is deleted. Older versions broadcast ACTION_MEDIA_MOUNTED for the file
        // to prompt a rescan. Exceptions are swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                MediaScannerConnection.scanFile(instance, new String[]{file}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            instance.getContentResolver().delete(
                                    uri, null, null);
                        }
                    }
                });
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + file)));
            }
        } catch (Exception e) {
        }
    }


    class ItemClickListener implements AdapterView.OnItemClickListener {

        final Activity_GalleryAlbum albumActivity;

        @Override
        public void onItemClick(AdapterView<?> adapterView,
                                View view, int position, long id) {

            try {
                // position indexes photoFiles; an out-of-range index throws and the tap is
                // ignored.
                albumActivity.openViewer(position, photoFiles.get(position).getPath());
            } catch (Exception e) {
            }
        }

        ItemClickListener(Activity_GalleryAlbum activityGalleryAlbum) {
            super();
            albumActivity = activityGalleryAlbum;
        }
    }


    //================================================================================================
	/*
		Gallery Adapter
	 */
    //================================================================================================

    public class GalleryAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;
        public boolean showSelectBox = false;
        final Activity_GalleryAlbum albumActivity;

        public GalleryAdapter(Activity_GalleryAlbum mainContext, Context context) {
            super();
            albumActivity = mainContext;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Thumbnails are cached in memory only and decoded as RGB_565, two bytes per pixel
            // instead of the four of ARGB_8888.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        public Object getItem(int position) {
            return getPath(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            // The count reads the static list live, so removing an entry and notifying updates the
            // grid at once.
            return photoFiles.size();
        }

        public String getPath(int position) {
            return photoFiles.get(position).getPath();
        }


        @SuppressWarnings("deprecation")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A cell is inflated and sized only when no recycled view is offered; recycled cells
            // reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gallery, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(albumActivity.thumbWidth, albumActivity.thumbHeight);
                convertView.setLayoutParams(layoutParams);

                holder = new ViewHolder(albumActivity);
                holder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
                holder.boxView = (ImageView) convertView.findViewById(R.id.ivBox);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.prgBar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag records which position this photo view currently shows.
            holder.photoView.setTag(position);
            // The selection box stays hidden unless showSelectBox is set.
            if (showSelectBox) {
                holder.boxView.setVisibility(View.VISIBLE);
            } else {
                holder.boxView.setVisibility(View.GONE);
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage("file://" + photoFiles.get(position).getPath(), holder.photoView, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.photoView.setImageDrawable(null);
                        }
                    });

            return convertView;
        }

    }   // end class GalleryAdapter


    //#############################################################################
    public class ViewHolder {
        /**
         * Caches a cell's child views so getView skips findViewById for recycled cells.
         */
        ImageView photoView, boxView;
        ProgressBar progressBar;
        final Activity_GalleryAlbum albumActivity;

        public ViewHolder(Activity_GalleryAlbum activityGalleryAlbum) {
            super();
            albumActivity = activityGalleryAlbum;
        }
    }


    //================================================================================================
    //=============================================
    //          Popup Dialogs
    //=============================================

    public void showDeleteDialog2(final int position) {
        // Builds the confirm dialog: the close and cancel buttons only dismiss it, and the No
        // button is hidden.
        Log.logDebug(galleryTag, "## showDeleteDialog().....");

        final Dialog dialog = new Dialog(instance, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_alert);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(" Delete photo?");

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("Are you sure to delete this photo ?");
        tvMessage.setGravity(Gravity.LEFT);

        Button buttonCancel = dialog.findViewById(R.id.btClose);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonDelete = dialog.findViewById(R.id.btOK);
        buttonDelete.setVisibility(View.VISIBLE);
        buttonDelete.setText("Yes");
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The path is read before the list entry is removed so the media store can
                    // still be updated with it. The entry is removed before notifyDataSetChanged
                    // so the grid shrinks by one. Any exception, such as a stale position, shows
                    // an error toast instead.
                    String file = photoFiles.get(position).getPath();
                    File deleteFile = new File(file);
                    deleteFile.delete();
                    photoFiles.remove(position);        // delete file path
                    galleryAdapter.notifyDataSetChanged();
                    removeFromMediaStore(file);         // remove from media content
                    Toast.makeText(instance, "Deleted", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(instance, "Error occurred12!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btNo = dialog.findViewById(R.id.btNo);
        btNo.setVisibility(View.GONE);

        Button btCancel = dialog.findViewById(R.id.btCancel);
        btCancel.setVisibility(View.VISIBLE);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //-----------------------------
    //      Show progress
    //-----------------------------
    public void showProgress(String msg) {
        // A dialog that is already showing is reused with the new message; otherwise a new
        // indeterminate one is made.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();        // show progress
    }

    //====================================================

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Set to null so the next showProgress builds a fresh dialog.
        progressDialog = null;
    }

}
