/*
 * Pages through genres starting at the front door's genres link; each page goes through this
 * pagination's own GenreManager, with the pagination passed as the Callback.
 */
package app.components.data.pagination;

import android.content.Context;

import app.content.fetch.FrontDoorManager;
import app.content.fetch.GenreManager;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.enums.RelEnum;

/**
 * The genres, from the front door's genres link.
 */
public class GenresPagination extends Pagination<Genre> {

    public final GenreManager mGenreManager = new GenreManager();

    public GenresPagination(DataListener<Genre> listener) {
        super(FrontDoorManager.getInstance().getLinkHref(RelEnum.GENRES), listener);
    }

    @Override
    public void fetch(Context context, String url) {
        mGenreManager.getGenres(context, url, this);
    }

    @Override
    public void cancel() {
        // The flag is set first, so answers arriving during the cancel are dropped; then the
        // manager's requests are cancelled.
        super.cancel();
        mGenreManager.cancelAll();
    }
}
