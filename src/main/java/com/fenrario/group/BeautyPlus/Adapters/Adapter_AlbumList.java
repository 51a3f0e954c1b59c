/*
 * A RecyclerView adapter that lists gallery albums with a cover thumbnail, a name and a photo
 * count, all in a single view type. addAll replaces the list and refreshes the view. Each bind
 * loads the cover through Universal Image Loader and counts the album's images with a MediaStore
 * query. A row click reads the position kept in the row's tag and passes that entry to
 * selectAlbumData on the host Activity_DisplayImage, so the context given to the constructor must
 * be that activity.
 */
package com.fenrario.group.BeautyPlus.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenrario.group.BeautyPlus.Activities.Activity_DisplayImage;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.R;

import java.util.ArrayList;

public class Adapter_AlbumList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
  Context acontext;
  int albumIndex;
  /**
   * Holds the holder most recently made by onCreateViewHolder, which returns it. Binding uses the
   * holder passed in, not this field.
   */
  CellFeedViewHolder cellFeedViewHolder = null;
  ImageLoader imageLoader;
  int itemCount = 0;
  /**
   * Always 0, so getItemViewType returns 0 and onCreateViewHolder always takes its inflating
   * branch.
   */
  int VIEW_TYPE = 0;
  private ArrayList<MediaGalleryController.AlbumEntry> albums = new ArrayList();

  public Adapter_AlbumList(Context context, ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
    this.acontext = context;
  }

  /**
   * Copies the entries into the adapter's own list, so later changes to the caller's list do not
   * show until addAll is called again.
   */
  public void addAll(ArrayList<MediaGalleryController.AlbumEntry> albums) {
    this.albums.clear();
    this.albums.addAll(albums);
    this.itemCount = this.albums.size();
    notifyDataSetChanged();
  }

  public int getItemCount() {
    return this.albums.size();
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindGridFeedItem(position, (CellFeedViewHolder) holder);
  }

  /**
   * The photo count is queried from MediaStore on every bind. It is stored on the entry through
   * setPhotoCount so onClick can read it back.
   */
  private void bindGridFeedItem(int position, CellFeedViewHolder cellFeedViewHolder) {
    // RGB_565 uses 2 bytes per pixel instead of 4, so a 200×200 thumbnail needs 80,000 bytes
    // rather than 160,000. Power-of-two sampling and EXIF orientation are applied while decoding.
    this.imageLoader.displayImage(this.albums.get(position).coverPhoto.thumbPath, cellFeedViewHolder.ivPhoto, new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build());
    int numberOfPhotoInAlbum = photoCountByAlbum(this.albums.get(position).bucketName);
    if (this.albums.get(position).bucketName == "All Photos") {
      numberOfPhotoInAlbum = MyUtils.AllP;
    }
    this.albums.get(position).setPhotoCount(numberOfPhotoInAlbum);
    cellFeedViewHolder.tvBucketName.setText("" + this.albums.get(position).bucketName);
    // The position is kept as the row's tag, and onClick parses it back to find the entry.
    cellFeedViewHolder.ll_album.setTag(position);
    cellFeedViewHolder.numberOfimage.setText("" + numberOfPhotoInAlbum);
    // Rows alternate backgrounds: position 0 gets list_thumb_2, position 1 gets list_thumb_1, and
    // so on.
    if (position % 2 == 0) {
      cellFeedViewHolder.ll_album.setBackgroundDrawable(this.acontext.getResources().getDrawable(R.drawable.list_thumb_2));
    } else {
      cellFeedViewHolder.ll_album.setBackgroundDrawable(this.acontext.getResources().getDrawable(R.drawable.list_thumb_1));
    }
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      try {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_album_list, parent, false);
        this.cellFeedViewHolder = new CellFeedViewHolder(view);
        this.cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.iv_coverphoto);
        this.cellFeedViewHolder.tvBucketName = (TextView) view.findViewById(R.id.tv_bucketname);
        this.cellFeedViewHolder.numberOfimage = (TextView) view.findViewById(R.id.tv_imae);
        this.cellFeedViewHolder.ll_album = (LinearLayout) view.findViewById(R.id.linear);
        // The adapter itself is the click listener for every row's container.
        this.cellFeedViewHolder.ll_album.setOnClickListener(this);
      } catch (Exception e) {
      }
    }
    return this.cellFeedViewHolder;
  }

  public int getItemViewType(int position) {
    return this.VIEW_TYPE;
  }

  /**
   * The tag is turned into a string and parsed back to an int. For tag 3, the fourth entry's
   * bucket name, stored count and cover path go to selectAlbumData.
   */
  public void onClick(View view) {
    if (view.getId() == R.id.linear) {
      ((Activity_DisplayImage) this.acontext).selectAlbumData(Integer.parseInt("" + view.getTag()), this.albums.get(Integer.parseInt("" + view.getTag())).bucketName, this.albums.get(Integer.parseInt("" + view.getTag())).getPhotoCount(), this.albums.get(Integer.parseInt("" + view.getTag())).coverPhoto.thumbPath);
    }
  }

  /**
   * Counts external images whose bucket_display_name equals the name, so folders that share a
   * display name are counted together. The sort order does not change the count. No rows, or any
   * exception including a null cursor, gives 0.
   */
  private int photoCountByAlbum(String bucketName) {
    try {
      Cursor imagecursor = this.acontext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = ?", new String[]{bucketName}, "datetaken DESC");
      if (imagecursor.getCount() > 0) {
        int count = imagecursor.getCount();
        imagecursor.close();
        return count;
      }
      imagecursor.close();
      return 0;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
    ImageView ivPhoto;
    LinearLayout ll_album;
    TextView numberOfimage;
    TextView tvBucketName;

    public CellFeedViewHolder(View itemView) {
      super(itemView);
    }
  }
}
