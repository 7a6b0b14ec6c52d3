package vn.ixlarel.teamcoca.photoeditor.kawai360.imagepicker.model;

import java.util.ArrayList;

/**
 * A directory holding device images. The first image is shown as its cover, so a folder is only
 * made once it has an image.
 */
public class Folder {

    private String folderName;
    private ArrayList<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
