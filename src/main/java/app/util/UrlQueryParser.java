/*
 * Splits a URL's query string into a map of URL-decoded names and values.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlQueryParser {

    /**
     * The decoded key/value pairs of a URL's query (before any #fragment).
     */
    public static Map<String, String> parseQuery(String url) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        // Without a '?' the map is empty; the search for '#' starts at the '?', so a '#' that
        // comes before it does not end the query.
        int start = url.indexOf('?');
        if (start < 0) {
            return query;
        }
        int end = url.indexOf('#', start);
        for (String pair : url.substring(start + 1, end < 0 ? url.length() : end).split("&")) {
            int equals = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped, and a repeated name keeps its
            // last value: "?a=1&b&=2&a=3" gives {a=3}.
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }
}
