/*
 * Pairs one status text with its position in its category's full list; toString returns the text,
 * so an ArrayAdapter can show it directly.
 */
package glorious.dpvideo.status.Status;

public class FacebookStatusPreview {

    private int statusIndex = 0;
    private String statusText = null;

    public int getStatusIndex() {
        return statusIndex;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusIndex(int statusIndex) {
        this.statusIndex = statusIndex;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public String toString() {
        return statusText;
    }
}
