package com.discovery.discoverygo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.discovery.discoverygo.activities.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: runs the app from its launcher against the content API stand-in,
 * prints what the screen then shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("content API stand-in at " + AppDriver.server().baseUrl);
        AppDriver.pointAt(AppDriver.server().frontDoorUrl());
        LauncherActivity launcher = AppDriver.launch();
        Activity screen = launcher.isFinishing() ? AppDriver.next(launcher) : launcher;
        // The condition never holds, so this only lets the app run until the 2000 limit; the
        // result is ignored.
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        View view = screen.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
