package vn.ixlarel.teamcoca.photoeditor.kawai360.widget;

import android.content.Context;
import android.content.SharedPreferences;

import vn.ixlarel.teamcoca.photoeditor.kawai360.application.MyApplication;

/**
 * Typed access to the app's preferences. It reaches them through MyApplication.self(), so it
 * works only once the application has been created.
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "share_prefs";
    private final SharedPreferences mSharedPreferences;

    private SharedPrefs() {
        mSharedPreferences = MyApplication.self().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The platform already keeps one SharedPreferences per name, so a new wrapper each call is cheap
     * and always reads the current application's preferences.
     */
    public static SharedPrefs getInstance() {
        return new SharedPrefs();
    }

    /**
     * A missing key gives "" for String and false for Boolean.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> anonymousClass) {
        if (anonymousClass == String.class) {
            return (T) mSharedPreferences.getString(key, "");
        } else if (anonymousClass == Boolean.class) {
            return (T) Boolean.valueOf(mSharedPreferences.getBoolean(key, false));
        }
        throw new IllegalArgumentException("Unsupported preference type " + anonymousClass);
    }

    public <T> void put(String key, T data) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            throw new IllegalArgumentException("Unsupported preference type " + data);
        }
        editor.apply();
    }
}
