package libs.license;

/** Stand-in for the streaming SDK's licence library: no licence is installed. */
public class LicenseNotFoundException extends Exception {
    public LicenseNotFoundException(String message) { super(message); }
}
