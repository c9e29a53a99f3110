package unnamed

/**
 * Public-IP lookup services, tried in declaration order. Each answers a JSON object whose [ipKey]
 * member holds this device's public address.
 */
enum class PublicIpSource(val url: String, val ipKey: String) {
    IPIFY("https://api.ipify.example/?format=json", "ip"),
    IP_API("https://ip-api.example/json", "query"),
}
