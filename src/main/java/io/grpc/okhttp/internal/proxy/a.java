/*
 * Turns the scheme, host and port held in a route object's b, c and d fields into a host and port,
 * plus a url taken from the route's toString. A port of -1 becomes 80 for http and 443 for https,
 * and stays -1 for any other scheme. Equality, hash and toString rest on the url alone, and a
 * static helper turns one hex character into its value.
 */
package io.grpc.okhttp.internal.proxy;

public final class a {
    public final String url;
    public final String host;
    public final int port;

    public a(com.google.android.gms.common.logging.a route) {
        String scheme = route.b;
        String host = route.c;
        int port = route.d;
        // Fall back to the scheme's default port when none was given
        if (port == -1) {
            if (scheme.equals("http")) {
                port = 80;
            } else {
                port = scheme.equals("https") ? 443 : -1;
            }
        }
        this.host = host;
        this.port = port;
        this.url = route.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof a) {
            return ((a) other).url.equals(this.url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return this.url;
    }

    public static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            // 'W' is 87, so 'a' (97) maps to 10; likewise '7' is 55, so 'A' (65) maps to 10.
            return c - 'W';
        }
        if (c >= 'A' && c <= 'F') {
            return c - '7';
        }
        return -1;
    }
}
