package libs.license;

/** Stand-in for the streaming SDK's licence library: the licence has expired. */
public class LicenseExpiredException extends Exception {
    public LicenseExpiredException(String message) { super(message); }
}
