package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

/**
 * Grid adapter that puts a camera cell before its items when given a camera listener. Both the
 * folder grid and the image grid start with it, so the offset is handled here once.
 */
public abstract class CameraFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    private View.OnClickListener mCameraListener;

    // cameraListener is null when the picker shows no camera cell.
    protected CameraFirstAdapter(Context context, View.OnClickListener cameraListener) {
        mContext = context;
        mCameraListener = cameraListener;
    }

    protected abstract int getDataCount();

    /**
     * Layout of an item cell; a tap on the cell calls onItemClick with the item's index.
     */
    protected abstract int getItemLayout();

    protected abstract void onBindItem(View cell, int index);

    protected abstract void onItemClick(View cell, int index);

    private int cameraCells() {
        return mCameraListener == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return cameraCells() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < cameraCells() ? TYPE_CAMERA : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CAMERA ? R.layout.imagepicker_item_camera : getItemLayout();
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
        if (viewType == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(mCameraListener);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, so a cell rebound since cannot pick the wrong item.
                    int index = holder.getAdapterPosition() - cameraCells();
                    if (index >= 0) {
                        onItemClick(view, index);
                        // The tap may have changed what the cell shows (the selection mark).
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItem(holder.itemView, position - cameraCells());
        }
    }
}
