package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

/**
 * Background-work callback, told whether the task is cancelled, with a completion hook.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onComplete();
}
