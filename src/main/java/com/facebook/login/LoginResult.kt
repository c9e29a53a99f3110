package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * FacebookのLoginResultを表すデータクラス。
 * ログイン成功時に返されるAccessTokenやAuthenticationToken、
 * 承認されたおよび拒否されたパーミッションを含む。
 *
 * @property accessToken ログイン成功時に返されるAccessToken
 * @property authenticationToken ログイン時に返されるAuthenticationToken。nullの場合がある。
 * @property recentlyGrantedPermissions ユーザーがログイン時に承認した権限
 * @property recentlyDeniedPermissions ユーザーがログイン時に拒否した権限
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
)
