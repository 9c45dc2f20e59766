/*
 * Runs startup as a chain of callbacks: onCreate registers for the entitlement token, any token
 * outcome fetches the messages, either message outcome builds the tab bar and requests the
 * featured page, and the featured page's arrival places each section's fragment. The tabs share
 * the containers in TAB_CONTAINERS, one visible at a time. Item picks from tabs and sections end
 * in a show page, the on-demand or live player, or a curated list or genre screen.
 */
package com.discovery.discoverygo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.mobile.adapters.MyVideosAdapter;
import app.auth.EntitlementManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.MessagesRepository;
import app.content.fetch.PageRepository;
import app.core.config.interfaces.activities.home.HomeActivityShowsListener;
import app.core.mobile.listeners.myvideos.MyVideosFragmentListener;
import app.errors.ErrorType;
import app.home.shows.HomeTabShowsFragment;
import app.home.tabs.GenresFragment;
import app.home.tabs2.ContinueWatchingFragment;
import app.home.tabs2.EditorialCollectionFragment;
import app.home.tabs2.FeaturedCollectionFragment;
import app.home.tabs2.FeaturedFragment;
import app.home.tabs2.RecentCollectionFragment;
import app.livestreams.fragment.VerticalLiveStreamsFragment;
import app.mobile.client.interfaces.activity.ILiveStreamsActivityListener;
import app.player.host.listeners.HomeContinueWatchingListener;
import app.player.host.listeners.HomeFeaturedListener;
import app.player.listeners.IGenresActivityListener;
import app.player.listeners.home.IHomeActivityRecentListener;
import app.session.UserSession;
import app.task.cancel.Callback;
import app.ui.myvideos.WatchlistFragment;

import com.discovery.discoverygo.controls.views.ButtonTabGroup;
import com.discovery.discoverygo.models.api.CollectionItem;
import com.discovery.discoverygo.models.api.EditorialCollection;
import com.discovery.discoverygo.models.api.FeaturedItem;
import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.Messages;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.discovery.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.discoverygo.models.api.parsers.pages.FeaturedPageParser;
import com.discovery.discoverygo.models.myvideos.MyVideosItem;
import com.discovery.velgo.R;

/**
 * The home screen, opened once startup has loaded the front door. It first asks for the
 * entitlement token (anonymous, or the signed-in provider's), then the message texts, then shows
 * its tabs: the featured page, the shows, the genres, the user's watchlist and the live streams.
 */
public class HomeActivity extends BaseActivity implements EntitlementManager.TokenListener, Callback<FeaturedPageParser>,
        HomeFeaturedListener, IHomeActivityRecentListener, HomeContinueWatchingListener, HomeActivityShowsListener,
        IGenresActivityListener, MyVideosFragmentListener, ILiveStreamsActivityListener {

    /**
     * showTab's index is a position in this array, so tab 0 is the featured page and tab 4 the
     * live streams, matching the order in which showTabs builds the buttons.
     */
    public static final int[] TAB_CONTAINERS = {R.id.container_featured_page, R.id.container_shows, R.id.container_genres, R.id.container_watchlist, R.id.container_live};

    /**
     * Used once per showTabs call, for the featured page request.
     */
    public final PageRepository mPageRepository = new PageRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        EntitlementManager entitlementManager = EntitlementManager.getInstance();
        entitlementManager.setContext(getApplicationContext());
        entitlementManager.setActivityContext(this);
        // Registering starts the chain; whichever of onToken, onError or onComplete fires,
        // loadMessages runs.
        entitlementManager.addTokenListener(this);
    }

    @Override
    public void onToken(UserSession authToken) {
        // The token itself is not read here; only its arrival moves startup on.
        loadMessages();
    }

    @Override
    public void onError(Throwable error) {
        // A failed token request still goes on to the messages and the tabs.
        loadMessages();
    }

    @Override
    public void onComplete() {
        loadMessages();
    }

    /**
     * The message texts come first, so that any error the tabs show has its text.
     */
    public void loadMessages() {
        MessagesRepository.getInstance().fetchMessages(this, new Callback<Messages>() {
            @Override
            public void onSuccess(Messages messages) {
                // After this, error views can use the fetched texts for their type.
                showTabs();
            }

            @Override
            public void onError(Exception error) {
                // Tabs show even when the messages fail; showErrorView then falls back to the
                // given message or the default string.
                showTabs();
            }

            // A cancelled fetch stops startup here, and no tabs are built.
            @Override
            public void onCancelled() {
            }
        });
    }

    public void showTabs() {
        Bundle showsArguments = new Bundle();
        // The shows fragment is built once per showTabs call, so every tap on Shows hands the same
        // instance to showTab.
        showsArguments.putInt(HomeTabShowsFragment.BUNDLE_ALL_SHOWS_TAB, 0);
        HomeTabShowsFragment shows = new HomeTabShowsFragment();
        shows.setArguments(showsArguments);
        ((ButtonTabGroup) findViewById(R.id.btg_home_tabs)).setTabs(
                new Pair<>(getString(R.string.home_tab_home), view -> showTab(0, null)),
                new Pair<>(getString(R.string.home_tab_shows), view -> showTab(1, shows)),
                new Pair<>(getString(R.string.browse), view -> showTab(2, new GenresFragment())),
                new Pair<>(getString(R.string.home_tab_watchlist), view -> showTab(3, WatchlistFragment.newInstance(this))),
                new Pair<>(getString(R.string.home_tab_live), view -> showTab(4, new VerticalLiveStreamsFragment())));
        // Requested only after the buttons exist; the result comes back to this activity's
        // onSuccess or onError.
        mPageRepository.getFeaturedPageByHref(this, FrontDoorManager.getInstance().getLinkHref(RelEnum.FEATURED_PAGE), this);
    }

    /**
     * Shows the tab's container, and adds its fragment the first time.
     */
    public void showTab(int index, Fragment fragment) {
        // Every container is set on each call, so for index 2 only R.id.container_genres is
        // VISIBLE and the other four are GONE.
        for (int i = 0; i < TAB_CONTAINERS.length; i++) {
            findViewById(TAB_CONTAINERS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // A fragment is added only to an empty container, so a second tap on Browse builds a new
        // GenresFragment that is then dropped. The home tab passes null and gets its sections from
        // onSuccess instead.
        if (fragment != null && getSupportFragmentManager().findFragmentById(TAB_CONTAINERS[index]) == null) {
            getSupportFragmentManager().beginTransaction().add(TAB_CONTAINERS[index], fragment).commit();
        }
    }

    /**
     * The featured page's sections, each in its own place.
     */
    @Override
    public void onSuccess(FeaturedPageParser page) {
        Bundle featuredArguments = new Bundle();
        featuredArguments.putParcelable(FeaturedFragment.BUNDLE_FEATURED, page.getFeatured());
        FeaturedFragment featured = new FeaturedFragment();
        featured.setArguments(featuredArguments);
        addSection(R.id.container_featured, featured);
        // Sections go in through replace, so a second featured result swaps in new fragments
        // instead of stacking them.
        addSection(R.id.container_recent, RecentCollectionFragment.newInstance(page.getRecent(), "recent"));
        addSection(R.id.container_continue_watching, new ContinueWatchingFragment());
        addSection(R.id.container_shortform, FeaturedCollectionFragment.newInstance(page.getShortform()));
        // Recommended and popular appear only when they have items; otherwise their containers
        // stay empty.
        addEditorialSection(R.id.container_recommended, page.getRecommended());
        addEditorialSection(R.id.container_popular, page.getPopular());
    }

    public void addEditorialSection(int container, EditorialCollection collection) {
        // A null collection, a null item list and an empty list are all skipped.
        if (collection != null && collection.getItems() != null && !collection.getItems().isEmpty()) {
            addSection(container, EditorialCollectionFragment.newInstance(collection));
        }
    }

    public void addSection(int container, Fragment fragment) {
        // Each section commits its own transaction, and replace removes whatever the container
        // held before.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
    }

    @Override
    public void onError(Exception error) {
        // Tracks HOME_SCREEN_ERROR and shows it; the front door message for that type, when
        // present, is shown instead of error.getMessage().
        showAndTrackErrorView(ErrorType.HOME_SCREEN_ERROR, error.getMessage(), null, null);
    }

    @Override
    public void onCancelled() {
    }

    /**
     * A show opens its page, a curated list its screen.
     */
    @Override
    public void onFeaturedItemClicked(FeaturedItem featuredItem) {
        // Checked in the order show, video, curated list, so an item with both a show and a video
        // opens the show, and an item with none of the three does nothing.
        if (featuredItem.getShow() != null) {
            onShowSelected(featuredItem.getShow());
        } else if (featuredItem.getVideo() != null) {
            onVideoSelected(featuredItem.getVideo());
        } else if (featuredItem.getLinksHref(RelEnum.CURATEDLIST) != null) {
            open(this, CuratedlistActivity.class, featuredItem.getLinksHref(RelEnum.CURATEDLIST));
        }
    }

    @Override
    public void onCollectionItemSelected(CollectionItem collectionItem) {
        // Items that are neither a Show nor a Video are ignored.
        if (collectionItem.getItem() instanceof Show) {
            onShowSelected((Show) collectionItem.getItem());
        } else if (collectionItem.getItem() instanceof Video) {
            onVideoSelected((Video) collectionItem.getItem());
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        // Every on-demand pick on this screen ends here, wrapped in a VodVideoPlayerViewModel.
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video));
    }

    @Override
    public void onVideoPlaySelected(Video video) {
        // Play behaves exactly like a plain video pick.
        onVideoSelected(video);
    }

    @Override
    public void onVideoInfoSelected(Video video) {
    }

    @Override
    public void onItemClicked(MyVideosItem item) {
        // When the adapter gives no video for the item, the click does nothing.
        Video video = MyVideosAdapter.getVideo(item);
        if (video != null) {
            onVideoSelected(video);
        }
    }

    @Override
    public void onInfoButtonClicked(Video video) {
    }

    @Override
    public void onShowSelected(Show show) {
        gotoShowPage(show);
    }

    @Override
    public void onGenreSelected(Genre genre) {
        // The genre's self link reaches GenreShowsActivity as its href, which that screen passes
        // on as genre_href.
        open(this, GenreShowsActivity.class, genre.getLinksHref(RelEnum.SELF));
    }

    @Override
    public void onMyVideoSelected(Video video) {
        onVideoSelected(video);
    }

    @Override
    public void onMyShowClicked(Show show) {
        onShowSelected(show);
    }

    @Override
    public void onMyVideoOptionsClicked(Video video) {
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
    }

    @Override
    public void onLiveStreamSelected(LiveStream liveStream) {
        // gotoVideoPlayerPage chooses the player activity from the model's isLiveVideo.
        gotoVideoPlayerPage(new LiveVideoPlayerViewModel(liveStream));
    }
}
