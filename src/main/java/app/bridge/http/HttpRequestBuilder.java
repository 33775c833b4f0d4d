/*
 * Holds only the nested callback that receives the HttpResponse of a request.
 */
package app.bridge.http;

/** Builds the SDK's HTTP requests; the requests themselves are packed code. */
public class HttpRequestBuilder {

    /** Gets the response of a request. */
    public interface ResponseHandler {
        void onResponse(HttpResponse response);
    }
}
