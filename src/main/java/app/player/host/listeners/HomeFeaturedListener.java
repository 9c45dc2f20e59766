/*
 * The home screen receives the featured item that was tapped.
 */
package app.player.host.listeners;

import com.discovery.discoverygo.models.api.FeaturedItem;

public interface HomeFeaturedListener {

    void onFeaturedItemClicked(FeaturedItem featuredItem);
}
