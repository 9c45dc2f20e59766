package app.home.tabs2;

import app.shows.ui.BaseContentFragment;

/**
 * Base of the featured page's sections.
 */
public abstract class BaseTabFragment extends BaseContentFragment {
}
