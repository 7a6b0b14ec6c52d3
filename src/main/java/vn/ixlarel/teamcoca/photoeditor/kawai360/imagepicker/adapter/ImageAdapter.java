/*
 * Binds the picker's image list into grid cells on top of CameraFirstAdapter, loading each file
 * with Glide and showing a mark over the cells whose image is in the selection list. The adapter
 * never changes that list. It reads the list at bind time, so after the listener edits it the
 * affected cells must be bound again before their marks update. A tap passes the cell and the data
 * index to the OnImageClickListener.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners.OnImageClickListener;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;

/**
 * Square image cells with a mark over the selected ones. The selection list is the picker's own:
 * the adapter only reads it, and the listener decides what a tap does.
 */
public class ImageAdapter extends CameraFirstAdapter {

    private List<Image> mImages;
    private List<Image> mSelected;
    private OnImageClickListener mListener;

    public ImageAdapter(Context context, List<Image> images, List<Image> selected,
                        OnImageClickListener listener, View.OnClickListener cameraListener) {
        super(context, cameraListener);
        mImages = images;
        mSelected = selected;
        mListener = listener;
    }

    @Override
    protected int getDataCount() {
        return mImages.size();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.imagepicker_item_image;
    }

    @Override
    protected void onBindItem(View cell, int index) {
        Image image = mImages.get(index);
        ImageView view = cell.findViewById(R.id.imagepicker_image);
        view.setContentDescription(image.getName());
        // contains uses Image.equals, which compares paths. An image that came in from an earlier
        // pick therefore marks the matching cell even though it is a different instance.
        cell.findViewById(R.id.imagepicker_image_selected)
                .setVisibility(mSelected.contains(image) ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(image.getPath()).into(view);
    }

    @Override
    protected void onItemClick(View cell, int index) {
        mListener.onClick(cell, index);
    }
}
