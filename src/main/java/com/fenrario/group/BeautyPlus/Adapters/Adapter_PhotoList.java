/*
 * Fills a grid of photo cells from a static list that addAll replaces. Each bind loads the
 * thumbnail with Glide and restores the cell's check box from the entry's selected flag. Checking
 * or unchecking a box stores the photo's Uri in MyUtils, opens Activity_MakeupStudio in PH_MAKEUP
 * mode and finishes the hosting activity. There is one view type, so every cell uses the same
 * layout and height.
 */
package com.fenrario.group.BeautyPlus.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrario.group.BeautyPlus.Activities.Activity_MakeupStudio;
import com.fenrario.group.BeautyPlus.BeautyStyle.MyUtils;
import com.fenrario.group.BeautyPlus.Controller.GalleryUtil;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.Controller.MyApplication;
import com.fenrario.group.BeautyPlus.R;

import java.util.ArrayList;

public class Adapter_PhotoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static, so all instances share it; addAll clears it first, so the latest call wins.
     */
    public static ArrayList<MediaGalleryController.PhotoEntry> photos = new ArrayList<>();
    int VIEW_TYPE =0;
    CellFeedViewHolder cellFeedViewHolder=null;
    int itemCount =0;
    ImageLoader imageLoader;

    Context acontext;

    public Adapter_PhotoList(Context contnxt, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.acontext = contnxt;
    }

    public void addAll(ArrayList<MediaGalleryController.PhotoEntry> gridFeedItems) {
        photos.clear();
        photos.addAll(gridFeedItems);
        itemCount = photos.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CellFeedViewHolder boundHolder = (CellFeedViewHolder) holder;
        bindGridFeedItem(position, boundHolder);
        // The old listener is removed before setChecked so that restoring a recycled cell's state
        // does not fire the listener from its last bind and open the studio.
        boundHolder.imgQueueMultiSelected.setOnCheckedChangeListener(null);
        boundHolder.imgQueueMultiSelected.setChecked(photos.get(position).isSelected());
        boundHolder.imgQueueMultiSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // position is the one captured at this bind; the full-size path is used here,
                // while the grid shows thumbPath.
                final Uri photoUri = MyUtils.seleceted_uri_path = Uri.parse(Adapter_PhotoList.photos.get(position).path);
                boundHolder.imgQueueMultiSelected.setVisibility(View.GONE);

                Intent intent = new Intent(acontext, Activity_MakeupStudio.class);
                intent.putExtra("CoMode", "PH_MAKEUP");
                acontext.startActivity(intent);
                ((Activity) acontext).finish();

                // finish does not end this method, so this still runs after the studio is started;
                // the cast above needs acontext to be an Activity.
                MyUtils.uri.add(photoUri);
            }
        });
    }

    private void bindGridFeedItem(int position, CellFeedViewHolder holder) {
        DisplayImageOptions build = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Glide shows mask_3 while loading and on failure, first draws a tenth-size version, then
        // crops to fill the cell.
        Glide.with(acontext)
                .load(photos.get(position).thumbPath)
                .placeholder(R.drawable.mask_3)
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.mask_3)
                .into(holder.ivPhoto);

        holder.imgQueueMultiSelected.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 0, so this branch runs for every new holder.
        if (viewType == 0) {
            try {
                // attachToRoot is false because RecyclerView adds the view itself; the parent is
                // passed only for its layout params.
                View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_photolist, parent, false);
                this.cellFeedViewHolder = new CellFeedViewHolder(view);
                this.cellFeedViewHolder.flGridCell = view.findViewById(R.id.flGridCell);
                // The height is a third of the screen width, so 1080 px gives 360 px.
                this.cellFeedViewHolder.flGridCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, GalleryUtil.getScreenWidth() / 3));
                this.cellFeedViewHolder.ivPhoto = view.findViewById(R.id.ivPhoto);
                this.cellFeedViewHolder.imgQueueMultiSelected = (CheckBox) view.findViewById(R.id.checkBox1);
                // Clicks go to onClick below, which has no body; the effect of a tap comes from
                // the checked-change listener set in onBindViewHolder.
                this.cellFeedViewHolder.imgQueueMultiSelected.setOnClickListener(this);
            } catch (Exception e) {

            }
        }

        return this.cellFeedViewHolder;
    }

    public int getItemViewType(int position) {
        return this.VIEW_TYPE;
    }

    public void onClick(View v) {

    }

    /**
     * Its fields are assigned in onCreateViewHolder after construction, not by the constructor.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flGridCell;
        CheckBox imgQueueMultiSelected;
        ImageView ivPhoto;
        TextView selectedIm;

        public CellFeedViewHolder(View v) {
            super(v);
        }
    }
}
