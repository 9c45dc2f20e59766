package app.core.mobile.managers.continuewatching;

import app.core.mobile.managers.store.ContinueWatchingStore;

import com.discovery.models.interfaces.api.IMediaContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The continue-watching items, latest first; each change is saved through ContinueWatchingStore.
 */
public class ContinueWatchingRepository {

    public final List<IMediaContent> mContent = new ArrayList<>();

    public synchronized List<IMediaContent> getContent() {
        return new ArrayList<>(mContent);
    }

    /**
     * Puts the items first, replacing any earlier entry of the same id.
     */
    public synchronized void addContent(List<? extends IMediaContent> content) {
        restoreContent(content);
        ContinueWatchingStore.getInstance().save(mContent);
    }

    /**
     * Puts the items first, the last given first of all, without saving them: what the store
     * itself read back.
     */
    public synchronized void restoreContent(List<? extends IMediaContent> content) {
        for (IMediaContent item : content) {
            mContent.removeIf(saved -> saved.getId().equals(item.getId()));
            mContent.add(0, item);
        }
    }

    public synchronized void removeIds(List<String> ids) {
        mContent.removeIf(saved -> ids.contains(saved.getId()));
        ContinueWatchingStore.getInstance().save(mContent);
    }
}
