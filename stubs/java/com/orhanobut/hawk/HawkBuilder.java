// Replaces the Hawk 1.x builder: encryption method, SharedPreferences storage and log level.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    public enum EncryptionMethod { MEDIUM }

    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private SharedPreferences storage;
    private LogLevel logLevel = LogLevel.NONE;

    HawkBuilder(Context context) {
        storage = newSharedPrefStorage(context);
    }

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * build only records this builder in Hawk.settings; unlike Hawk 1.x, whose build sets up the
     * encryption and storage that later reads and writes go through, nothing here ever reads back
     * the chosen method, storage or log level.
     */
    public void build() {
        Hawk.settings = this;
    }
}
