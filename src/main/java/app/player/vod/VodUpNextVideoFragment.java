package app.player.vod;

import androidx.annotation.NonNull;

import com.discovery.discoverygo.models.api.enums.RelEnum;

/**
 * The now playing / up next panel of the video on demand player: up next is the show's next
 * episode.
 */
public class VodUpNextVideoFragment extends UpNextVideoFragment {

    @Override
    public String getMoreepisodesHref() {
        return mNowPlayingVideo == null ? null : mNowPlayingVideo.getLinksHref(RelEnum.MOREEPISODES);
    }

    @Override
    public void fetchEpisodes(@NonNull VideoCallback callback) {
        loadMoreEpisodes(callback);
    }
}
