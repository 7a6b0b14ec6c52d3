/*
 * Fills a four-column grid with effect thumbnails read from assets. Each cell gets a checkerboard
 * background from its position and a lock overlay when its entry is locked. A tap on a locked cell
 * calls the unlock callback, and a tap on an unlocked cell passes the effect's asset path to the
 * effect callback.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClickEffect;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjSticker;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppUtils;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.BitmapUtils;

public class EffectAdapter extends ArrayAdapter<ObjSticker> {
    private Activity mAct;
    /**
     * Side length in pixels used both for scaling the thumbnail and for the square lock overlay.
     */
    private int widthImage;
    private ArrayList<ObjSticker> mEffectPath;
    private IClickEffect iClickEffect;
    private IClick unlockAll;

    public EffectAdapter(@NonNull Activity context, int widthImg, ArrayList<ObjSticker> mEffectPath, IClickEffect iClickEffectInter, IClick iClickUnLockInter) {
        super(context, R.layout.item_effect, mEffectPath);
        this.mAct = context;
        this.widthImage = widthImg;
        this.mEffectPath = mEffectPath;
        this.iClickEffect = iClickEffectInter;
        this.unlockAll = iClickUnLockInter;
    }

    @Override
    @NonNull
    public View getView(final int pos, @Nullable View convertView, @NonNull ViewGroup parent) {
        final String path = mEffectPath.get(pos).getPathImage();
        EffectViewHolder holder;
        // Four items per row, so row = pos / 4; for example pos 9 is in row 2.
        final int count = 4;
        int row = pos / count;

        // Recycled cells keep their holder in the view tag, so findViewById only runs when a cell
        // is first inflated.
        if (convertView == null) {
            convertView = mAct.getLayoutInflater().inflate(R.layout.item_effect, null);

            holder = new EffectViewHolder();
            holder.mImgEffect = convertView.findViewById(R.id.item_effect_img);
            holder.mLayoutBg = convertView.findViewById(R.id.item_effect_bg);
            holder.mLayoutLock = convertView.findViewById(R.id.item_effect_lock);
            convertView.setTag(holder);

        } else {
            holder = (EffectViewHolder) convertView.getTag();
        }

        // Because a row holds an even number of cells, pos parity equals column parity, and the
        // two parities together give a checkerboard: pos 4 (row 1, even) gets Silver_2 and pos 5
        // (row 1, odd) gets Silver_1.
        if (pos % 2 == 0) { //colum 0, 2,
            if (row % 2 == 0) {//row 0, 2
                holder.mLayoutBg.setBackgroundColor(mAct.getResources().getColor(R.color.color_white_Silver_1));
            } else {//row  1, 3
                holder.mLayoutBg.setBackgroundColor(mAct.getResources().getColor(R.color.color_white_Silver_2));
            }
        } else if (pos % 2 != 0) {//colum: 1, 3
            if (row % 2 == 0) {// row: 0, 2
                holder.mLayoutBg.setBackgroundColor(mAct.getResources().getColor(R.color.color_white_Silver_2));
            } else {//row 1, 3
                holder.mLayoutBg.setBackgroundColor(mAct.getResources().getColor(R.color.color_white_Silver_1));
            }
        }

        // The bitmap is read from assets and scaled again on every bind, including for recycled
        // cells.
        holder.mImgEffect.setImageBitmap(BitmapUtils.scaleBitmap(AppUtils.getImageBitmapFromAssets(mAct,path),widthImage));

        // The overlay is forced to the same square size as the thumbnail so that it covers it
        // exactly.
        holder.mLayoutLock.getLayoutParams().width = widthImage;
        holder.mLayoutLock.getLayoutParams().height = widthImage;
        if (mEffectPath.get(pos).isLock())
            holder.mLayoutLock.setVisibility(View.VISIBLE);
        else
            holder.mLayoutLock.setVisibility(View.GONE);

        // The listener is replaced on each bind because a recycled view must report its new
        // position, not the one it was first built for.
        holder.mImgEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock state is read again at tap time, so an entry unlocked after binding
                // opens its effect without a refresh.
                if (mEffectPath.get(pos).isLock()) {
                    if (unlockAll != null) {
                        unlockAll.onClick();
                    }
                } else
                    iClickEffect.onClick(path);
            }
        });

        return convertView;
    }

    /**
     * Caches the cell's child views for reuse when the cell is recycled.
     */
    static class EffectViewHolder {
        public ImageView mImgEffect;
        public RelativeLayout mLayoutBg, mLayoutLock;
    }
}
