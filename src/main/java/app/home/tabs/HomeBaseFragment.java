/*
 * Abstract base for the home tabs: each tab supplies a title, the HomeSection enum names the home
 * sections, and detaching is logged before BaseContentFragment handles it.
 */
package app.home.tabs;

import app.shows.ui.BaseContentFragment;
import app.player.contract.ContentLoadable;
import app.player.contract.ContentLoader;
import app.util.Logger;

public abstract class HomeBaseFragment extends BaseContentFragment implements ContentLoader, ContentLoadable {
    public String TAG = Logger.getTag(getClass());

    public abstract String getTitle();

    public enum HomeSection {
        HOME, SHOWS, CONTINUE_WATCHING, FAVORITE_SHOWS, WATCH_LATER, BROWSE
    }

    @Override
    public void onDetach() {
        Logger.debug("onDetach");
        super.onDetach();
    }
}
