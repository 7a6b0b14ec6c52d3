package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or pickable image. Parcelable because the picker hands the chosen images back to the
 * caller in its result intent, and the caller passes its earlier choice (origin) in the same way.
 */
public class Image implements Parcelable {

    private String name;
    private String path;

    public Image(String name, String path) {
        this.name = name;
        this.path = path;
    }

    protected Image(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Two images are the same file when their paths match. The origin list holds other instances
     * than the ones read from MediaStore, so the selection must not rely on identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        return path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
