/*
 * Requires implementers to expose one SharedPreferences instance through a getter.
 */
package hu.valnerio.krate;

import android.content.SharedPreferences;

public interface a {
    SharedPreferences getSharedPreferences();
}
