package com.tallavik.android.auth.model;

import android.accounts.Account;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Stand-in for the account SDK's CustomAccountLatch: waits for an account an AccountManager callback hands over. */
public class CustomAccountLatch {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile Account account;

    public void success(Account account) {
        this.account = account;
        latch.countDown();
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }

    public Account getAccount() { return account; }
}
