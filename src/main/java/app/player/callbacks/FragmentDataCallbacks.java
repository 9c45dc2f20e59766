/*
 * A single hook with no arguments, signalling that a fragment's data has loaded.
 */
package app.player.callbacks;

public interface FragmentDataCallbacks {

    void onFragmentDataLoaded();
}
