/*
 * Receives the show a user tapped in a list.
 */
package app.shows.core.contract.view;

import com.discovery.discoverygo.models.api.Show;

public interface ShowClickListener {

    void onShowClicked(Show show);
}
