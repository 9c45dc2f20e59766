/*
 * Loads TV providers one page url at a time from the shared AffiliateRepository instance, passing
 * this pagination in as the receiver; it serves both the full list and searches.
 */
package app.signin;

import android.content.Context;

import app.components.data.pagination.Pagination;
import app.content.fetch.AffiliateRepository;
import app.player.contract.DataListener;

import com.discovery.discoverygo.models.api.Affiliate;

/**
 * The TV providers, page by page, from AffiliateRepository.
 */
public class AffiliatesPagination extends Pagination<Affiliate> {

    public AffiliatesPagination(String url, DataListener<Affiliate> listener) {
        super(url, listener);
    }

    @Override
    public void fetch(Context context, String url) {
        AffiliateRepository.getInstance().getAffiliatesByHref(context, url, this);
    }
}
