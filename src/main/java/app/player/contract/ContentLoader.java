package app.player.contract;

/**
 * A home tab whose content loads through its own paginations.
 */
public interface ContentLoader {
}
