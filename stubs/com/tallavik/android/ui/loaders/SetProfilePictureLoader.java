package com.tallavik.android.ui.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tallavik.android.auth.certificate.CertAuthenticationModel;
import com.tallavik.android.auth.loaders.BaseTaskLoader;
import com.tallavik.android.core.UserDataV7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the account SDK's SetProfilePictureLoader: uploads the signed-in user's new avatar.
 * The stand-in account service keeps the picture as a file of this app and the profile's avatar URL
 * points at it. The result is the updated profile, or the exception.
 */
public class SetProfilePictureLoader extends BaseTaskLoader<Object> {
    private final Bitmap bitmap;

    public SetProfilePictureLoader(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    public Object loadInBackground() {
        if (bitmap == null) return new IllegalArgumentException("No picture");
        try {
            CertAuthenticationModel model = CertAuthenticationModel.getInstance();
            UserDataV7 user = model.getCachedLoggedInUserData();
            File file = new File(getContext().getFilesDir(), "avatar_" + model.getLoggedInUUid() + "_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            user.SetAvatarUrl(Uri.fromFile(file).toString());
            return model.updateLoggedInUserData(user);
        } catch (IOException e) {
            return e;
        } catch (Exception e) {
            return e;
        }
    }
}
