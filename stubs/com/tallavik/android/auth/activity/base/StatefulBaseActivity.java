package com.tallavik.android.auth.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavik.android.auth.presenter.OOBEPresenter;

/**
 * Stand-in for the account SDK's StatefulBaseActivity: a sign-in screen that forwards its lifecycle
 * to each of its OOBE presenters.
 */
public abstract class StatefulBaseActivity extends AppCompatActivity {
    public abstract OOBEPresenter<?>[] getPresenters();

    private OOBEPresenter<?>[] presenters() {
        OOBEPresenter<?>[] presenters = getPresenters();
        return presenters == null ? new OOBEPresenter<?>[0] : presenters;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onResume();
    }

    @Override
    protected void onPause() {
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenters take a non-null intent: a result without data reaches them as an empty one.
        Intent result = data != null ? data : new Intent();
        for (OOBEPresenter<?> p : presenters()) if (p != null) p.onActivityResult(requestCode, resultCode, result);
    }
}
