package app.player.contract;

/**
 * A screen part that loads its own data; each names its load one of these two ways.
 */
public interface ContentLoadable {

    default void doLoadData() {
    }

    default void loadData() {
    }
}
