/*
 * Declares only the callback type for being told that connectivity changed, with the new state
 * given as a boolean.
 */
package glorious.dpvideo.status.apputility;

public class ConnectivityReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
