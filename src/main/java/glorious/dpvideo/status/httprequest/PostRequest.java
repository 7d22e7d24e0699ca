/*
 * Sends a POST with AsyncHttpClient and routes every outcome to a single callback on the context,
 * together with the request URL in decoded form. That callback is the only result: success passes
 * the parsed JSONObject and both failure paths pass null, so a screen must check for null. The
 * same httpurl is passed back in every case, which lets a screen with several requests tell the
 * answers apart.
 */
package glorious.dpvideo.status.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * POSTs to a URL and hands the JSON object that comes back to the context, which must be a
 * HttpPostResponsable. Any failure, or a body that is not a JSON object, hands back null.
 */
public class PostRequest {

    private final Context context;

    public interface HttpPostResponsable {
        void onHttpPostResponse(JSONObject jsonObject, String httpurl);
    }

    public PostRequest(Context context) {
        this.context = context;
    }

    public void sendRequest(String url, RequestParams params) {
        // The screens compare httpurl with their URL as it was before spaces became %20.
        final String httpurl = url.replaceAll("%20", " ");
        // The cast runs before the request is sent, so a context that does not implement the
        // interface fails at once with a ClassCastException.
        final HttpPostResponsable responsable = (HttpPostResponsable) context;
        // A new client is made for each call, so no client state is shared between requests.
        new AsyncHttpClient().post(context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                responsable.onHttpPostResponse(response, httpurl);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Called when the server's error answer parsed as JSON; the error body is dropped.
                responsable.onHttpPostResponse(null, httpurl);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Called when the body could not be read as JSON or the request failed with a text
                // body or no body; the screen gets null in the same way.
                responsable.onHttpPostResponse(null, httpurl);
            }
        });
    }
}
