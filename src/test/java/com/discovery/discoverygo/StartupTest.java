package com.discovery.discoverygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.content.fetch.FrontDoorManager;

import com.discovery.discoverygo.activities.HomeActivity;
import com.discovery.discoverygo.activities.LauncherActivity;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.ContentApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startupLoadsTheFrontDoorAndOpensHome() throws Exception {
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        LauncherActivity launcher = AppDriver.launch();

        // A finishing launcher means it handed over to the next screen.
        assertTrue(launcher.isFinishing());
        Activity home = AppDriver.next(launcher);
        assertTrue(home instanceof HomeActivity);
        // A separately built HomeActivity waits for its RECOMMENDED section, then is taken through
        // pause, stop and destroy.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        AppDriver.idleUntil(() -> AppDriver.texts(screen.get()).contains("RECOMMENDED"), 10000);
        screen.pause().stop().destroy();
        // The MESSAGES link from the front door resolves against the server's base URL.
        assertEquals(AppDriver.server().baseUrl + "/messages", FrontDoorManager.getInstance().getLinkHref(RelEnum.MESSAGES));
    }

    @Test
    public void unreachableFrontDoorShowsTheError() throws Exception {
        // A server that is stopped straight away gives a front-door URL that gets no answer.
        ContentApiServer closed = new ContentApiServer(0);
        closed.stop();
        AppDriver.pointAt(closed.frontDoorUrl());
        LauncherActivity launcher = AppDriver.launch();

        assertFalse(launcher.isFinishing());
        assertTrue(AppDriver.texts(launcher).get(0).startsWith("Could not start"));

        // The server answers but the path is wrong, so the error names the HTTP status.
        AppDriver.pointAt(AppDriver.server().baseUrl + "/missing");
        assertEquals("Could not start: HTTP 404", AppDriver.texts(AppDriver.launch()).get(0));
    }
}
