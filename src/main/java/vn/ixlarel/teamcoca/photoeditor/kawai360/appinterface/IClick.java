/*
 * Callback with no arguments that the custom dialogs run after a button tap.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface;

public interface IClick {
    void onClick();
}
