/*
 * Binds a list of folders into grid cells for the image picker on top of CameraFirstAdapter, which
 * receives the camera click listener and calls back getDataCount, getItemLayout, onBindItem and
 * onItemClick with a data index. Each cell shows the folder's first image as its cover, loaded
 * with Glide, and its name with its image count. A tap hands that folder to the
 * OnFolderClickListener.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners.OnFolderClickListener;
import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Folder;

/**
 * Folder cells: the first image as cover, the folder name and its image count.
 */
public class FolderAdapter extends CameraFirstAdapter {

    /**
     * Kept as passed in, not copied; the count and every bind read it directly.
     */
    private List<Folder> mFolders;
    private OnFolderClickListener mListener;

    public FolderAdapter(Context context, List<Folder> folders, OnFolderClickListener listener,
                         View.OnClickListener cameraListener) {
        super(context, cameraListener);
        mFolders = folders;
        mListener = listener;
    }

    @Override
    protected int getDataCount() {
        return mFolders.size();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.imagepicker_item_folder;
    }

    @Override
    protected void onBindItem(View cell, int index) {
        // get(0) below needs every folder to hold at least one image, or the bind throws. The
        // label fills the format string with the name and the count, for example a folder name and
        // 12.
        Folder folder = mFolders.get(index);
        ((TextView) cell.findViewById(R.id.imagepicker_folder_name)).setText(mContext.getString(
                R.string.imagepicker_folder_name, folder.getFolderName(), folder.getImages().size()));
        Glide.with(mContext).load(folder.getImages().get(0).getPath())
                .into((ImageView) cell.findViewById(R.id.imagepicker_folder_cover));
    }

    @Override
    protected void onItemClick(View cell, int index) {
        mListener.onFolderClick(mFolders.get(index));
    }
}
