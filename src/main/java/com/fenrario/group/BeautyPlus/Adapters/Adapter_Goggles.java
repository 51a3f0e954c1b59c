/*
 * A RecyclerView adapter that shows a row of asset images for one makeup category, chosen by the
 * from string. "lipcolorss", "texture_pattern" and "eyeline" each pick their own layout, image
 * view and outline drawables, and every other value uses the goggles layout, with captions for
 * "look" and "costume". Each inflated item view is recorded in one of three static lists. A click
 * gives the clicked view the selected outline, resets the others in its list and reports the
 * position to the listener. name, gogglesSet and the lists are static and replaced by each
 * constructor call, so every instance reads the values from the newest one.
 */
package com.fenrario.group.BeautyPlus.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrario.group.BeautyPlus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Adapter_Goggles extends RecyclerView.Adapter<Adapter_Goggles.ViewHolder> {
  /**
   * Captions indexed by position in "look" mode, and filterName1 in "costume" mode. Each has 11
   * entries, so those modes can caption at most 11 assets.
   */
  static String[] filterName = new String[]{"Lifetime", "Natural", "Admirable", "Coralish", "Fantatic", "Brooklyn", "Mellow", "Emerald", "Apricol", "Exquisite", "Redolent"};
  static String[] filterName1 = new String[]{"Pure Love", "Cleopatra", "Yuletide", "Poision lvy", "Lotus", "Pisces", "Blonde", "Concealer", "Eye Highlight", "Bronzer", "Eye Primer"};
  /**
   * Every view inflated while the mode is not "lipcolorss" or "texture_pattern" is kept here, so a
   * click can reset the outline on all of them.
   */
  static ArrayList<View> itemViewList;
  static ArrayList<View> lipcoloritemViewList;
  static ViewHolder myViewHolder;
  private static ArrayList<String> gogglesSet;
  static String name;
  static ArrayList<View> texturecolorlist;
  /**
   * Starts at 1, so the first texture view this adapter inflates gets the selected outline and
   * flips the value to 2. Every later texture view starts with the plain outline.
   */
  int data = 1;
  Context context;
  private final OnItemClickListener listener;

public interface OnItemClickListener {
    void onItemClick(int position);
  }

public Adapter_Goggles(Context context, ArrayList<String> gogglesSet, OnItemClickListener listener, String from) {
    Adapter_Goggles.gogglesSet = gogglesSet;
    this.context = context;
    this.listener = listener;
    name = from;
    itemViewList = new ArrayList();
    lipcoloritemViewList = new ArrayList();
    texturecolorlist = new ArrayList();
  }

  /**
   * The static name picks the layout and the list to record the view in. Recycled views are
   * reused, so each list holds inflated views, not one view per position.
   */
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layoutView;
    if (name.equals("lipcolorss")) {
      layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lipcolor, parent, false);
      lipcoloritemViewList.add(layoutView);
      layoutView.setBackgroundResource(R.drawable.circle_outline);
    } else if (name.equals("texture_pattern")) {
      layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texture, parent, false);
      texturecolorlist.add(layoutView);
      if (this.data == 1) {
        layoutView.setBackgroundResource(R.drawable.round_round_outlineclick);
        this.data = 2;
      } else {
        layoutView.setBackgroundResource(R.drawable.round_round_outline);
      }
    } else if (name.equals("eyeline")) {
      layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false);
      itemViewList.add(layoutView);
      layoutView.setBackgroundResource(R.drawable.round_outline);
    } else {
      layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goggles, parent, false);
      itemViewList.add(layoutView);
      layoutView.setBackgroundResource(R.drawable.round_outline);
    }
    // Keeps the most recently created holder in a static field, which is then returned.
    myViewHolder = new ViewHolder(layoutView);
    return myViewHolder;
  }

  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bind(gogglesSet.get(position), this.listener, position, this.context);
  }

  public int getItemCount() {
    return gogglesSet.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    TextView text_bg;

/**
 * Looks up the image view by an id that depends on the mode. text_bg is found only in the default
 * layout and made visible only for "look" and "costume".
 */
public ViewHolder(View itemView) {
      super(itemView);
      if (Adapter_Goggles.name.equals("lipcolorss")) {
        this.imageView = (ImageView) itemView.findViewById(R.id.lipcolor_picker);
      } else if (Adapter_Goggles.name.equals("texture_pattern")) {
        this.imageView = (ImageView) itemView.findViewById(R.id.img_texture);
      } else if (Adapter_Goggles.name.equals("eyeline")) {
        this.imageView = (ImageView) itemView.findViewById(R.id.gogglepicker);
      } else {
        this.text_bg = (TextView) itemView.findViewById(R.id.textBg);
        if (Adapter_Goggles.name.equals("look") || Adapter_Goggles.name.equals("costume")) {
          this.text_bg.setVisibility(View.VISIBLE);
        }
        this.imageView = (ImageView) itemView.findViewById(R.id.gogglepicker);
      }
    }

/**
 * Opens the asset at the path item and decodes it into a drawable. In "look" or "costume" mode,
 * the caption for this position is set first. If the asset cannot be opened, the IOException is
 * printed and the image view keeps its previous content.
 */
public void bind(String item, final OnItemClickListener listener, final int position, Context context) {
      try {
        InputStream inputStream = context.getAssets().open(item);
        if (Adapter_Goggles.name.equals("look")) {
          this.text_bg.setText("" + Adapter_Goggles.filterName[position]);
        } else if (Adapter_Goggles.name.equals("costume")) {
          this.text_bg.setText("" + Adapter_Goggles.filterName1[position]);
        }
        this.imageView.setImageDrawable(Drawable.createFromStream(inputStream, null));
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Set again on every bind, so the listener and the captured position always match the item
      // now shown.
      this.itemView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            try {
              if (Adapter_Goggles.name.equals("lipcolorss")) {
                // Views are compared by identity. The one that was clicked gets the selected
                // outline and every other view in the list gets the plain one.
                for (View otherView : Adapter_Goggles.lipcoloritemViewList) {
                  if (otherView == v) {
                    otherView.setBackgroundResource(R.drawable.circle_outlineclick);
                  } else {
                    otherView.setBackgroundResource(R.drawable.circle_outline);
                  }
                }
              } else if (Adapter_Goggles.name.equals("texture_pattern")) {
                for (View otherView : Adapter_Goggles.texturecolorlist) {
                  if (otherView == v) {
                    otherView.setBackgroundResource(R.drawable.round_round_outlineclick);
                  } else {
                    otherView.setBackgroundResource(R.drawable.round_round_outline);
                  }
                }
              } else {
                for (View otherView : Adapter_Goggles.itemViewList) {
                  if (otherView == v) {
                    otherView.setBackgroundResource(R.drawable.round_outlineclick);
                  } else {
                    otherView.setBackgroundResource(R.drawable.round_outline);
                  }
                }
              }
              // Runs after the outlines are updated. Any exception in either step is printed and
              // does not reach RecyclerView.
              listener.onItemClick(position);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    }
  }
}
