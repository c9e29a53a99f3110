package com.tallavik.android.core;

import android.accounts.Account;

import com.tallavik.android.core.cop.LoginResponse;
import com.tallavik.android.core.cop.Token;

/**
 * A concrete implementation of {@link IRazerUser}.
 */
public class RazerUser implements IRazerUser
{
    private String m_id;
    private String m_serverIp;
    private String m_token;
    private String m_username;
    private Account m_account;
    private Token m_oauth_token;
    /**
     * Create a new instance with the specified credentials
     * 
     * @param id
     *            Id of user returned from COP server
     * @param token
     *            Token returned from COP server
     * @param username
     *            Username selected by user
     * @param account
     *            An android account
     * @param oauth_token
     *            OAuthToken retrieved in login process
     */
    public RazerUser(String id, String token, String username, Account account, Token oauth_token)
    {
        m_id = id;
        m_token = token;
        m_username = username;
        m_account = account;
        m_oauth_token = oauth_token;
    }

    /**
     * A simplified constructor; this constructor does not set an oauth token.
     *
     * @param token
     *            Token returned from COP server
     * @param id
     *            Id of user returned from COP server
     * @param account
     *            An android account
     */
    public RazerUser(String token, String id, Account account)
    {
        m_id = id;
        m_token = token;
        m_username = account.name;
        m_account = account;
        m_oauth_token = null;
    }

    /**
     * Create a new instance that contains a {@link LoginResponse} message
     *
     * @param response
     *            the acquired ServerId and Token of user returned from COP server
     * @param username
     *            Username selected by user
     * @param oauth_token
     *            OAuthToken retrieved in login process
     */
    public RazerUser(LoginResponse response, String username, Token oauth_token)
    {
        m_id = response.GetServerId();
        m_token = response.GetToken();
        m_serverIp = response.GetRequestStatus().Server;

        m_username = username;
        m_oauth_token = oauth_token;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Account GetAccount()
    {
        return m_account;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String GetId()
    {
        return m_id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Token GetOAuthToken() {
        return m_oauth_token;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String GetServerIp() { return m_serverIp; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String GetToken()
    {
        return m_token;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String GetUsername()
    {
        return m_username;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean IsOnline()
    {
        return !m_token.equals("Offline");
    }
}
