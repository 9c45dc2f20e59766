package app.ui.roadblock;

/**
 * The roadblock splash the start shows.
 */
public class RoadBlockSplashFragment extends AbstractRoadBlockSplashFragment {
}
