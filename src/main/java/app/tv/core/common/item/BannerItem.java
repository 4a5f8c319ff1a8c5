/*
 * Immutable banner record built from one API entry, holding its id, title, description, image name
 * and total as the strings the API sends. It is Serializable, so it can be written into an Intent
 * extra or a Bundle.
 */
package app.tv.core.common.item;

import java.io.Serializable;

public class BannerItem implements Serializable {

    private final String id;
    private final String title;
    private final String description;
    private final String image;
    /**
     * Kept as the raw API string and never parsed as a number.
     */
    private final String total;

    public BannerItem(String id, String title, String description, String image, String total) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTotal() {
        return total;
    }
}
