/*
 * Builds one carousel page from a FeaturedItem. newInstance stores the item as JSON in the
 * fragment's arguments; onCreateView reads it back and fills a row_item view with the name, the
 * description and a 16x9 image at width 1280. A tap is passed to the parent fragment, which has to
 * implement FeaturedCallbacks.
 */
package app.adapters.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.auth.ImageLoader;
import app.player.callbacks.FeaturedCallbacks;

import com.discovery.discoverygo.models.api.FeaturedItem;
import com.discovery.discoverygo.models.api.GsonParcelable;
import com.discovery.discoverygo.models.api.enums.RelEnum;
import com.discovery.velgo.R;

/**
 * One featured slide: its picture, name and description; a tap goes to the carousel's fragment.
 */
public class FeaturedItemFragment extends Fragment {

    public static final String BUNDLE_ITEM = "featured_item";

    public static FeaturedItemFragment newInstance(FeaturedItem item) {
        FeaturedItemFragment fragment = new FeaturedItemFragment();
        Bundle arguments = new Bundle();
        // Arguments outlive the fragment instance, so a page the framework recreates still finds
        // its item.
        arguments.putString(BUNDLE_ITEM, GsonParcelable.GSON.toJson(item));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FeaturedItem item = GsonParcelable.GSON.fromJson(getArguments().getString(BUNDLE_ITEM), FeaturedItem.class);
        View view = inflater.inflate(R.layout.row_item, container, false);
        ((TextView) view.findViewById(R.id.txt_item_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.txt_item_subtitle)).setText(item.getDescription());
        ImageLoader.loadImage(getActivity(), item.getImageHref(RelEnum.IMAGE_16x9, 1280), view.findViewById(R.id.img_item), R.drawable.loading_16_x_9);
        // This fails if the fragment has no parent or the parent is not a FeaturedCallbacks.
        view.setOnClickListener(clicked -> ((FeaturedCallbacks) getParentFragment()).onFeaturedItemClicked(item));
        return view;
    }
}
