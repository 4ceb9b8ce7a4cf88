/*
 * Wraps a SharedPreferences editor so every key and value goes through PrefsStore.encrypt before
 * reaching it. Each scalar put turns its value into a String and stores it with putString, so the
 * underlying preferences hold only encrypted strings or sets of them. Reading code must therefore
 * decrypt and parse values back to their types. Nothing is saved until apply or commit is called
 * on this wrapper.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class SecurePrefsEditor implements Editor {
    private Editor delegate;

    SecurePrefsEditor(SharedPreferences prefs) {
        delegate = prefs.edit();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void apply() {
        delegate.apply();
    }

    /**
     * Returns this instead of the delegate, so chained calls keep passing through the encrypting
     * methods.
     */
    @Override
    public Editor clear() {
        delegate.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return delegate.commit();
    }

    /**
     * For example, putBoolean("k", true) stores encrypt("true") under encrypt("k") as a string
     * entry.
     */
    @Override
    public Editor putBoolean(String key, boolean value) {
        delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Boolean.toString(value)));
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Float.toString(value)));
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Integer.toString(value)));
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(Long.toString(value)));
        return this;
    }

    @Override
    public Editor putString(String key, String value) {
        delegate.putString(PrefsStore.encrypt(key), PrefsStore.encrypt(value));
        return this;
    }

    /**
     * Each element is encrypted on its own before the set is handed over; the key is encrypted
     * like the others.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Editor putStringSet(String key, Set<String> values) {
        Set<String> encryptedValues = new HashSet<>(values.size());
        for (String value : values) {
            encryptedValues.add(PrefsStore.encrypt(value));
        }
        delegate.putStringSet(PrefsStore.encrypt(key), encryptedValues);
        return this;
    }

    /**
     * The key goes through encrypt, as in the put methods, before it is removed from the delegate.
     */
    @Override
    public Editor remove(String key) {
        delegate.remove(PrefsStore.encrypt(key));
        return this;
    }
}
