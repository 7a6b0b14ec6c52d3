package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners.OnImageClickListener;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Image;

/**
 * Square image cells with a mark over the selected ones. The selection list is the picker's own,
 * so the adapter only reads it; the listener decides what a tap does.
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
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        final ImageHolder holder = new ImageHolder(mInflater.inflate(R.layout.imagepicker_item_image, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = indexOf(holder);
                if (index < 0) {
                    return;
                }
                mListener.onClick(view, index);
                // The listener may have changed the selection; redraw this cell's mark.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int index) {
        ImageHolder holder = (ImageHolder) viewHolder;
        Image image = mImages.get(index);
        holder.image.setContentDescription(image.getName());
        holder.selected.setVisibility(mSelected.contains(image) ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(image.getPath()).into(holder.image);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View selected;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imagepicker_image);
            selected = itemView.findViewById(R.id.imagepicker_image_selected);
        }
    }
}
