/*
 * One image entry from the server, holding its screenshot address; it is Serializable so that a
 * list of entries can travel in an Intent extra.
 */
package glorious.dpvideo.status.model;

import java.io.Serializable;

public class Images implements Serializable {

    private String screenshot;

    public String getScreenshot() {
        return screenshot;
    }
}
