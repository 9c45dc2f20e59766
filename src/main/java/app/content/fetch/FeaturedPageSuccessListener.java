/*
 * Checks a featured page JSON array and hands the outcome to the PageRepository worker that
 * FeaturedPageTask waits on. A null or empty array, or a parsed page whose featured, recent or
 * shortform section is missing or has no items, becomes an exception that is stored with setError.
 * The recommended and popular sections may be empty and only log a warning. Either way the worker
 * is counted down once at the end.
 */
package app.content.fetch;

import com.discovery.discoverygo.models.api.parsers.pages.FeaturedPageParser;

import org.json.JSONArray;

import app.util.Logger;

public class FeaturedPageSuccessListener implements com.android.volley.Response.Listener<JSONArray> {
    public final FeaturedPageTask featuredPageTask;

    public FeaturedPageSuccessListener(FeaturedPageTask featuredPageTask) {
        this.featuredPageTask = featuredPageTask;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Thrown exceptions are the failure path: the first failing check jumps to the catch and
        // the later checks are skipped. For example, a page with featured items but an empty
        // recent list throws at the second check and the task gets an error.
        try {
            if (response == null || response.length() == 0) {
                throw new Exception("Featured Page response is null or empty");
            } else {
                FeaturedPageParser featuredPageParser = new FeaturedPageParser(response);

                if (featuredPageParser.getFeatured() == null || featuredPageParser.getFeatured().getItems() == null || featuredPageParser.getFeatured().getItems().size() == 0) {
                    throw new Exception("Featured content is null");
                }
                if (featuredPageParser.getRecent() == null || featuredPageParser.getRecent().getItems() == null || featuredPageParser.getRecent().getItems().size() == 0) {
                    throw new Exception("Recent content is null or empty");
                }
                if (featuredPageParser.getShortform() == null || featuredPageParser.getShortform().getItems() == null || featuredPageParser.getShortform().getItems().size() == 0) {
                    throw new Exception("Shortform content is null or empty");
                }
                if (featuredPageParser.getRecommended() == null || featuredPageParser.getRecommended().getItems() == null || featuredPageParser.getRecommended().getItems().size() == 0) {
                    Logger.warn("Recommended content is null or empty");
                }
                if (featuredPageParser.getPopular() == null || featuredPageParser.getPopular().getItems() == null || featuredPageParser.getPopular().getItems().size() == 0) {
                    Logger.warn("Popular content is null or empty");
                }

                featuredPageTask.pageRepository.getAsyncWorker().setResult(new FeaturedPageParser(response));
            }
        } catch (Exception e) {
            featuredPageTask.pageRepository.getAsyncWorker().setError(e);
        }
        // This sits outside the try, so the count drops on both the success path and the error
        // path and the waiting task is released either way.
        featuredPageTask.pageRepository.getAsyncWorker().countDown();
    }
}
