/*
 * A FrameLayout whose height is measured under the same constraint as its width, so under an exact
 * width its children are laid out in a square.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout{

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width spec is passed for both dimensions. For example, an exact width of 120 px also
        // yields a height of exactly 120 px.
        super.onMeasure(widthSpec, widthSpec);
    }


}
