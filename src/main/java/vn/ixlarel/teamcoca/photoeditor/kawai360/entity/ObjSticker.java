package vn.ixlarel.teamcoca.photoeditor.kawai360.entity;

/**
 * An effect image or font in assets, by its path, and whether it is locked until unlocked.
 */
public class ObjSticker {
    private String pathImage;
    private boolean lock;

    public ObjSticker(String pathImage, boolean lock) {
        this.pathImage = pathImage;
        this.lock = lock;
    }

    public String getPathImage() {
        return pathImage;
    }

    public boolean isLock() {
        return lock;
    }
}
