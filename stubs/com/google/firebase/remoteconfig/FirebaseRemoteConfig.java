// Stand-in for Firebase Remote Config (a server that can't be had here). The console's part is
// played by stubs/remote_config.properties, a key=value file on the class path that a person can
// edit; without it a fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            if (in == null) throw new IOException("remote_config.properties not found");
            values.load(in);
            result.setResult(true);
        } catch (IOException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    /** The fetched value, "" for an unknown key. */
    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
