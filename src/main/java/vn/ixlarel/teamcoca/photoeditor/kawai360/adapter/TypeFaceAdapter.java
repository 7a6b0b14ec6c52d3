/*
 * Fills a four-column grid of font previews, each showing the word "Sample" in a font loaded from
 * assets. Cells get the same checkerboard background and lock overlay as the effect grid. A tap on
 * a locked cell calls the unlock callback, and a tap on an unlocked cell passes the font's file
 * name to the effect callback.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClick;
import vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface.IClickEffect;
import vn.ixlarel.teamcoca.photoeditor.kawai360.entity.ObjSticker;
import vn.ixlarel.teamcoca.photoeditor.kawai360.utilities.AppConfig;

public class TypeFaceAdapter extends ArrayAdapter<ObjSticker> {
    private Activity mAct;
    private ArrayList<ObjSticker> mArrTypeFace;
    private IClickEffect iClickEffect;//iClick when click on item;
    private IClick unlockAll;//iClick when item is locked;

    public TypeFaceAdapter(@NonNull Activity activity, ArrayList<ObjSticker> mArrTypeFace, IClickEffect effect, IClick unlock) {
        super(activity, R.layout.item_typeface, mArrTypeFace);
        this.mAct = activity;
        this.mArrTypeFace = mArrTypeFace;
        this.iClickEffect = effect;
        this.unlockAll = unlock;

    }

    @Override
    @NonNull
    public View getView(final int pos, @Nullable View convertView, @NonNull ViewGroup parent) {
        EffectViewHolder holder;
        final int count = 4;
        // Four items per row, so row = pos / 4; pos 6 falls in row 1.
        int row = pos / count;

        if (convertView == null) {
            convertView = mAct.getLayoutInflater().inflate(R.layout.item_typeface, null);

            holder = new EffectViewHolder();
            holder.mText = convertView.findViewById(R.id.item_typeface_name);
            holder.mLayoutBg = convertView.findViewById(R.id.item_typeface_bg);
            holder.mLayoutLock = convertView.findViewById(R.id.item_typeface_lock);
            convertView.setTag(holder);

        } else {
            holder = (EffectViewHolder) convertView.getTag();
        }

        // The font is loaded from AppConfig.PATH_FONT plus the entry's file name on every bind, so
        // a recycled cell always shows the font for its current position.
        Typeface myfont = Typeface.createFromAsset(mAct.getAssets(), AppConfig.PATH_FONT + mArrTypeFace.get(pos).getPathImage());
        holder.mText.setTypeface(myfont);
        // The listener is replaced on each bind so a recycled view reports its new position; the
        // callback receives the bare file name without the PATH_FONT prefix.
        holder.mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArrTypeFace.get(pos).isLock()) {
                    if (unlockAll != null) {
                        unlockAll.onClick();

                    }
                } else
                    iClickEffect.onClick(mArrTypeFace.get(pos).getPathImage());

            }
        });

        // Pos parity matches column parity for four columns, so pos 0 (row 0) gets Silver_1 and
        // pos 5 (row 1, odd) also gets Silver_1, which produces a checkerboard.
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

        if (mArrTypeFace.get(pos).isLock()) {
            holder.mLayoutLock.setVisibility(View.VISIBLE);
        } else
            holder.mLayoutLock.setVisibility(View.GONE);

        // Every cell shows the same text, so only the typeface tells the cells apart.
        holder.mText.setText("Sample");

        return convertView;
    }

    /**
     * Caches the cell's child views for reuse when the cell is recycled.
     */
    static class EffectViewHolder {
        public TextView mText;
        public RelativeLayout mLayoutBg, mLayoutLock;
    }
}
