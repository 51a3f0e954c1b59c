package com.fenrario.group.BeautyPlus.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_AlbumList;
import com.fenrario.group.BeautyPlus.Adapters.Adapter_PhotoList;
import com.fenrario.group.BeautyPlus.Controller.MediaGalleryController;
import com.fenrario.group.BeautyPlus.Controller.NotificationCenter;
import com.fenrario.group.BeautyPlus.R;
import com.fenrario.group.BeautyPlus.Views.GridRecyclerView;
import com.prinotra.android.YouFace.AppMain;

/**
 * Photo picker: the gallery's albums, then the photos of the tapped album in three columns.
 * Tapping a photo opens the makeup studio on it (Adapter_PhotoList does that and closes this
 * screen).
 */
public class Activity_DisplayImage extends Activity implements NotificationCenter {
    RecyclerView albumList;
    GridRecyclerView photoGrid;
    TextView title;
    CharSequence albumsTitle;
    Adapter_AlbumList albumAdapter;
    Adapter_PhotoList photoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        // Adapter_AlbumList shows the covers through Universal Image Loader.
        Activity_MyCreation.initImageLoader(getApplicationContext());

        title = (TextView) findViewById(R.id.textView1);
        albumsTitle = title.getText();
        albumList = (RecyclerView) findViewById(R.id.albumList);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new Adapter_AlbumList(this, ImageLoader.getInstance());
        albumList.setAdapter(albumAdapter);
        photoGrid = (GridRecyclerView) findViewById(R.id.photoGrid);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new Adapter_PhotoList(this, ImageLoader.getInstance());
        photoGrid.setAdapter(photoAdapter);
        findViewById(R.id.bakiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // AppMain's scan has usually ended already; if not, didMediaLoaded lists its albums.
        MediaGalleryController.addListener(this);
        didMediaLoaded();
    }

    @Override
    public void didMediaLoaded() {
        albumAdapter.addAll(MediaGalleryController.videoAlbumsSorted);
    }

    /**
     * Called by Adapter_AlbumList when an album is tapped: shows that album's photos.
     */
    public void selectAlbumData(int position, String bucketName, int photoCount, String coverThumbPath) {
        photoAdapter.addAll(MediaGalleryController.videoAlbumsSorted.get(position).photos);
        title.setText(bucketName);
        albumList.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
    }

    /**
     * From the photos, back to the albums; from the albums, home (AppMain finished itself when it
     * opened this screen).
     */
    @Override
    public void onBackPressed() {
        if (photoGrid.getVisibility() == View.VISIBLE) {
            photoGrid.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
            title.setText(albumsTitle);
        } else {
            startActivity(new Intent(getApplicationContext(), AppMain.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        MediaGalleryController.removeListener();
        super.onDestroy();
    }
}
