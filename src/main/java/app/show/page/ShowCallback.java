/*
 * Handles the show lookup. On success it starts loading the show page from the show's SHOW_PAGE
 * link and switches the fragment to its loader view. On cancel or error it hides progress; session
 * errors go to the fragment's session handling, and any other error shows the shows error view.
 */
package app.show.page;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import app.task.cancel.Callback;

/**
 * Called when show request is finished.
 */
public class ShowCallback implements Callback<Show> {
    final ShowFragment fragment;

    public ShowCallback(ShowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param show parsed to {@link com.discovery.discoverygo.models.api.Show}
     */
    @Override
    public void onSuccess(Show show) {
        ShowFragment.loadShowPage(fragment, show.getShowPageHref(
            show.getLinksHref(RelEnum.SHOW_PAGE)));

        // The loader view is shown only after the page request has been started.
        fragment.showLoaderView();
    }

    @Override
    public void onCancelled() {
        ShowFragment.hideProgress(fragment);
        Logger.info("loadShowPageById onCancelled");
    }

    @Override
    public void onError(Exception e) {
        ShowFragment.hideProgress(fragment);
        Logger.error(e);

        if (e instanceof SessionException) {
            fragment.onSessionInvalidated();
        } else {
            fragment.showAndTrackErrorView(ErrorType.SHOWS_ERROR, e.getMessage());
        }
    }
}
