/*
 * Single-method callback invoked on click with an effect name string.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface;

public interface IClickEffect {
    void onClick(String nameEffect);
}
