/*
 * Wraps Facebook Graph API calls for the signed-in user as suspend functions: checking login,
 * creating a live video, ending one and revoking the app's permissions. Each request method reads
 * the current access token and resumes with null at once if there is none. Otherwise it builds a
 * GraphRequest whose callback resumes the suspended coroutine with the GraphResponse. The response
 * is returned unchanged, so callers must tell a null (no token) apart from a response that carries
 * an error.
 */
package com.daltanor.bianca.repository.datasource

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class FacebookDataSource {
    fun hasLogin(): Boolean = AccessToken.isCurrentAccessTokenActive()

    suspend fun createLiveVideo(title: String = "Today's Live Video", description: String = "This is the live video for today."): GraphResponse? {
        // suspendCoroutine bridges the SDK callback: executeAsync returns at once, and the
        // coroutine stays suspended until the callback resumes it.
        return suspendCoroutine { cont ->
            val facebookUserToken = AccessToken.getCurrentAccessToken()
            if (facebookUserToken == null) {
                cont.resume(null)
            } else {
                val parameters = JSONObject()
                parameters.put("title", title)
                parameters.put("description", description)

                // Posts to the live_videos edge of the token owner's user id, so the video is
                // created for that same user.
                val facebookPermissionCheckRequest = GraphRequest.newPostRequest(
                    facebookUserToken,
                    "/${facebookUserToken.userId}/live_videos",
                    parameters
                ) { response ->
                    cont.resume(response)
                }

                facebookPermissionCheckRequest.executeAsync()
            }
        }
    }

    suspend fun logout(): GraphResponse? {
        return suspendCoroutine { cont ->
            val facebookUserToken = AccessToken.getCurrentAccessToken()
            if (facebookUserToken == null) {
                cont.resume(null)
            } else {
                // A DELETE on the permissions edge of /me revokes the permissions this user
                // granted to the app.
                val facebookLogoutRequest = GraphRequest(
                    facebookUserToken,
                    "/me/permissions/",
                    null,
                    HttpMethod.DELETE,
                    { cont.resume(it) }
                )

                facebookLogoutRequest.executeAsync()
            }
        }
    }

    suspend fun stopLiveVideo(liveVideoId: String): GraphResponse? {
        return suspendCoroutine { cont ->
            val facebookUserToken = AccessToken.getCurrentAccessToken()
            if (facebookUserToken == null) {
                cont.resume(null)
            } else {
                val parameters = JSONObject()
                // Setting end_live_video to true on the video's node ends that broadcast.
                parameters.put("end_live_video", "true")

                val facebookPermissionCheckRequest = GraphRequest.newPostRequest(
                    facebookUserToken,
                    "/$liveVideoId",
                    parameters
                ) { response ->
                    cont.resume(response)
                }

                facebookPermissionCheckRequest.executeAsync()
            }
        }
    }
}
