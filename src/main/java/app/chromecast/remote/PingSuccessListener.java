/*
 * Handles a successful Ping API response. An error key or a missing next_time is only logged.
 * Otherwise next_time is stored on the fragment, a live video's -1 is replaced with a time derived
 * from the playback position, and a live video's ad breaks are handed to the fragment one at a
 * time.
 */
package app.chromecast.remote;

import app.core.mobile.fragments.player.local.VideoPlayerFragment;
import app.util.Logger;

import com.android.volley.Response;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingSuccessListener implements Response.Listener<JSONObject> {
    private final VideoPlayerFragment videoPlayerFragment;

    public PingSuccessListener(VideoPlayerFragment videoPlayerFragment) {
        this.videoPlayerFragment = videoPlayerFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.has("error")) {
            Logger.error(String.format("Error sending Ping API request: %s", response.optString("error")));
        } else if (!response.has("next_time")) {
            Logger.error("Error with Ping API response - nonexistent next_time");
        } else {
            // optDouble yields NaN when next_time is present but not a number, and that NaN is
            // stored as is.
            videoPlayerFragment.setPingApiNextTimeInSeconds(response.optDouble("next_time"));
            // For a live video a next time of -1 schedules the next ping 3 seconds past the current position
            if (videoPlayerFragment.getPingApiNextTimeInSeconds() == -1
                    && videoPlayerFragment.mVideoContent.isLiveVideo()) {
                // The position is in milliseconds and toSeconds truncates, so 125,900 ms gives 125
                // s and the next time becomes 128.
                long currentPlaybackPosition = TimeUnit.MILLISECONDS.toSeconds(videoPlayerFragment.getPlaybackPosition());
                videoPlayerFragment.setPingApiNextTimeInSeconds(currentPlaybackPosition + TimeUnit.SECONDS.toSeconds(3L));
            }
            if(videoPlayerFragment.mVideoContent.isLiveVideo() && response.has("ads")) {
                try {
                    JSONObject object = response.getJSONObject("ads");
                    if (object != null) {
                        // getJSONObject and getJSONArray throw JSONException when ads is not an
                        // object or breaks is missing or not an array; the exception is printed
                        // below and no breaks are added.
                        JSONArray adBreaksJsonArray = object.getJSONArray("breaks");
                        if (adBreaksJsonArray != null) {
                            for ( int i = 0; i < adBreaksJsonArray.length(); i++) {
                                // Each break goes to the fragment as its JSON text.
                                videoPlayerFragment.addAdBreakFromJson(adBreaksJsonArray.get(i).toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
