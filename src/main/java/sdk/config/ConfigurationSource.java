package sdk.config;

import com.discovery.models.enums.IntConfigurationKey;

/**
 * Where the player SDK reads its whole-number settings.
 */
public interface ConfigurationSource {

    int getIntValue(IntConfigurationKey key);
}
