/*
 * Wraps a plain-text send intent in the system chooser, titled with the share_video string.
 */
package app.video.core.share.intents;

import android.content.Context;
import android.content.Intent;

import com.discovery.velgo.R;

/**
 * The chooser to share a video's link.
 */
public class ShareIntentFactory {

    public static Intent create(Context context, String showName, String videoName, String socialUrl) {
        // Without a show name, the title is the video name alone; with show "Planet" and video
        // "Ice", the subject is "Planet: Ice" and the text is "Planet: Ice " followed by the URL.
        String title = showName == null ? videoName : showName + ": " + videoName;
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + " " + socialUrl);
        return Intent.createChooser(share, context.getString(R.string.share_video));
    }
}
