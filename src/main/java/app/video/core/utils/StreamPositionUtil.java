package app.video.core.utils;

import com.discovery.discoverygo.models.api.VideoStream;

public class StreamPositionUtil {

    /**
     * The content time of a stream position (both in milliseconds); without a stream, the same.
     */
    public static long toContentPosition(long streamPositionMs, VideoStream stream) {
        return stream == null ? streamPositionMs : stream.convertStreamTimeToContentTimeInMs(streamPositionMs);
    }
}
