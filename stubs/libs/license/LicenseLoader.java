package libs.license;

import android.content.Context;

/**
 * Stand-in for the streaming SDK's licence loader. This build holds no licence for the streaming SDK,
 * so loading always refuses.
 */
public final class LicenseLoader {
    private LicenseLoader() {}

    public static License load(Context context) throws LicenseNotFoundException, LicenseExpiredException {
        throw new LicenseNotFoundException("No streaming licence for " + context.getPackageName());
    }
}
