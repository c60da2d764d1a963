// Stand-in for the slider library's slide (not served by any registry): one image address. The corner
// radius is taken and not drawn.
package ir.apend.slider.model;

public class Slide {
    private final int id;
    private final String imageUrl;

    public Slide(int id, String imageUrl, int imageCorner) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
