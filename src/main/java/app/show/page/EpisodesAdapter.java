/*
 * Lists a show's episodes, using each episode's name, standard description and 16x9 image at 640.
 * A tap goes to ShowPageListener.onEpisodeSelected. setItems replaces the list for a new tab, and
 * addItems appends the pages that follow.
 */
package app.show.page;

import app.adapters.ItemAdapter;

import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.List;

/**
 * A show's episodes, with a loading row while more pages may come.
 */
public class EpisodesAdapter extends ItemAdapter<Video> {

    public final ShowPageListener mListener;

    public EpisodesAdapter(ShowPageListener listener) {
        super(R.layout.row_item, true);
        mListener = listener;
    }

    @Override
    public String getTitle(Video episode) {
        return episode.getName();
    }

    @Override
    public String getSubtitle(Video episode) {
        // A null description gives a null subtitle; otherwise the subtitle is the standard text.
        return episode.getDescription() == null ? null : episode.getDescription().getStandard();
    }

    @Override
    public String getImageUrl(Video episode) {
        return episode.getImageHref(RelEnum.IMAGE_16x9, 640);
    }

    @Override
    public void onItemClicked(Video episode) {
        mListener.onEpisodeSelected(episode);
    }

    /**
     * Replaces every row at once, as ShowFragment does when it changes tabs.
     */
    public void setItems(List<Video> episodes) {
        mItems.clear();
        mItems.addAll(episodes);
        // A new list turns the loading row back on, even if an earlier list had ended its paging.
        mShowLoadingFooter = true;
        notifyDataSetChanged();
    }

    public void addItems(List<Video> episodes) {
        appendItems(episodes);
    }
}
