/*
 * Receives featured-item pages for FeaturedFragment, passes each page's items to
 * updateFeaturedItems, and shows an error view only if no data had loaded. At the end of the data
 * it notifies the home adapter directly.
 */
package app.home.tabs2;

import android.content.Context;

import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.Featured;

public class FeaturedCallback extends BaseCallback<Featured>
{
    private final FeaturedFragment fragment;
    public FeaturedCallback(FeaturedFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Featured featured)
    {
        super.onSuccess(featured);
        fragment.updateFeaturedItems(featured.getItems());
    }

    @Override
    public Context getContext()
    {
        // A null context while the host activity is destroyed tells the base callback there is
        // nothing to deliver to.
        return fragment.isHostActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e)
    {
        super.onError(e);
        // A failure after the first successful load keeps the items already on screen and shows no
        // error.
        if (!fragment.isFragmentDataLoaded()) {
            fragment.showErrorView(ErrorType.FEATURED_COLLECTION_ERROR, e.getMessage());
        }
    }

    @Override
    public void onNoNextUrl()
    {
        super.onNoNextUrl();
        if (fragment.getHomeFeaturedAdapter() != null) {
            fragment.getHomeFeaturedAdapter().notifyDataChanged();
        }
    }
}
