/*
 * Sends error text to the Android log under one tag, but only while debug is set.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.utilities;

import android.util.Log;

public class AppLog {

    private static boolean debug;

    public static void error(String msg){
        if(debug)
            Log.e("PhotoEditor", msg);
    }

}
