package app.core.config;

public class AppConstants {

    /**
     * The content API's front door, used while no front-door URL is stored in the settings.
     */
    public static final String API_FRONT_DOOR_URL = "http://localhost:8080/frontdoor";

    /**
     * The code of this app's network, which the authorize links ask for.
     */
    public static final String NETWORK_CODE = "tv";
}
