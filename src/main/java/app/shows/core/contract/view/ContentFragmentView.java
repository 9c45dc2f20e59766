package app.shows.core.contract.view;

/**
 * A fragment that switches between its loader and its content.
 */
public interface ContentFragmentView {

    void showLoaderView();

    void showContentView();
}
