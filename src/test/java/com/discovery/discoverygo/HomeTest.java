/*
 * Robolectric tests for the home screen's tabs. They cover the featured page with its pager, the
 * recently added and continue-watching rows, tab and slide text fitting at 480×800 dp, the shows
 * tab's A-to-Z and latest orders, the browse tab's genres, and the error text when the featured
 * page's endpoint fails. Helpers build a saved video for continue watching, lay a list out again
 * to read a row's picture, and detach then reattach a fragment to rebuild its view. The tests read
 * adapters and fragments through their fields and getters as well as the screen's text.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.GenresAdapter;
import app.adapters.RecentAdapter;
import app.core.mobile.managers.continuewatching.ContinueWatchingManager;
import app.core.mobile.managers.store.ContinueWatchingStore;
import app.home.shows.HomeTabShowsFragment;
import app.shows.core.adapter.HomeAllShowsAdapter;

import com.discovery.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.discovery.discoverygo.models.api.FeaturedItem;
import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.Link;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.adapters.pager.FeaturedPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    public static com.discovery.models.api.Video savedVideo(String id, String name) throws Exception {
        // Builds a bare API video with only an id, a name and one 16:9 picture link, then wraps it
        // in the other Video model that the continue-watching repository takes.
        com.discovery.discoverygo.models.api.Video video = new com.discovery.discoverygo.models.api.Video();
        video.id = id;
        video.name = name;
        Link picture = new Link();
        picture.rel = RelEnum.IMAGE_16x9;
        // The picture lives under the server's /images path, and {width} is left unfilled in the
        // href.
        picture.href = AppDriver.server().baseUrl + "/images/" + id + ".png?w={width}&r=16x9";
        video.links = List.of(picture);
        return new com.discovery.models.api.Video(video);
    }

    /** The picture of the list's row at the given position, the list laid out anew. */
    public static ImageView picture(RecyclerView list, int position) {
        list.requestLayout();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must fall among the rows that fit in the 4000 px layout.
        return AppDriver.layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_item);
    }

    /** Destroys the fragment's view and makes it anew, as a return from the back stack does. */
    public static void rebuildView(Fragment fragment) {
        // commitNow runs each transaction at once: detach destroys the view but keeps the
        // fragment, and attach then builds a new view from the same fragment.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    public static boolean showsPlaceholder(ImageView picture) {
        // Drawables loaded from the same resource share one constant state, so this stays true
        // while the row still shows loading_16_x_9.
        return picture.getDrawable() != null && picture.getDrawable().getConstantState() == picture.getContext().getDrawable(R.drawable.loading_16_x_9).getConstantState();
    }

    @Test
    public void theFeaturedPageShowsItsSectionsAndWhatWasSaved() throws Exception {
        ContinueWatchingStore.getInstance().init(RuntimeEnvironment.getApplication());
        // The store is set up and one video saved before the app starts, so continue watching has
        // it from the first load.
        ContinueWatchingManager.getRepository().addContent(Collections.singletonList(savedVideo("gold-hunters-1", "First Strike")));
        Activity home = AppDriver.home();
        // The wait ends once the recently added row holds four items.
        AppDriver.idleUntil(() -> home.findViewById(R.id.rv_recent) != null
                && ((RecyclerView) home.findViewById(R.id.rv_recent)).getAdapter().getItemCount() == 4, 10000);
        RecyclerView recent = home.findViewById(R.id.rv_recent);

        List<FeaturedItem> slides = ((FeaturedPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_featured)).getAdapter()).getItems();
        // The featured pager's slides, in their adapter order.
        assertEquals("Deep Ocean, Mayday, Family picks", slides.stream().map(FeaturedItem::getName).collect(Collectors.joining(", ")));
        assertEquals(4, ((RecentAdapter) recent.getAdapter()).getData().size());
        RecyclerView continueWatching = home.findViewById(R.id.rv_continue_watching);
        assertEquals(1, continueWatching.getAdapter().getItemCount());
        // Section headings and the saved video's name must all be on screen.
        assertTrue(AppDriver.texts(home).containsAll(List.of("RECENTLY ADDED", "SHORT CLIPS", "RECOMMENDED", "POPULAR", "First Strike")));
        AppDriver.idleUntil(() -> !showsPlaceholder(picture(recent, 0)), 10000);
        // Once the real picture replaces the placeholder, the image must be 16:9; for example, a
        // width of 320 needs a height of 180, using integer division.
        assertEquals(picture(recent, 0).getWidth() * 9 / 16, picture(recent, 0).getHeight());
        ImageView saved = picture(continueWatching, 0);
        // The saved video's picture must arrive at RecentAdapter.IMAGE_WIDTH pixels wide.
        assertTrue(AppDriver.idleUntil(() -> saved.getDrawable() != null && saved.getDrawable().getIntrinsicWidth() == RecentAdapter.IMAGE_WIDTH, 10000));
        rebuildView(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container_recent));
        // After its view is rebuilt, the recently added row must again hold its four items.
        assertTrue(AppDriver.idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_recent)).getAdapter().getItemCount() == 4, 10000));

        ViewPager pager = home.findViewById(R.id.vp_featured);
        // Pager children are only the pages built so far, not in item order, so the Mayday page is
        // found by its title text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.txt_item_title)).getText().toString().equals("Mayday")) {
                pager.getChildAt(i).performClick();
            }
        }
        // Tapping a featured video opens the player activity.
        assertTrue(AppDriver.next(home) instanceof VodVideoPlayerTabletActivity);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsAndTheSlideReadWholeAt480By800() throws Exception {
        Activity home = AppDriver.home();
        // Waits for the first slide's subtitle before measuring text.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("New season"), 10000);
        ViewGroup tabs = home.findViewById(R.id.btg_home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's label must fit on one line at this size.
            assertEquals(1, ((Button) tabs.getChildAt(i)).getLineCount());
        }
        View pager = home.findViewById(R.id.vp_featured);
        TextView description = ((ViewGroup) pager).getChildAt(0).findViewById(R.id.txt_item_subtitle);
        assertEquals("New season", description.getText().toString());
        // The subtitle must be at least one line tall, and its bottom, in its parent's
        // coordinates, must lie within the pager's height.
        assertTrue(description.getHeight() >= description.getLineHeight() && description.getBottom() <= pager.getHeight());
    }

    public static List<String> shows(View container) {
        // Returns an empty list while the container or its list has not been built yet, so a
        // caller can poll from the moment the tab is tapped.
        RecyclerView list = container == null ? null : container.findViewById(R.id.rv_shows);
        return list == null ? List.of() : ((HomeAllShowsAdapter) list.getAdapter()).getItems().stream().map(Show::getName).collect(Collectors.toList());
    }

    @Test
    public void theShowsTabListsTheShowsAToZOrLatestFirst() throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(1).performClick();
        AppDriver.idleUntil(() -> shows(home.findViewById(R.id.container_shows_atoz)).size() >= 4, 10000);
        // A-to-Z order: the first four names, alphabetically.
        assertEquals(List.of("Air Rescue", "Bakers Dozen", "City Kitchens", "Deep Ocean"), shows(home.findViewById(R.id.container_shows_atoz)).subList(0, 4));

        ((ViewGroup) home.findViewById(R.id.btg_shows_type)).getChildAt(1).performClick();
        View latest = home.findViewById(R.id.container_shows_recent);
        AppDriver.idleUntil(() -> shows(latest).size() >= 4, 10000);
        // The latest order differs from A-to-Z: here Gold Hunters comes before City Kitchens.
        assertEquals(List.of("Air Rescue", "Deep Ocean", "Gold Hunters", "City Kitchens"), shows(latest).subList(0, 4));
        assertEquals(View.VISIBLE, latest.getVisibility());
        rebuildView(((HomeTabShowsFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container_shows)).mHomeTabShowsRecentFragment);
        // After the latest fragment's view is rebuilt, the same shows are there at once, with no
        // wait.
        assertEquals(List.of("Air Rescue", "Deep Ocean", "Gold Hunters", "City Kitchens"), shows(latest));
        AppDriver.layout(latest.findViewById(R.id.rv_shows));
        // After a layout pass, as scrolling would give, the list must reach six shows within the
        // wait.
        assertTrue(AppDriver.idleUntil(() -> shows(latest).size() == 6, 10000));
    }

    @Test
    public void theBrowseTabListsTheGenres() throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(2).performClick();
        AppDriver.idleUntil(() -> home.findViewById(R.id.rv_content) != null
                && ((GenresAdapter) ((RecyclerView) home.findViewById(R.id.rv_content)).getAdapter()).getDataCount() > 0, 10000);
        List<Genre> genres = ((GenresAdapter) ((RecyclerView) home.findViewById(R.id.rv_content)).getAdapter()).getData();
        // The Browse tab's genres, in their adapter order.
        assertEquals("Adventure, Family, Food, Nature", genres.stream().map(Genre::getName).collect(Collectors.joining(", ")));
    }

    @Test
    public void aFailingEndpointShowsTheMessagesText() throws Exception {
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        // Only the launcher runs here. The featured page's link is redirected to a missing path
        // before the home screen is built, so its request for that page fails.
        Activity launcher = AppDriver.launch();
        AppDriver.setLink(RelEnum.FEATURED_PAGE, AppDriver.server().baseUrl + "/pages/missing");
        Activity home = AppDriver.next(launcher);
        AppDriver.idleUntil(() -> home.findViewById(R.id.txt_error).isShown(), 10000);
        // The home screen shows its own unavailable message in place of the featured content.
        assertTrue(AppDriver.texts(home).contains("The home screen is not available right now. Please try again later."));
    }
}
