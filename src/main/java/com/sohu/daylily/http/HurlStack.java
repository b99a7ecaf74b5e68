/*
 * Sends a DaylilyRequest over HttpURLConnection and returns status, body and headers for any
 * status, leaving status checks to BasicNetwork. Settings and the method are applied before the
 * body is written or the status read, and the connection is disconnected whatever happens.
 * encodeParams and readAll are package-level helpers that HttpClientStack also uses for form
 * bodies.
 */
package com.sohu.daylily.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpStack on HttpURLConnection.
 */
public class HurlStack implements HttpStack {
    private static final int TIMEOUT_MS = 20 * 1000;

    @Override
    public NetworkResponseEx performRequest(DaylilyRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrlWithQueryString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Turning off the platform HTTP cache means every call reaches the server.
            connection.setUseCaches(false);
            if (request.getMethod() == DaylilyRequest.METHOD_POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] body = encodeParams(request.getPostParams());
                // Getting the output stream opens the request, so method and headers must already
                // be set above.
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP; that case is treated as
            // an I/O failure.
            if (status == -1) {
                throw new IOException("could not read response code");
            }
            // For statuses of 400 and above, getInputStream throws, so the body is read from the
            // error stream, which may be null and then gives an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                // The status line comes back under a null key and is skipped; for repeated headers
                // only the first listed value is kept.
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            return new NetworkResponseEx(status, data, headers);
        } finally {
            connection.disconnect();
        }
    }

    static byte[] encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder uses form encoding: {"a": "x y", "b": null} becomes "a=x+y&b=", with a
            // null value sent as empty. Pairs follow the map's iteration order.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed here even on a read failure, so callers must not reuse it.
            in.close();
        }
    }
}
