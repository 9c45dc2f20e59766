/*
 * Robolectric tests that drive the browse paths: from the Browse tab's genres to a genre's shows,
 * a show page with its seasons, categories and more shows, a curated list opened from the featured
 * pager, and an unknown show's error view. Each test starts the app with AppDriver.home against
 * its content server. It then opens screens either by clicking rows or by building an activity
 * from an EXTRA_HREF intent. Helpers wait for lists to hold exact titles. They judge visibility by
 * hit-testing the window, so a clipped or covered view counts as off screen.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.shows.ui.BaseContentFragment;

import com.discovery.discoverygo.activities.BaseActivity;
import com.discovery.discoverygo.activities.CuratedlistActivity;
import com.discovery.discoverygo.activities.GenreShowsActivity;
import com.discovery.discoverygo.activities.MoreShowsActivity;
import com.discovery.discoverygo.activities.ShowActivity;
import com.discovery.velgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    public static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Waits until the screen's list holds the given titles. */
    public static void await(Activity screen, int id, List<String> titles) throws Exception {
        // The list can be null until its fragment builds its view, hence the check. The idle wait
        // can time out without failing; the assertEquals after it is what fails, and it prints the
        // titles actually held.
        AppDriver.idleUntil(() -> list(screen, id) != null && AppDriver.titles(AppDriver.layout(list(screen, id))).equals(titles), 10000);
        assertEquals(titles, AppDriver.titles(list(screen, id)));
    }

    /** The topmost view that draws at the window's point (x, y): a leaf, or a group with a background. */
    public static View drawnAt(View view, int x, int y) {
        Rect bounds = new Rect();
        // A view that is hidden, wholly clipped out of the window, or not under the point cannot
        // be the one drawn there, and neither can its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) {
            return null;
        }
        // Children are tried from last to first because later children draw over earlier ones. For
        // a view that is not a group, the start index is -1, so the loop is skipped.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View drawn = drawnAt(((ViewGroup) view).getChildAt(i), x, y);
            if (drawn != null) {
                return drawn;
            }
        }
        // A group without a background draws nothing itself. Returning null lets the caller go on
        // to its earlier children, so a point over empty space falls through to whatever lies
        // beneath.
        return view instanceof ViewGroup && view.getBackground() == null ? null : view;
    }

    /** The view is wholly within the window and nothing is drawn over it. */
    public static boolean onScreen(View view) {
        Rect shown = new Rect();
        // Equal visible and full sizes mean no parent or window edge clips the view. The hit test
        // at the centre must then land on this very view, so a view covered by a sibling, or a
        // group whose child draws at that point, does not count.
        return view != null && view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && drawnAt(view.getRootView(), shown.centerX(), shown.centerY()) == view;
    }

    /** The list's first row is at least partly within the window. */
    public static boolean firstRowShown(Activity screen, int id) {
        // getGlobalVisibleRect returns false when no part of the first row lies within the window,
        // for example when the content above pushes the list below the screen.
        return list(screen, id).getChildCount() > 0 && list(screen, id).getChildAt(0).getGlobalVisibleRect(new Rect());
    }

    /** The text is light, as on the dark gradient over a picture. */
    public static boolean light(Activity screen, int id) {
        // Color.luminance runs from 0 for black to 1 for white, so 0.5 splits light text from
        // dark; white text gives 1.0.
        return Color.luminance(((TextView) screen.findViewById(id)).getCurrentTextColor()) > 0.5f;
    }

    /**
     * Builds the screen straight from an intent carrying the href, without going through the
     * launcher. Each caller runs AppDriver.home first, so the app's startup has already completed.
     */
    public static Activity open(Class<? extends Activity> screen, String href) {
        Intent intent = new Intent().putExtra(BaseActivity.EXTRA_HREF, href);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aGenreListsItsShowsWhichOpenTheirPages() throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(2).performClick();
        // Child 2 of the tab group shows the genre list, which holds four genres once it has
        // loaded.
        AppDriver.idleUntil(() -> list(home, R.id.rv_content) != null && list(home, R.id.rv_content).getAdapter().getItemCount() == 4, 10000);
        AppDriver.clickItem(list(home, R.id.rv_content), "Family");

        // next builds the activity whose intent the Family click started.
        Activity genre = AppDriver.next(home);
        assertTrue(genre instanceof GenreShowsActivity);
        BaseContentFragment shows = (BaseContentFragment) ((FragmentActivity) genre).getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        AppDriver.idleUntil(shows::isFragmentDataLoaded, 10000);
        // The fragment's view is destroyed and rebuilt after its data arrives, so the list below
        // is checked as restored from data that was already loaded.
        HomeTest.rebuildView(shows);
        await(genre, R.id.rv_shows, List.of("Air Rescue", "Bakers Dozen", "River Life"));
        // The genre screen takes its title from the genre that was tapped.
        assertEquals("Family", genre.getTitle().toString());
        AppDriver.clickItem(list(genre, R.id.rv_shows), "River Life");
        assertTrue(AppDriver.next(genre) instanceof ShowActivity);
    }

    @Test
    public void aShowPageHasItsEpisodesSeasonsCategoriesAndMoreShows() throws Exception {
        AppDriver.home();
        // The href is a server URL naming the show by its id.
        Activity show = open(ShowActivity.class, AppDriver.server().baseUrl + "/shows?id=river-life");
        // All of these must be fully in the window and uncovered at once: the name, the short
        // description, the third season button and the first episode row. The check fails if the
        // header pushes the episodes off the screen.
        assertTrue(AppDriver.idleUntil(() -> onScreen(show.findViewById(R.id.txt_show_preview_name)) && onScreen(show.findViewById(R.id.txt_show_preview_desc))
                && onScreen(((ViewGroup) show.findViewById(R.id.btg_seasons)).getChildAt(2)) && firstRowShown(show, R.id.rv_episodes), 10000));
        // The name and description sit over the picture, so their text must read as light.
        assertTrue(onScreen(show.findViewById(R.id.txt_show_description)) && light(show, R.id.txt_show_name) && light(show, R.id.txt_show_description));
        await(show, R.id.rv_categories, List.of("Behind the scenes", "Extras"));
        assertTrue(AppDriver.texts(show).containsAll(List.of("River Life", "Latest", "Season 1", "Season 2")));
        // The first list holds all five episodes, in the order the page loads them.
        await(show, R.id.rv_episodes, List.of("Estuary", "Floodplain", "Delta", "Rapids", "The Source"));

        ((ViewGroup) show.findViewById(R.id.btg_seasons)).getChildAt(2).performClick();
        // Each season button narrows the list: child 2 gives two episodes and child 1 gives three,
        // together the five of the first list, each set in its own order.
        await(show, R.id.rv_episodes, List.of("Floodplain", "Estuary"));
        ((ViewGroup) show.findViewById(R.id.btg_seasons)).getChildAt(1).performClick();
        await(show, R.id.rv_episodes, List.of("The Source", "Rapids", "Delta"));

        show.findViewById(R.id.btn_more_shows).performClick();
        // The More Shows button starts a new activity, which next builds from its intent.
        Activity more = AppDriver.next(show);
        assertTrue(more instanceof MoreShowsActivity);
        await(more, R.id.rv_shows, List.of("Deep Ocean", "Air Rescue", "Bakers Dozen"));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aCuratedListOpensFromTheFeaturedPageWithItsVideos() throws Exception {
        Activity home = AppDriver.home();
        AppDriver.idleUntil(() -> home.findViewById(R.id.vp_featured) != null, 10000);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_featured)).setCurrentItem(2, false);
        // Paging to slide 2 without animation builds the Family picks slide, whose text the wait
        // looks for.
        AppDriver.idleUntil(() -> AppDriver.texts(home).contains("Family picks"), 10000);
        app.home.tabs2.FeaturedFragment featured = (app.home.tabs2.FeaturedFragment) ((androidx.fragment.app.FragmentActivity) home)
                .getSupportFragmentManager().findFragmentById(R.id.container_featured);
        // The fragment's click handler is called directly with the third featured item instead of
        // tapping the page's view.
        featured.onFeaturedItemClicked(featured.getFeaturedPagerAdapter().getItems().get(2));

        Activity curated = AppDriver.next(home);
        assertTrue(curated instanceof CuratedlistActivity);
        BaseContentFragment list = (BaseContentFragment) ((FragmentActivity) curated).getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        AppDriver.idleUntil(list::isFragmentDataLoaded, 10000);
        HomeTest.rebuildView(list);
        // At 480×800 dp, the description and the first video row must both be in view together.
        assertTrue(AppDriver.idleUntil(() -> firstRowShown(curated, R.id.rv_videos) && onScreen(curated.findViewById(R.id.txt_curatedlist_description)), 10000));
        await(curated, R.id.rv_videos, List.of("Mayday", "Bakers Dozen", "The Source", "Pastry Week"));
        // Besides the titles, getItemCount is checked so that no row beyond the four videos is
        // counted.
        assertEquals(4, list(curated, R.id.rv_videos).getAdapter().getItemCount());
        assertEquals("Family picks", curated.getTitle().toString());
    }

    @Test
    public void anUnknownShowShowsTheErrorView() throws Exception {
        AppDriver.home();
        // The server has no show with this id, so the page's load fails and the error view shows
        // its shows message.
        Activity show = open(ShowActivity.class, AppDriver.server().baseUrl + "/shows?id=nowhere");
        AppDriver.idleUntil(() -> show.findViewById(R.id.txt_error).isShown(), 10000);
        assertTrue(AppDriver.texts(show).contains("The shows are not available right now. Please try again later."));
    }
}
