package app.bridge.http;

/** The answer to an HTTP request, handed to HttpRequestBuilder.ResponseHandler; read in packed code. */
public class HttpResponse {
}
