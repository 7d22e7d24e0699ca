/*
 * One class serves both JSON shapes, so any field that a given object lacks stays null: a category
 * has no statusDesi, and a single status has no statusUrl.
 */
package glorious.dpvideo.status.model;

/**
 * A text-status category (statusCatTitle and the statusUrl of its list) or one status (statusDesi).
 */
public class Status {

    private String statusUrl;
    private String statusCatTitle;
    private String statusDesi;

    public String getStatusUrl() {
        return statusUrl;
    }

    public String getStatusCatTitle() {
        return statusCatTitle;
    }

    public String getStatusDesi() {
        return statusDesi;
    }
}
