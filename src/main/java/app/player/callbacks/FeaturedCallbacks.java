/*
 * Receives the featured item that the user tapped.
 */
package app.player.callbacks;

import com.discovery.discoverygo.models.api.FeaturedItem;

public interface FeaturedCallbacks {

    void onFeaturedItemClicked(FeaturedItem featuredItem);
}
