package com.tallavik.android.auth.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.view.OTPView;
import com.tallavik.android.core.InvalidOtpCode;
import com.tallavik.android.core.NotLoggedInException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the account SDK's OtpPresenter: the second-factor check of the signed-in user behind OtpActivity.
 * It asks the account service (CertAuthenticationModel) for the account's methods, has it send a code where the
 * method is SMS or e-mail, and checks the entered code there; the service's OTP token is the result.
 */
public class OtpPresenter extends OOBEPresenter<Object> {
    public static final int ACTION_LOAD = 0, ACTION_SEND_PIN = 1, ACTION_REQUEST_CODE = 2;
    private final OTPView view;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The method of the code: "authenticator", "phone" or "email". */
    private String method;
    private String lastPin;
    private boolean lastResend;

    public OtpPresenter(Context context, OTPView view) {
        super(context, view);
        this.view = view;
    }

    private interface Call<T> {
        T run() throws Exception;
    }

    private interface Result<T> {
        void done(T value, Exception error);
    }

    /** Runs the call off the main thread and hands its outcome to the screen while it is still shown. */
    private <T> void execute(Call<T> call, Result<T> result) {
        worker.execute(() -> {
            T value = null;
            Exception error = null;
            try {
                value = call.run();
            } catch (Exception e) {
                error = e;
            }
            T v = value;
            Exception err = error;
            main.post(() -> {
                if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) return;
                if (err instanceof NotLoggedInException) view.unauthorized();
                else result.done(v, err);
            });
        });
    }

    private static String uuid() {
        return CertAuthenticationModel.getInstance().getLoggedInUUid();
    }

    @Override
    public void onCreate() {
        if (CertAuthenticationModel.getInstance().isLoggedIn()) loadMethods();
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
    }

    private void loadMethods() {
        view.initializing();
        execute(() -> CertAuthenticationModel.getInstance().getTFAMethods(uuid()), (methods, error) -> {
            if (error != null) view.generalError(error.getMessage());
            else view.initialized(methods);
        });
    }

    public void setAuthenticatortype() {
        method = "authenticator";
    }

    public void setSmsType() {
        method = "phone";
    }

    public void setEmailType() {
        method = "email";
    }

    /** Has the service send a code by SMS or e-mail (again, with resend). */
    public void requestForOtpCode(boolean resend) {
        lastResend = resend;
        view.resendShowProgress();
        execute(() -> CertAuthenticationModel.getInstance().requestOtpCode(uuid()), (transactionId, error) -> {
            if (error != null) {
                view.resendHideProgress();
                view.generalError(error.getMessage());
                return;
            }
            view.resendSMSSuccessFul(transactionId);
            view.resendSuccess(resend);
        });
    }

    /** Checks the entered code; on a match the screen gets the service's OTP token. */
    public void sendPin(String code) {
        lastPin = code;
        String type = method;
        view.showProgress();
        execute(() -> CertAuthenticationModel.getInstance().verifyOtpCode(uuid(), type, code), (otp, error) -> {
            if (error instanceof InvalidOtpCode) {
                view.onTFAFailedInvalidCode();
                return;
            }
            view.hideProgress();
            if (error != null) view.generalError(error.getMessage());
            else view.otpSuccess(otp);
        });
    }

    /** Runs the action the screen offered to retry again. */
    public void retryLastAction(int actionId) {
        if (actionId == ACTION_LOAD) loadMethods();
        else if (actionId == ACTION_SEND_PIN) sendPin(lastPin);
        else if (actionId == ACTION_REQUEST_CODE) requestForOtpCode(lastResend);
    }
}
