/*
 * Checks the live tab: clicking home tab child 4 lists the three live stream names, and the row at
 * position 2 shows a placeholder picture.
 */
package com.discovery.discoverygo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.discovery.velgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamsTest {

    @Test
    public void theLiveTabListsTheStreams() throws Exception {
        Activity home = AppDriver.home();
        ((ViewGroup) home.findViewById(R.id.btg_home_tabs)).getChildAt(4).performClick();
        BrowseTest.await(home, R.id.rv_livestreams, List.of("River TV East", "River TV West", "River TV Kids"));
        assertTrue(HomeTest.showsPlaceholder(HomeTest.picture(BrowseTest.list(home, R.id.rv_livestreams), 2)));
    }
}
