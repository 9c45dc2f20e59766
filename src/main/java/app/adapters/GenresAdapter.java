/*
 * Lists genres by name in row_item rows and reports taps to GenreSelectionCallbacks; addData
 * appends, so pages of genres build up until clearData empties the list.
 */
package app.adapters;

import app.player.callbacks.GenreSelectionCallbacks;

import com.discovery.discoverygo.models.api.Genre;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The genres, by name.
 */
public class GenresAdapter extends ItemAdapter<Genre> {

    public final GenreSelectionCallbacks mCallbacks;

    public GenresAdapter(boolean isTablet, GenreSelectionCallbacks callbacks) {
        super(R.layout.row_item);
        mCallbacks = callbacks;
    }

    @Override
    public String getTitle(Genre genre) {
        return genre.getName();
    }

    @Override
    public void onItemClicked(Genre genre) {
        mCallbacks.onGenreClicked(genre);
    }

    public int getDataCount() {
        // Counts genres only; the adapter is built unpaged, so this matches getItemCount.
        return mItems.size();
    }

    public List<Genre> getData() {
        // A copy; changing it leaves the rows alone.
        return new ArrayList<>(mItems);
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addData(List<Genre> genres) {
        appendItems(genres);
    }
}
