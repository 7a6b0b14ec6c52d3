package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

/**
 * Background-work callback with a boolean flag and a completion hook.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean value);

    void onComplete();
}
