/*
 * Single-method callback that receives the clicked View and its position.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners;

import android.view.View;

public interface OnImageClickListener {
    void onClick(View view, int position);
}
