package com.tallavik.android.core.cop;

import android.sax.RootElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the account SDK's SearchGetResponse: the user ids found for social ids of one provider. */
public class SearchGetResponse extends CopResponse {
    private final String mTag;
    private final Map<String, String> mItems = new LinkedHashMap<>();

    public SearchGetResponse(String tag) { mTag = tag; }

    @Override
    public void Parse(RootElement root) {
        mItems.clear();
        android.sax.Element item = root.getChild("Search").getChild("Item");
        final String[] social = new String[1];
        item.getChild(mTag).setEndTextElementListener(body -> social[0] = body);
        item.getChild("ID").setEndTextElementListener(body -> mItems.put(social[0], body));
    }

    public Map<String, String> GetItems() { return mItems; }
}
