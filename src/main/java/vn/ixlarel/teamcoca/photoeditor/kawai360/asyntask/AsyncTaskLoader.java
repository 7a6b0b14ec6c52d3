package vn.ixlarel.teamcoca.photoeditor.kawai360.asyntask;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Integer, Boolean> {
    AsyncCallBack[] _params = new AsyncCallBack[0];

    /**
     * Runs each callback's work in argument order on the background thread. It always reports
     * true.
     */
    @Override
    protected Boolean doInBackground(AsyncCallBack... params) {
        _params = params;
        for (AsyncCallBack back : _params) {
            back.workToDo();
        }
        return true;
    }

    /**
     * Runs on the UI thread once every callback's work has returned.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        for (AsyncCallBack back : _params) {
            back.onComplete();
        }
    }

    /**
     * Uses _params, which holds the callbacks only once doInBackground starts. A task cancelled
     * while still queued finds it empty and tells no callback.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        for (AsyncCallBack back : _params) {
            back.onCancelled();
        }
    }

    @Override
    protected void onCancelled(Boolean value) {
        // AsyncTask's default onCancelled(result) calls onCancelled(), so each callback gets
        // onCancelled() first and then onCancelled(value).
        super.onCancelled(value);
        for (AsyncCallBack back : _params) {
            back.onCancelled(value);
        }
    }
}
