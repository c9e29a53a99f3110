/*
 * Sends social-provider search requests for the currently signed-in user. Get sends a list of ids
 * and returns the response items as a map, and Put sends the user's own id. Both report failure
 * the same way: a response whose token is still valid becomes a CopException, otherwise an
 * InvalidTokenException is thrown.
 */
package com.tallavik.android.core;

import com.tallavik.android.core.cop.SearchGetRequest;
import com.tallavik.android.core.cop.SearchPutRequest;

import java.util.List;
import java.util.Map;

class SocialSearch {
    public SocialSearch() {}

    public static Map<String, String> Get(SocialProvider source, List<String> ids) throws CopException, InvalidTokenException {
        IRazerUser user = Authentication.getInstance().GetCurrentUser();
        SearchGetRequest request = new SearchGetRequest(user, source, ids);

        if (!request.Execute()) {
            // The token check picks the exception, letting callers tell a rejected token apart
            // from other request failures.
            if (request.GetResponse().IsTokenValid()) {
                throw new CopException(request.GetResponse());
            } else {
                throw new InvalidTokenException();
            }
        } else {
            return request.GetResponse().GetItems();
        }
    }

    public static void Put(SocialProvider source, String own_id) throws CopException, InvalidTokenException {
        IRazerUser user = Authentication.getInstance().GetCurrentUser();
        SearchPutRequest request = new SearchPutRequest(user, source, own_id);

        if (!request.Execute()) {
            if (request.GetResponse().IsTokenValid()) {
                throw new CopException(request.GetResponse());
            } else {
                throw new InvalidTokenException();
            }
        }
    }
}
