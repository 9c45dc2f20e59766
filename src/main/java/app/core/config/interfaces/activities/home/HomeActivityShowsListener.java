/*
 * Lets a home screen's host learn which show the user picked.
 */
package app.core.config.interfaces.activities.home;

import com.discovery.discoverygo.models.api.Show;

public interface HomeActivityShowsListener {

    void onShowSelected(Show show);
}
