package app.core.mobile.managers.continuewatching;

/**
 * The videos the user has started and not finished; startup clears what an earlier run held and
 * ContinueWatchingStore loads what was saved.
 */
public class ContinueWatchingManager {

    public static final ContinueWatchingRepository sRepository = new ContinueWatchingRepository();

    public static ContinueWatchingRepository getRepository() {
        return sRepository;
    }

    public static void clear() {
        sRepository.mContent.clear();
    }
}
