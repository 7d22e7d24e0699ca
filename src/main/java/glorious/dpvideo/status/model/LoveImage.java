/*
 * An immutable pair of a category's display name and picture file name, which the main menu uses
 * for its grid cells and its request addresses.
 */
package glorious.dpvideo.status.model;

/**
 * A DP image category: its name and the picture file in the server folder.
 */
public class LoveImage {

    private String catName;
    private String imagePath;

    public LoveImage(String catName, String imagePath) {
        this.catName = catName;
        this.imagePath = imagePath;
    }

    public String getCatName() {
        return catName;
    }

    public String getImagePath() {
        return imagePath;
    }
}
