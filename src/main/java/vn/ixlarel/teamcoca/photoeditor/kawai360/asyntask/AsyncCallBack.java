/*
 * Async loader callback whose four hooks all do nothing. It only keeps the object given to its
 * constructor.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

public class AsyncCallBack implements IAsyncLoaderCallBack {
    public AsyncCallBack(Object ob) {
        object = ob;
    }

    Object object;

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCancelled(boolean value) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void workToDo() {

    }
}
