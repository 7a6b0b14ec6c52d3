package vn.ixlarel.teamcoca.photoeditor.kawai360.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.adapter.ThumbnailsAdapter;
import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.BitmapUtils;

/**
 * A horizontal strip of the preset filters, each shown on a small copy of the image being edited.
 * The first cell is the image without a filter.
 */
public class FiltersListFragment extends Fragment {
    /**
     * Thumbnail width in pixels. Small enough that running every filter on it at once is quick;
     * the cell's ImageView crops it to its own size.
     */
    private static final int THUMBNAIL_WIDTH = 120;

    private FiltersListFragmentListener listener;

    public interface FiltersListFragmentListener {
        void onFilterSelected(Filter filter);
    }

    public void setListener(FiltersListFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_filters_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // A filter with no sub-filters leaves the image as it is: picking it undoes the filter.
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter(getString(R.string.filter_normal)));
        filters.addAll(FilterPack.getFilterPack());

        // processFilter works in place, so each filter gets its own mutable copy of the thumbnail.
        Bitmap thumbnail = BitmapUtils.scaleBitmap(MyApplication.self().getBitmapOld(), THUMBNAIL_WIDTH);
        List<Bitmap> thumbnails = new ArrayList<>();
        for (Filter filter : filters) {
            thumbnails.add(filter.processFilter(thumbnail.copy(Bitmap.Config.ARGB_8888, true)));
        }

        recyclerView.setAdapter(new ThumbnailsAdapter(filters, thumbnails, listener));
        return recyclerView;
    }
}
