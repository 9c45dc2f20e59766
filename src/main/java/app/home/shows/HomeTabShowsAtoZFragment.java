package app.home.shows;

import com.discovery.discoverygo.models.api.enums.RelEnum;

/**
 * The shows tab's A-Z list: the shows list in name order.
 */
public class HomeTabShowsAtoZFragment extends HomeTabShowsRecentFragment {

    @Override
    public RelEnum getShowsRel() {
        return RelEnum.SHOWS_AZ;
    }
}
