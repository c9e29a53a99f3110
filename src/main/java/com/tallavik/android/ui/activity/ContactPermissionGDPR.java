/*
 * Runs a two-step marketing-consent flow: a start page where the user agrees or disagrees, then an
 * accept page whose selections are saved before the activity finishes with RESULT_OK. The hosted
 * fragments drive it through the two callback interfaces: they report which page is showing,
 * enable or disable the shared Next button, record agree or disagree, and hand over the JSON
 * selection that page 1 submits. The Next click reads page, aggree and jsonObject, so those
 * callbacks must have run before a click does anything useful. Declining on the start page, or
 * leaving by Back, starts the explicit-decline service.
 */
package com.tallavik.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import com.google.android.material.snackbar.Snackbar;
import com.tallavik.android.auth.model.MarketingItem;
import com.tallavik.android.auth.services.IntentServiceMarketingExplicitDecline;
import com.tallavik.android.auth.services.IntentServiceNewsLetter;
import com.tallavik.android.core.InvalidRefreshTokenException;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.components.CuxV2AccentedButton;
import com.tallavik.android.ui.fragment.FragmentContactPermissionAccept;
import com.tallavik.android.ui.fragment.FragmentContactPermissionStart;
import com.tallavik.android.ui.utils.UiUtils;

import java.io.IOException;

import org.json.JSONObject;

public class ContactPermissionGDPR extends AppCompatActivity
        implements
        FragmentContactPermissionStart.OnPermissionAction,
        FragmentContactPermissionAccept.OnAgreeActions{

    private CuxV2AccentedButton next;
    private AppCompatTextView footer;
    private RecyclerView recyclerView;
    private int recyclerViewHeight;
    private AsyncTask lastTask;
    /**
     * Index of the visible page as reported by onPageId: 0 is the start page, 1 the accept page;
     * defaults to 0 before any report.
     */
    int page;
    private int weloveToTextHeight;
    private AppCompatTextView welovetotext;
    private  RadioGroup radioGroup;
    /**
     * Set by onAccept or onDisagree; it stays false until onAccept runs, so a Next click on page 0
     * without it counts as a decline.
     */
    private boolean aggree;
    Snackbar snackbar;
    /**
     * Latest selection handed over by onEnableNext; the page 1 submit sends whatever value this
     * holds at click time.
     */
    JSONObject jsonObject;

    public ContactPermissionGDPR() {
        recyclerViewHeight = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cux_contact_permission_gdpr_base);
        // The newsletter service is started as soon as the screen opens, and retry() starts it
        // again after a failed fetch.
        startService(new Intent(this, IntentServiceNewsLetter.class));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The start page goes into the holder container; later page changes replace this same
        // container.
        transaction.add(R.id.holder, new FragmentContactPermissionStart());
        transaction.commitAllowingStateLoss();

        footer = findViewById(R.id.footer);

        next = findViewById(R.id.next);
        next.setEnabled(false);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == 0) {
                    if (aggree) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The four animations are enter, exit, pop-enter and pop-exit, so Back
                        // reverses the slide when it pops the accept page.
                        transaction.setCustomAnimations(com.daltanor.bianca.R.anim.enter_from_right,
                                com.daltanor.bianca.R.anim.exit_to_left,
                                com.daltanor.bianca.R.anim.enter_from_left,
                                com.daltanor.bianca.R.anim.exit_to_right);
                        transaction.replace(R.id.holder, new FragmentContactPermissionAccept());
                        // Adding to the back stack lets Back return to the start page rather than
                        // closing the activity.
                        transaction.addToBackStack("accepted");
                        transaction.commitAllowingStateLoss();
                    } else {
                        // Disagreeing records an explicit decline, then closes with
                        // RESULT_CANCELED.
                        startService(new Intent(ContactPermissionGDPR.this, IntentServiceMarketingExplicitDecline.class));
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                } else if (page == 1) {
                    // A submit that is still running is cancelled with interruption before a new
                    // one starts, so two saves do not race.
                    if ((lastTask != null) && (lastTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
                        lastTask.cancel(true);
                        lastTask = null;
                    }
                    lastTask = new AsyncTask<JSONObject, Void, Object>() {
                        @Override
                        public Object doInBackground(JSONObject... jsonObjects) {
                            // The selection is passed as the execute argument, so a later
                            // onEnableNext does not change a save already in flight.
                            JSONObject jsonObject = jsonObjects[0];
                            try{

                                boolean response = MarketingItem.saveNewsLetterSelection(ContactPermissionGDPR.this, jsonObject);
                                // The shown flag is only set when saving did not throw.
                                MarketingItem.setMarketingHasBeenShown(ContactPermissionGDPR.this, true);
                                return response;
                            }catch (Exception e) {
                                Log.e("exceptionCaught", "exception:" + e.getMessage());
                                // Exceptions are returned instead of thrown so onPostExecute can
                                // branch on their type on the main thread.
                                return e;
                            }
                        }

                        @Override
                        public void onPostExecute(Object result) {
                            super.onPostExecute(result);
                            // Skips all view work when the activity is already closing.
                            if (ContactPermissionGDPR.this.isFinishing())
                                return;

                            // Pairs with showProgress in onPreExecute, so the button is restored
                            // before any error is shown.
                            next.reset();
                            if (isCancelled())
                                return;

                            if(result instanceof Exception){
                                if(result instanceof InvalidRefreshTokenException) {
                                    // An invalid refresh token restarts the app: the launch
                                    // component is started as the root of a fresh task, and
                                    // finishAffinity closes this task's activities.
                                    Intent i = Intent.makeRestartActivityTask(getPackageManager()
                                            .getLaunchIntentForPackage(getPackageName())
                                            .getComponent());
                                    startActivity(i);
                                    finish();
                                    finishAffinity();
                                } else if (result instanceof IOException) {
                                    // Network failures get the shared no-network snackbar; any
                                    // other exception shows its own message.
                                    UiUtils.createNoNetworkSnackbarAndShow(ContactPermissionGDPR.this, findViewById(android.R.id.content));
                                }
                                else {
                                    Snackbar.make(findViewById(android.R.id.content),
                                                ((Exception)result).getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            }
                            else{
                                // Any result that is not an exception counts as success.
                                ContactPermissionGDPR.this.setResult(Activity.RESULT_OK);
                                ContactPermissionGDPR.this.finish();
                            }
                        }

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            next.showProgress();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject);
                }
            }
        });
    }

    @Override
    public void onPageId(int i) {
        page = i;

        // Page 0 shows the note about account emails that continue regardless of choice; any other
        // page shows the verified-email note.
        footer.setText((i == 0) ? R.string
                .cux_gdpr_note_that_razer_would_continue_send_you_email_that_are_necessary_for_the_operation_of_your_account_this_include_receipts_for_your_purchases_security_information_or_feature_related_emails_that_you_have_explicitly_requested_for : R.string
                .gdpr_note_offers_and_updates_will_only_be_sent_to_verified_email_address);
    }

    @Override
    public void onEnableNext(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        // Only this callback supplies a selection, so on page 1 Next stays disabled until a
        // fragment has provided one.
        next.setEnabled(true);
    }

    @Override
    public void onDisableNext() {
        next.setEnabled(false);
    }

    @Override
    public void onDisagree() {
        next.setEnabled(true);
        aggree = false;
    }

    @Override
    public void onAccept() {
        next.setEnabled(true);
        aggree = true;
    }


    @Override
    public void showRetryFetch() {


        // The snackbar is kept in a field because retry() dismisses it once the user taps retry.
        snackbar = UiUtils.createNoNetworkSnackbarPersistentWithRetry(this, findViewById(android.R.id.content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        snackbar.show();

    }

    /**
     * Restarts the newsletter service, then broadcasts the refresh action so the accept fragment
     * can refetch.
     */
    private void retry() {
        startService(new Intent(this, IntentServiceNewsLetter.class));
        snackbar.dismiss();
        sendBroadcast(new Intent(FragmentContactPermissionAccept.KEY_FILTER_REFRESH));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling. Only a Back press that closes the activity records an
        // explicit decline; one that only pops the accept page does not.
        if (isFinishing()) {
            startService(new Intent(ContactPermissionGDPR.this, IntentServiceMarketingExplicitDecline.class));
        }
    }
}
