/*
 * No-argument success callback with one method that implementers fill in.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.appinterface;

public interface IRewardSuccess {
    void onSuccess();
}
