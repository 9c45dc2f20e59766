package app.home.tabs2;

/**
 * The tablet carousel reacts to a drag as the phone one does.
 */
public class TabletPageChangeListener extends PhonePageChangeListener {

    public TabletPageChangeListener(FeaturedFragment fragment) {
        super(fragment);
    }
}
