/*
 * Handles the result of the clip-categories request that ShowPageCallback starts, reaching the
 * fragment through that callback's fragment field. On success it fills the category adapter and
 * then reports that the fragment's data has loaded. On cancel or error it hides progress first.
 */
package app.show.page;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.Category;

import app.task.cancel.Callback;

import java.util.List;

public class CategoriesCallback implements Callback<List<Category>> {
    private final ShowPageCallback pageCallback;

    public CategoriesCallback(ShowPageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onSuccess(List<Category> categories) {
        pageCallback.fragment.mShowCategoryAdapter.addAll(categories);
        pageCallback.fragment.onFragmentDataLoaded();
    }

    @Override
    public void onCancelled() {
        ShowFragment.hideProgress(pageCallback.fragment);
        Logger.warn("onCancelled");
    }

    @Override
    public void onError(Exception e) {
        ShowFragment.hideProgress(pageCallback.fragment);
        Logger.error(e);

        // A session failure goes to the fragment's session handling instead of the error view. Any
        // other exception shows SHOWS_ERROR with its message.
        if (e instanceof SessionException) {
            pageCallback.fragment.onSessionInvalidated();
        } else {
            pageCallback.fragment.showAndTrackErrorView(ErrorType.SHOWS_ERROR, e.getMessage());
        }
    }
}
