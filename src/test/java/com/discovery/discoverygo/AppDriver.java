package com.discovery.discoverygo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemAdapter;
import app.auth.AppboyPrefs;
import app.auth.EntitlementManager;
import app.content.fetch.AffiliateRepository;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.StartupManager;

import com.discovery.discoverygo.activities.LauncherActivity;
import com.discovery.discoverygo.models.api.Link;
import com.discovery.discoverygo.models.api.enums.RelEnum;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ContentApiServer;

/**
 * Runs the app as a person would: from its launcher, against the content API stand-in.
 */
public class AppDriver {

    public static ContentApiServer sServer;

    public static ContentApiServer server() throws Exception {
        if (sServer == null) {
            sServer = new ContentApiServer(0);
        }
        return sServer;
    }

    /** Points the app's front-door setting at the given URL. */
    public static void pointAt(String frontDoorUrl) {
        AppboyPrefs.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString(AppboyPrefs.FRONT_DOOR_URL, frontDoorUrl).commit();
    }

    /** Starts the app and returns its home screen once it shows its tabs. */
    public static Activity home() throws Exception {
        pointAt(server().frontDoorUrl());
        Activity home = next(launch());
        idleUntil(() -> texts(home).contains("Browse"), 10000);
        return home;
    }

    /** Points the loaded front door's link of the given kind elsewhere. */
    public static void setLink(RelEnum rel, String href) {
        for (Link link : FrontDoorManager.getInstance().mFrontDoor.links) {
            if (link.rel == rel) {
                link.href = href;
            }
        }
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Starts the launcher; returns it once it has opened the next screen or shown an outcome. */
    public static LauncherActivity launch() throws InterruptedException {
        resetSingletons();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idleUntil(() -> launcher.isFinishing() || !texts(launcher).get(0).equals(launcher.getString(com.discovery.velgo.R.string.startup_loading)), 15000);
        return launcher;
    }

    /** The app's singletons outlive a test in Robolectric's sandbox: each run starts them anew. */
    public static void resetSingletons() {
        EntitlementManager entitlementManager = EntitlementManager.getInstance();
        entitlementManager.mEntitlementToken = null;
        entitlementManager.mTokenResponseListeners.clear();
        entitlementManager.mTokenRequestorSemaphore.drainPermits();
        entitlementManager.mTokenRequestorSemaphore.release();
        entitlementManager.resetAuthRetryDelay();
        AffiliateRepository.sInstance = null;
        FrontDoorManager.sInstance = null;
        StartupManager.sInstance = null;
    }

    /** Creates and shows the activity that the given one started. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class type = Class.forName(intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out on a screen of its own, as scrolling through it would. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** Taps the row of the list whose title is the given one. */
    public static void clickItem(RecyclerView list, String title) {
        int position = titles(list).indexOf(title);
        if (position < 0) {
            throw new AssertionError(title + " not listed");
        }
        list.scrollToPosition(position);
        layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The titles of the list's rows. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((ItemAdapter<?>) list.getAdapter()).mItems) {
            titles.add(((ItemAdapter) list.getAdapter()).getTitle(item));
        }
        return titles;
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
