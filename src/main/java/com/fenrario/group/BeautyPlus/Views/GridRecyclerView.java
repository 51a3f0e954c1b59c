/*
 * A RecyclerView that accepts only a GridLayoutManager and fills in grid animation parameters
 * (row, column and counts) for each child. This lets a grid layout animation run over the items;
 * with any other manager it falls back to RecyclerView's default.
 */
package com.fenrario.group.BeautyPlus.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {

        if (!(layout instanceof GridLayoutManager)) {
            // Rejected at assignment time, so the animation code can rely on span counts.
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();

        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // Parameters are created once per child's layout params and reused on later layouts.
            if (animationParameters == null) {
                animationParameters = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParameters;
            }

            int columns = ((GridLayoutManager) layoutManager).getSpanCount();

            animationParameters.count = count;
            animationParameters.index = index;
            animationParameters.columnsCount = columns;

            // Integer division: 10 children in 3 columns gives 3 rows.
            animationParameters.rowsCount = count / columns;

            // Positions are counted back from the last child, so the final child sits in the last
            // column of the last row. With count 10 and 3 columns, index 9 gets column 2, row 2;
            // index 7 gets column 0, row 2; index 6 gets column 2, row 1.
            final int invertedIndex = count - 1 - index;
            animationParameters.column = columns - 1 - (invertedIndex % columns);
            animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
