/*
 * Supplies integer configuration values to the SDK from app resources; only API_TIMEOUT_MS is
 * mapped, to an integer resource, and every other key yields 0.
 */
package app.auth;

import android.content.Context;

import sdk.config.ConfigurationSource;

import com.discovery.models.enums.IntConfigurationKey;
import com.discovery.velgo.R;

public class ConfigProvider implements ConfigurationSource {

    public Context _context;

    public ConfigProvider(Context context){
        _context = context;
    }

    @Override
    public int getIntValue(IntConfigurationKey intConfigurationKey) {
        switch (intConfigurationKey) {
            case API_TIMEOUT_MS:
                return _context.getResources().getInteger(R.integer.DEFAULT_API_TIMEOUT_IN_MS);
        }
        return 0;
    }

}
