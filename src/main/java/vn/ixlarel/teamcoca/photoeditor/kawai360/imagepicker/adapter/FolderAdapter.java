package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        final FolderHolder holder = new FolderHolder(mInflater.inflate(R.layout.imagepicker_item_folder, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so a stale binding cannot open the wrong folder.
                int index = indexOf(holder);
                if (index >= 0) {
                    mListener.onFolderClick(mFolders.get(index));
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, int index) {
        FolderHolder holder = (FolderHolder) viewHolder;
        Folder folder = mFolders.get(index);
        holder.name.setText(folder.getFolderName());
        holder.count.setText(String.valueOf(folder.getImages().size()));
        Glide.with(mContext).load(folder.getImages().get(0).getPath()).into(holder.cover);
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imagepicker_folder_cover);
            name = itemView.findViewById(R.id.imagepicker_folder_name);
            count = itemView.findViewById(R.id.imagepicker_folder_count);
        }
    }
}
