/*
 * Gson target that is read both as the whole sheet and as each of its rows, since rows holds
 * objects of the same type. Fields that a given JSON object lacks stay null.
 */
package glorious.dpvideo.status.videoStatus;

import java.util.ArrayList;

/**
 * The video sheet: its rows, each with an id, a name and the video's url.
 */
public class User {

    private ArrayList<User> rows;
    private String id;
    private String url;
    private String name;

    public ArrayList<User> getRows() {
        return rows;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
