/*
 * Lists a show's clip categories as cards titled by name. Items are only appended, and a tap does
 * nothing.
 */
package app.show.page;

import app.adapters.ItemAdapter;

import com.discovery.discoverygo.models.api.Category;
import com.discovery.velgo.R;

import java.util.List;

/**
 * The categories of a show's clips.
 */
public class CategoryAdapter extends ItemAdapter<Category> {

    public CategoryAdapter() {
        // Uses the card layout, for the horizontal category strip in ShowFragment.
        super(R.layout.row_card);
    }

    @Override
    public String getTitle(Category category) {
        return category.getName();
    }

    /**
     * Left empty, so a category tap has no effect.
     */
    @Override
    public void onItemClicked(Category category) {
    }

    public void addAll(List<Category> categories) {
        appendItems(categories);
    }
}
