/*
 * Hooks a background loader calls: work, completion and two cancel forms.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

public interface IAsyncLoaderCallBack {
    void onComplete();

    void workToDo();

    void onCancelled();

    void onCancelled(boolean value);
}
