/*
 * Drives the decoration panel of the host activity: a size slider, a horizontal strip of wish
 * images and a strip of colour swatches, all found by id in the activity's layout. Slider moves
 * are passed to an OnSizeChangeListener. Taps on a wish or a colour pass the item's position to
 * OnWishSelectListener or OnColorSelectListener. The two adapters are inner classes so they can
 * read the wish list and the listeners of the toolbar. show, hide and switching slide the panel in
 * and out.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.animation.Animations;
import com.landalin.wallpaperslib.data.Constants;

public class WishesToolbar implements SeekBar.OnSeekBarChangeListener {
    public static final int WISHES = 0;
    public static final int BORDER = 1;
    public static final int SHADOW = 2;
    public static final int DEFAULT_SIZE = 100;

    /**
     * The activity whose layout supplies every view used here.
     */
    Activity activity;
    SeekBar sizeSeekBar;
    RelativeLayout tools;
    boolean isWishesVisible = true;
    /**
     * One entry per wish, each parsed as a URI and loaded by Glide.
     */
    String[] wishesNames;

    WishesAdapter wishAdapter;
    RecyclerView wishesSelector;

    ColorsAdapter colorsAdapter;
    RecyclerView colorSelector;

    private OnSizeChangeListener onSizeChanged;
    private OnWishSelectListener onWishSelected;
    private OnColorSelectListener onColorSelected;

    private boolean isShown;


    /**
     * Binds all views in the constructor, so the activity's layout must already be set.
     */
    public WishesToolbar(Activity act, String[] wishes) {
        activity = act;
        this.wishesNames = wishes;

        tools = activity.findViewById(R.id.wishesToolbar);

        sizeSeekBar = activity.findViewById(R.id.sizeSeekBar);
        // The listener is attached before setProgress(500), but onSizeChanged is still null then,
        // so the starting value of 500 is not reported.
        sizeSeekBar.setOnSeekBarChangeListener(this);
        // The slider covers 0 to 1000 and starts halfway.
        sizeSeekBar.setMax(1000);
        sizeSeekBar.setProgress(500);

        wishAdapter = new WishesAdapter(activity);
        wishesSelector = activity.findViewById(R.id.wishesSelector);
        RecyclerView.LayoutManager mLayoutManagerW = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        wishesSelector.setLayoutManager(mLayoutManagerW);
        wishesSelector.setAdapter(wishAdapter);

        colorsAdapter = new ColorsAdapter(activity, Constants.colors);
        colorSelector = activity.findViewById(R.id.colorSelector);
        RecyclerView.LayoutManager mLayoutManagerC = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorSelector.setLayoutManager(mLayoutManagerC);
        colorSelector.setAdapter(colorsAdapter);
    }
    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChanged) {
        this.onSizeChanged = onSizeChanged;
    }
    public void setOnWishSelectedListener(OnWishSelectListener onWishSelected) {
        this.onWishSelected = onWishSelected;
    }
    public void setOnColorSelectedListener(OnColorSelectListener onColorSelected) {
        this.onColorSelected = onColorSelected;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(onSizeChanged !=null)
            onSizeChanged.sizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void show() {
        Animations.slideFromBottom(tools);
    }
    public void hide() {
        Animations.slideToBottom(tools);
    }
    /**
     * Decides by tools.isShown(), which is true only when the panel and all its ancestors are
     * visible.
     */
    public void switching() {
        if (tools.isShown())
            hide();
        else show();
    }
    /**
     * INVISIBLE keeps the panel's space in the layout, unlike GONE.
     */
    public void setVisisble(boolean visisble) {
        if (visisble)
            tools.setVisibility(View.VISIBLE);
        else  tools.setVisibility(View.INVISIBLE);
    }
    public void reset() {
    }
    public interface OnSizeChangeListener {
        void sizeChanged(int size);
    }
    public interface OnWishSelectListener {
        void wishSelected(int position);
    }
    public interface OnColorSelectListener {
        void colorSelected(int position);
    }

    /**
     * Inner class, so it reads wishesNames and onWishSelected from the enclosing toolbar.
     */
    public class WishesAdapter extends RecyclerView.Adapter<WishesAdapter.MyViewHolder> {
        Activity activity;
        public WishesAdapter(Activity act) {
            this.activity = act;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wish_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Shows the ic_loading placeholder while Glide loads the image, then center-crops it
            // to fill the view.
            Uri wishUri = Uri.parse(wishesNames[position]);
            Glide.with(activity)
                    .load(wishUri)
                    .placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .into(holder.wishView);
            // The listener is called without a null check, so setOnWishSelectedListener must be
            // called before the user taps a wish.
            holder.wishView.setOnClickListener((v)-> {
                onWishSelected.wishSelected(position);
            });
        }

        @Override
        public int getItemCount() {
            return wishesNames.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView wishView;

            public MyViewHolder(View itemView) {
                super(itemView);
                wishView = itemView.findViewById(R.id.wishView);
            }
        }
    }

    /**
     * Its length and order come from the int array passed in, which is Constants.colors in the
     * constructor.
     */
    public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {
        int[] colors;
        public ColorsAdapter(Activity act, int[] mColors) {
            this.colors = mColors;
        }

        @Override
        public ColorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_item, viewGroup, false);
            return new ColorsAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each swatch is just its view's background colour.
            holder.bcView.setBackgroundColor(colors[position]);
            // As with wishes, setOnColorSelectedListener must be set before the user taps a
            // colour, since it is not null-checked.
            holder.bcView.setOnClickListener((v)-> {
                onColorSelected.colorSelected(position);
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView bcView;

            public MyViewHolder(View itemView) {
                super(itemView);
                bcView = (ImageView) itemView.findViewById(R.id.colorView);
            }
        }
    }
}
