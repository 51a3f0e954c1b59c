/*
 * Shows images from file paths, one row each, decoding each file into a recycled row's ImageView.
 * Both constructors end in the two-argument one, which keeps the list and records it in a static
 * field, so a context-only adapter shows that same list.
 */
package com.fenrario.group.BeautyPlus.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenrario.group.BeautyPlus.R;

import java.util.ArrayList;

public class Adapter_MyImages extends BaseAdapter {
    /**
     * Static, so every instance sees the one reference; it starts empty and is replaced, not
     * copied, by each two-argument constructor.
     */
    static ArrayList<String> sharedImagePaths = new ArrayList<>();
    Context context;
    ArrayList<String> imagePaths = new ArrayList<>();
    LayoutInflater inflater;
    float width;

    /**
     * Shows the list that the latest two-argument adapter was given.
     */
    public Adapter_MyImages(Context context) {
        this(context, sharedImagePaths);
    }

    @Override
    public int getCount() {
        // The count comes from this adapter's own list, the one getView reads.
        return imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Adapter_MyImages(Context context, ArrayList<String> imagePaths) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context =context;
        this.imagePaths =imagePaths;
        sharedImagePaths = imagePaths;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // The division is done on ints before the float store, so 1080 px gives 360.0 and 1081 px
        // also gives 360.0.
        this.width = widthPixels / 3;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // Inflating happens only when there is no recycled view; the holder keeps the
            // ImageView so later binds skip findViewById.
            itemView = inflater.inflate(R.layout.item_myimage, null);
            holder.imageview = (ImageView) itemView.findViewById(R.id.grid_itm);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
        }
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // If the file can't be decoded, decodeFile returns null and the row is left with no image.
        holder.imageview.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        return itemView;
    }
    class ViewHolder {
        ImageView imageview;

    }
}
