/*
 * Immutable channel record from the API, holding the display name, image, stream address and type
 * as strings. The player screens read the address through the entry at PlayerState.currentIndex in
 * PlayerState.playlist.
 */
package app.tv.core.common.item;

import java.io.Serializable;

public class Channel implements Serializable {

    private final String name;
    private final String image;
    private final String url;
    private final String type;

    public Channel(String name, String image, String url, String type) {
        this.name = name;
        this.image = image;
        this.url = url;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
