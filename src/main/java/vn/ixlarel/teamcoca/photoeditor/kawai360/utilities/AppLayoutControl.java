package vn.ixlarel.teamcoca.photoeditor.kawai360.utilities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import vn.ixlarel.teamcoca.photoeditor.kawai360.R;

public class AppLayoutControl {
    /**
     * The view's background must be a GradientDrawable, or the cast throws ClassCastException.
     * color is passed to setColor, so it is a colour value, not a resource id.
     */
    public static void setHomeFunctionColor(Activity activity, View view, int color){
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setShape(GradientDrawable.RECTANGLE); // be explicit
        //cornerRadius
        drawable.setCornerRadius(activity.getResources().getDimension(R.dimen.margin_5));

        drawable.setColor(color);

    }

    public static void setImageButtonColor(Activity activity, ImageView imageView, int resourceId){
        imageView.setImageResource(resourceId);
        // SRC_IN keeps the icon's alpha shape and replaces its colours with white.
        imageView.setColorFilter(ContextCompat.getColor(activity, R.color.color_white), PorterDuff.Mode.SRC_IN);
    }
    public static void setImageButtonSelectedColor(Activity activity, ImageView imageView){
        imageView.setColorFilter(ContextCompat.getColor(activity, R.color.color_black), PorterDuff.Mode.SRC_IN);
    }
}
