package analytics.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside analytics and ad-measurement SDKs (Braze, Conviva, Moat, ComScore,
 * Nielsen, the tag manager's data layer) and the events service: it accepts each call and records it as "sdk.call(arguments)", so a run can show what
 * was sent. Nothing leaves the machine.
 */
public class SdkRecorder {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    public static void record(String sdk, String call, Object... arguments) {
        StringBuilder line = new StringBuilder(sdk).append('.').append(call).append('(');
        for (int i = 0; i < arguments.length; i++) {
            line.append(i == 0 ? "" : ", ").append(arguments[i]);
        }
        CALLS.add(line.append(')').toString());
    }
}
