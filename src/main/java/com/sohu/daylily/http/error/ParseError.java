package com.sohu.daylily.http.error;

/**
 * Indicates that the server's response could not be parsed.
 */
public class ParseError extends VolleyError {
    public ParseError() {
    }

}
