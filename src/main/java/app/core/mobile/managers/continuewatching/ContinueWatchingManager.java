package app.core.mobile.managers.continuewatching;

import java.util.ArrayList;
import java.util.List;

/**
 * The continue-watching items loaded in this run; startup clears them.
 */
public class ContinueWatchingManager {

    public static final List<Object> sItems = new ArrayList<>();

    public static synchronized void clear() {
        sItems.clear();
    }
}
