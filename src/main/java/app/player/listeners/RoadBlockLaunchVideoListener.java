package app.player.listeners;

/**
 * Plays the video that a web page's video link names.
 */
public interface RoadBlockLaunchVideoListener {

    void launchRoadblockVideo(String videoId);
}
