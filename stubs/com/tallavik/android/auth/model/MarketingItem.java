package com.tallavik.android.auth.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.core.UnauthorizedException;
import com.tallavik.android.core.UsageException;
import com.tallavik.android.core.WSException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the account SDK's MarketingItem and the newsletter endpoints behind it: the
 * newsletters a user may subscribe to and the user's choices, kept per account in SharedPreferences.
 */
public class MarketingItem {
    /** The newsletters the stand-in server offers. */
    private static final String[] NEWSLETTERS = {"newsletter"};

    public final String id;
    public boolean subscribed;

    public MarketingItem(String id, boolean subscribed) {
        this.id = id;
        this.subscribed = subscribed;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mkit_standin_marketing", Context.MODE_PRIVATE);
    }

    private static String user() throws UnauthorizedException {
        String uuid = CertAuthenticationModel.getInstance().getLoggedInUUid();
        if (uuid == null) throw new UnauthorizedException("Not signed in");
        return uuid;
    }

    public static List<MarketingItem> getMarketingItems(Context context)
            throws WSException, UsageException, UnauthorizedException, IOException, JSONException {
        String uuid = user();
        List<MarketingItem> items = new ArrayList<>();
        for (String id : NEWSLETTERS) items.add(new MarketingItem(id, prefs(context).getBoolean(uuid + ":" + id, false)));
        return items;
    }

    /** Saves the choices ({newsletter id: true/false}). */
    public static boolean saveNewsLetterSelection(Context context, JSONObject selection) throws UnauthorizedException, JSONException {
        String uuid = user();
        SharedPreferences.Editor edit = prefs(context).edit();
        for (Iterator<String> keys = selection.keys(); keys.hasNext(); ) {
            String id = keys.next();
            edit.putBoolean(uuid + ":" + id, selection.getBoolean(id));
        }
        return edit.commit();
    }

    public static boolean saveNewsLetterSelectionDecline(Context context) throws UnauthorizedException {
        String uuid = user();
        SharedPreferences.Editor edit = prefs(context).edit();
        for (String id : NEWSLETTERS) edit.putBoolean(uuid + ":" + id, false);
        return edit.commit();
    }

    public static void setMarketingHasBeenShown(Context context, boolean shown) throws UnauthorizedException {
        prefs(context).edit().putBoolean(user() + ":shown", shown).apply();
    }

    /** Whether the consent screen was shown to the user, from this device's cache (null when unknown). */
    public static Boolean hasBeenShownMarketingConsentCache(Context context) throws UnauthorizedException {
        String key = user() + ":shown";
        return prefs(context).contains(key) ? prefs(context).getBoolean(key, false) : null;
    }

    /** Whether the consent screen was shown to the user, as the server knows it; cached. */
    public static Boolean hasBeenShownMakertingConsent(Context context, String jwt) throws UnauthorizedException {
        String uuid = CertAuthenticationModel.getInstance().uuidOfToken(jwt);
        if (uuid == null) throw new UnauthorizedException("Invalid token");
        return prefs(context).getBoolean(uuid + ":shown", false);
    }
}
