/*
 * Gson target for a server answer: which list is filled depends on the request, and the other list
 * stays null.
 */
package glorious.dpvideo.status.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A server answer: the "status" list of text statuses, or the "final" list of images.
 */
public class Response {

    private List<Status> status;

    /**
     * The JSON key "final" is a Java keyword, so SerializedName maps it onto a field with a legal
     * name.
     */
    @SerializedName("final")
    private List<Images> finalImages;

    public List<Status> getStatus() {
        return status;
    }

    public List<Images> getFinal() {
        return finalImages;
    }
}
