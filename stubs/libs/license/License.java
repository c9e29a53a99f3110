package libs.license;

import java.util.Properties;

/** Stand-in for the streaming SDK's licence library: a licence's properties. None is ever issued here. */
public class License {
    public final Properties properties = new Properties();

    License() {}

    public boolean isExpired() { return true; }

    public boolean isSupportExpired() { return true; }
}
