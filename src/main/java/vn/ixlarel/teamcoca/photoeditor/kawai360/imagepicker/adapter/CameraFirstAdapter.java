package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

/**
 * Grid adapter that puts a camera cell before its items when given a camera listener. Both the
 * folder grid and the image grid start with it, so the offset lives here once.
 */
public abstract class CameraFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    protected LayoutInflater mInflater;
    private View.OnClickListener mCameraListener;

    /**
     * @param cameraListener null when the picker shows no camera cell.
     */
    protected CameraFirstAdapter(Context context, View.OnClickListener cameraListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCameraListener = cameraListener;
    }

    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int index);

    private int cameraCells() {
        return mCameraListener == null ? 0 : 1;
    }

    /**
     * Index in the data list of the holder's cell, the camera cell not counted.
     */
    protected int indexOf(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - cameraCells();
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
        if (viewType == TYPE_CAMERA) {
            View cell = mInflater.inflate(R.layout.imagepicker_item_camera, parent, false);
            cell.setOnClickListener(mCameraListener);
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItem(holder, position - cameraCells());
        }
    }
}
