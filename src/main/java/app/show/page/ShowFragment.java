/*
 * Loads a show page in steps. onResume runs doLoadData while the data is not marked loaded;
 * doLoadData shows the loader and asks ShowManager for the show with a ShowCallback.
 * onFragmentDataLoaded then turns the loaded fields into tabs, the background work and the
 * previews. Each tab change replaces the single mEpisodesPagination through startEpisodes. The
 * static helpers act on a given fragment's adapters, fields and views, and onDestroyView cancels
 * the paging and every ShowManager request.
 */
package app.show.page;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.preview.ShowPreviewFragment;
import app.player.preview.VideoPreviewFragment;
import app.components.data.pagination.Pagination;
import app.content.fetch.ShowManager;
import app.player.contract.ContentLoadable;
import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;
import com.discovery.discoverygo.controls.views.ButtonTabGroup;
import com.discovery.discoverygo.models.api.Moreshows;
import com.discovery.discoverygo.models.api.Season;
import com.discovery.discoverygo.models.api.SeasonEpisode;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import java.util.ArrayList;
import java.util.List;

import common.util.PaginationUtils;

/**
 * A show's page (argument "show_href"): the show over its background, and a panel with its latest
 * episodes or a season's (argument "season_id" picks one), its clip categories and shows like it.
 */
public class ShowFragment extends BaseContentFragment implements ContentLoadable {

    /**
     * Argument keys: doLoadData needs the show href, while the season id may be absent.
     */
    public static final String BUNDLE_SHOW_HREF = "show_href";
    public static final String BUNDLE_SEASON_ID = "season_id";

    public final ShowManager mShowManager = new ShowManager();
    /**
     * The host activity, cast in onAttach. It is given to EpisodesAdapter for episode taps and
     * called by the more-shows button.
     */
    public ShowPageListener mShowPageListener;
    public String mShowHref;
    /**
     * Null when no season was asked for; it is only read through getRequestedSeasonId.
     */
    public String mRequestedSeasonId;
    public Show mShow;
    public Moreshows mMoreshows;
    public List<Season> mSeasons;
    /**
     * Null while the latest episodes tab shows. Tab selection and isCurrentSeason compare it by
     * reference, not by id.
     */
    public Season mCurrentSeason;
    public Video mPreview;
    public SeasonEpisode mLatestEpisodes;
    /**
     * A copy of the first latest page, kept so that returning to the latest tab restores it even
     * after mLatestEpisodes.items was replaced.
     */
    public List<Video> mLatestFirstPage;
    /**
     * The link that follows the first latest page; the latest tab's pagination starts from it.
     */
    public String mLatestEpisodesNext;
    /**
     * The episodes of the tab now shown; null or empty makes updateEpisodesView show the
     * no-episodes text.
     */
    public List<Video> mEpisodes;
    /**
     * At most one pagination is kept; startEpisodes cancels the old one before replacing it.
     */
    public Pagination<Video> mEpisodesPagination;
    public EpisodesAdapter mEpisodesAdapter;
    public CategoryAdapter mShowCategoryAdapter;
    public RecyclerView mEpisodesRecyclerView;
    public ImageView mShowBackground;
    public View mShowInfoLozenges;
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    public ButtonTabGroup mSeasonTabs;
    public TextView mShowName;
    public TextView mShowDescription;
    public TextView mNoEpisodes;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement ShowPageListener fails here with a
        // ClassCastException.
        mShowPageListener = (ShowPageListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowHref = getArguments().getString(BUNDLE_SHOW_HREF);
        // Both values come from the arguments, so the arguments must be set before the fragment is
        // created.
        mRequestedSeasonId = getArguments().getString(BUNDLE_SEASON_ID);
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        mSlidingUpPanelLayout = view.findViewById(R.id.sliding_layout);
        mShowBackground = view.findViewById(R.id.img_show_bg);
        mShowInfoLozenges = view.findViewById(R.id.container_show_info);
        mShowName = view.findViewById(R.id.txt_show_name);
        mShowDescription = view.findViewById(R.id.txt_show_description);
        mSeasonTabs = view.findViewById(R.id.btg_seasons);
        mNoEpisodes = view.findViewById(R.id.txt_no_episodes);
        // Built with the listener from onAttach, which runs before the view is created.
        mEpisodesAdapter = new EpisodesAdapter(mShowPageListener);
        mEpisodesRecyclerView = view.findViewById(R.id.rv_episodes);
        mEpisodesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEpisodesRecyclerView.setAdapter(mEpisodesAdapter);
        mShowCategoryAdapter = new CategoryAdapter();
        RecyclerView categories = view.findViewById(R.id.rv_categories);
        categories.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categories.setAdapter(mShowCategoryAdapter);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        mSlidingUpPanelLayout.setScrollableView(mEpisodesRecyclerView, 0);
        // mMoreshows is read at the moment of the tap, so the link is whatever the last load set.
        view.findViewById(R.id.btn_more_shows).setOnClickListener(
                clicked -> mShowPageListener.onMoreShowsSelected(mMoreshows.getLinksHref(RelEnum.SELF)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts doLoadData until the data is marked loaded; after that a resume keeps
        // the page as it is.
        if (!isFragmentDataLoaded()) {
            doLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        if (mEpisodesPagination != null) {
            // The episodes paging is cancelled first, then every show request, before the views
            // are destroyed.
            mEpisodesPagination.cancel();
        }
        mShowManager.cancelAll();
        super.onDestroyView();
    }

    @Override
    public void doLoadData() {
        showLoaderView();
        // Old categories are dropped so a repeated load does not append to them.
        mShowCategoryAdapter.mItems.clear();
        mShowManager.getSingleShowByHref(getActivity(), mShowHref, new ShowCallback(this));
    }

    /**
     * The page and its categories are in: the seasons become tabs, the requested season (or the
     * latest episodes) shows, and the background is sized.
     */
    @Override
    public void onFragmentDataLoaded() {
        mShowName.setText(mShow.getName());
        mShowDescription.setText(mShow.getDescription());
        // Tab 0 is always the latest episodes, and one tab per season follows in mSeasons order.
        List<Pair<String, View.OnClickListener>> tabs = new ArrayList<>();
        tabs.add(new Pair<>(getString(R.string.show_latest_episodes), clicked -> showLatestEpisodes()));
        // This stays 0 unless a season is the same object as mCurrentSeason. For example, seasons
        // [S1, S2] with mCurrentSeason == S2 give the tabs [latest, S1, S2] and select 2.
        int selected = 0;
        // A null mSeasons leaves only the latest tab.
        for (final Season season : mSeasons == null ? new ArrayList<Season>() : mSeasons) {
            // Each lambda keeps its own final season, so a tap loads that season.
            tabs.add(new Pair<>(season.getName(), clicked -> loadSeason(season)));
            if (season == mCurrentSeason) {
                selected = tabs.size() - 1;
            }
        }
        mSeasonTabs.setTabs(tabs.toArray(new Pair[0]));
        mSeasonTabs.selectTab(selected);
        // Posted, so the background work runs on the UI thread after this method returns.
        getUiHandler().post(new ShowBackgroundLoader(this));
        // The previews are added only when the show has a preview video and the container holds no
        // fragment yet, so a repeated load adds none.
        if (mPreview != null && getChildFragmentManager().findFragmentById(R.id.container_show_preview) == null) {
            Bundle preview = new Bundle();
            preview.putParcelable(ShowPreviewFragment.BUNDLE_PREVIEW_SHOW, mShow);
            // One Bundle serves both fragments: the show as a Parcelable, and the video as the
            // JSON that VideoPreviewFragment parses.
            preview.putString(VideoPreviewFragment.BUNDLE_PREVIEW_VIDEO, mPreview.toJson());
            ShowPreviewFragment showPreview = new ShowPreviewFragment();
            showPreview.setArguments(preview);
            VideoPreviewFragment videoPreview = new VideoPreviewFragment();
            videoPreview.setArguments(preview);
            // The video preview is added before the show preview in the same container.
            // commitAllowingStateLoss lets the add go through even after the state was saved.
            getChildFragmentManager().beginTransaction().add(R.id.container_show_preview, videoPreview).add(R.id.container_show_preview, showPreview).commitAllowingStateLoss();
        }
    }

    /**
     * The latest episodes from their first page again; the next pages come as the list scrolls.
     */
    public void showLatestEpisodes() {
        // Clears the season first, so isCurrentSeason matches no season while this tab shows.
        mCurrentSeason = null;
        mEpisodes = null;
        if (mLatestEpisodes != null) {
            // Two copies of the kept first page are made, so neither the model's items nor
            // mEpisodes shares the list that later visits restore from.
            mLatestEpisodes.items = new ArrayList<>(mLatestFirstPage);
            mEpisodes = new ArrayList<>(mLatestFirstPage);
        }
        // Without latest episodes an empty list is set, and updateEpisodesView then shows the
        // no-episodes text.
        setSeasonEpisodes(this, mEpisodes == null ? new ArrayList<>() : mEpisodes);
        updateEpisodesView(this);
        // False, because page one is already on screen; only the pages from mLatestEpisodesNext
        // load, as the list scrolls.
        startEpisodes(new VideosPagination(mLatestEpisodesNext, new ShowEpisodesCallback(this)), false);
    }

    /**
     * A season's episodes replace those shown.
     */
    public void loadSeason(Season season) {
        // Set before the request, so isCurrentSeason(this, season) holds for this season until
        // another tab is chosen.
        mCurrentSeason = season;
        mEpisodes = null;
        // The old tab's rows go at once, while the season's first page loads.
        mEpisodesAdapter.setItems(new ArrayList<>());
        // True, so the season's first page is fetched now from its EPISODES link; the callback
        // also receives the season.
        startEpisodes(new VideosPagination(season.getLinksHref(RelEnum.EPISODES), new SeasonEpisodesCallback(this, season)), true);
    }

    public void startEpisodes(Pagination<Video> pagination, boolean loadFirstPage) {
        // The old pagination is cancelled before it is replaced, so its loads end.
        if (mEpisodesPagination != null) {
            mEpisodesPagination.cancel();
        }
        mEpisodesPagination = pagination;
        // Removes every scroll listener of the list, not only the old pagination's, before
        // PaginationUtils.attach binds the new one.
        mEpisodesRecyclerView.clearOnScrollListeners();
        PaginationUtils.attach(mEpisodesRecyclerView, pagination);
        if (loadFirstPage) {
            pagination.start();
        }
    }

    public static void hideProgress(ShowFragment fragment) {
        fragment.showContentView();
    }

    public static boolean isCurrentSeason(ShowFragment fragment, Season season) {
        // A reference comparison; a null season matches while the latest tab shows.
        return season == fragment.mCurrentSeason;
    }

    public static void setSeasonEpisodes(ShowFragment fragment, List<Video> episodes) {
        fragment.mEpisodesAdapter.setItems(episodes);
    }

    public static void appendEpisodes(ShowFragment fragment, List<Video> episodes) {
        fragment.mEpisodesAdapter.addItems(episodes);
    }

    /**
     * Without episodes the list gives way to a text saying so.
     */
    public static void updateEpisodesView(ShowFragment fragment) {
        // For example, mEpisodes null or [] shows the text and hides the list, while [e1] does the
        // opposite.
        boolean none = fragment.mEpisodes == null || fragment.mEpisodes.isEmpty();
        fragment.mNoEpisodes.setVisibility(none ? View.VISIBLE : View.GONE);
        fragment.mEpisodesRecyclerView.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    public static void loadShowPage(ShowFragment fragment, String href) {
        // The page loads with the fragment's current activity, and its result goes to a
        // ShowPageCallback for this fragment.
        fragment.mShowManager.getShowPageByHref(fragment.getActivity(), href, new ShowPageCallback(fragment));
    }

    /**
     * Keeps the page's latest episodes and the link to the ones after them, which load as the
     * list scrolls.
     */
    public static void loadLatestEpisodes(ShowFragment fragment, String next) {
        // mLatestEpisodes must already be set. Its items are copied, so when showLatestEpisodes
        // later replaces mLatestEpisodes.items, the kept page stays intact.
        fragment.mLatestFirstPage = new ArrayList<>(fragment.mLatestEpisodes.getItems());
        fragment.mLatestEpisodesNext = next;
    }

    public static String getRequestedSeasonId(ShowFragment fragment) {
        return fragment.mRequestedSeasonId;
    }

    public static String buildPaginatedUrl(ShowFragment fragment, String next) {
        // Returns next unchanged; the fragment is not used.
        return next;
    }

    public static ShowManager getShowLoader(ShowFragment fragment) {
        return fragment.mShowManager;
    }
}
