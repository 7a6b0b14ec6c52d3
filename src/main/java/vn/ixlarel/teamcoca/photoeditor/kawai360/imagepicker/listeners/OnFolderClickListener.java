/*
 * Single-method callback that is handed a Folder when one is clicked.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.listeners;

import vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model.Folder;

public interface OnFolderClickListener {
    void onFolderClick(Folder folder);
}
