/*
 * Pages through a fixed list of ready-made ImageViews: each page adds the view at its position to
 * the container and returns that view as the page key, which isViewFromObject matches by identity.
 */
package com.fenrario.group.BeautyPlus.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class Adapter_PagerView extends PagerAdapter {
    private List<ImageView> images;

    public Adapter_PagerView(List<ImageView> list) {
        this.images = list;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = this.images.get(position);
        container.addView(imageView);
        return imageView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view still in a parent can't be added again, so each page is removed here before it is
        // reused.
        container.removeView(this.images.get(position));
    }

    public int getCount() {
        return this.images.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
