/*
 * Holds a status code and body text, either given directly or read from a finished connection;
 * NetworkDispatcher hands it to a request's listener.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponse {

    public String body;
    public int statusCode;

    public HttpResponse(int statusCode, String result) {
        this.statusCode = statusCode;
        this.body = result;
    }

    /**
     * Reads the status code and then the whole body as UTF-8, taking the body from the error
     * stream when the result carries no response stream. A read failure yields status -1 with the
     * exception text as body.
     */
    public HttpResponse(HttpTransport.ConnectionResult connection) {
        InputStream errorStream = null;
        try {
            HttpURLConnection urlConnection = connection.connection;
            statusCode = urlConnection.getResponseCode();

            BufferedReader reader;
            if (connection.stream != null) {
                reader = IoUtils.utf8Reader(connection.stream);
            } else {
                // No response stream: read the error stream instead
                errorStream = HttpTransport.errorStream(urlConnection);
                reader = IoUtils.utf8Reader(errorStream);
            }
            body = IoUtils.readAll(reader);
        } catch (IOException e) {
            statusCode = -1;
            body = "Could not read response body for rejected message: " + e.toString();
        } finally {
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
