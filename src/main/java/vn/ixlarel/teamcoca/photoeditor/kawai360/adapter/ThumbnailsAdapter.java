/*
 * Shows one RecyclerView row per filter, filling its image from the thumbnail list and its label
 * from the filter's name, and passes a tapped row's filter to the listener. Both lists are read at
 * the same position, but only the filter list sets the count, so a thumbnail list shorter than the
 * filter list throws when a row past its end is bound.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.fragment.FiltersListFragment;

/**
 * One cell per filter: its ready-made thumbnail and its name. A tap hands the filter to the
 * listener. The two lists run in parallel, thumbnails.get(i) being filters.get(i)'s result.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailHolder> {
    private final List<Filter> mFilters;
    private final List<Bitmap> mThumbnails;
    private final FiltersListFragment.FiltersListFragmentListener mListener;

    public ThumbnailsAdapter(List<Filter> filters, List<Bitmap> thumbnails, FiltersListFragment.FiltersListFragmentListener listener) {
        this.mFilters = filters;
        this.mThumbnails = thumbnails;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView adds the cell itself, and the parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        final Filter filter = mFilters.get(position);
        holder.mImg.setImageBitmap(mThumbnails.get(position));
        holder.mName.setText(filter.getName());
        // A new listener on each bind captures this position's filter, so a recycled cell reports
        // the filter it now shows; a holder moved from row 0 to row 3 reports filters.get(3).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is the activity, which is not restored into a re-created fragment.
                if (mListener != null) {
                    mListener.onFilterSelected(filter);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the filters alone; the thumbnail list's size is never checked.
        return mFilters.size();
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView mImg;
        final TextView mName;

        ThumbnailHolder(View view) {
            super(view);
            // The views are looked up once per holder rather than on every bind.
            mImg = view.findViewById(R.id.item_thumbnail_img);
            mName = view.findViewById(R.id.item_thumbnail_name);
        }
    }
}
