/*
 * Opens the connection, sends a POST with an empty body, and reads the whole response into memory
 * before decoding it as UTF-8 text.
 */
package glorious.dpvideo.status.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an empty POST to a URL and returns the body of the answer as text.
 */
public class MyHttp {

    private final String url;

    public MyHttp(String url) {
        this.url = url;
    }

    public String httpPost() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Closing the output stream without writing to it sends the empty body; setDoOutput
            // has to come first or getOutputStream fails.
            connection.getOutputStream().close();
            // HttpURLConnection throws an IOException here for an error status, so a caller only
            // receives a body for a successful answer.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
