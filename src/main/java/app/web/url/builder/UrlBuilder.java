package app.web.url.builder;

import android.net.Uri;

/**
 * A URL with query parameters added; a parameter without a value is left out.
 */
public class UrlBuilder {

    public final Uri.Builder mBuilder;

    public UrlBuilder(String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    public UrlBuilder addParameter(String name, String value) {
        if (value != null) {
            mBuilder.appendQueryParameter(name, value);
        }
        return this;
    }

    public String build() {
        return mBuilder.build().toString();
    }
}
