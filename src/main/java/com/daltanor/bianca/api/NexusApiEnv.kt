package com.daltanor.bianca.api

import timber.log.Timber

/**
 * hasCustomChinaLayout defaults to true; only Dev turns it off.
 */
enum class NexusApiEnv(val envName: String, val gameListApiVersion: String, private val envPath: String, val hasCustomChinaLayout: Boolean = true) {
    Prod("prod", "v3.8.0", "prod"),
    Staging("staging", "v3.8.0", "staging"),
    Dev("dev", "v3.8.0", "dev", false),
    ;

    val baseUrl: String
    private val GAMELIST_DIR = "gamelist"

    private fun countryPath(iso3166Upper: String): String {
        // "ZZ", an empty code and codes outside supportedRegions all get no country folder.
        return if (iso3166Upper == "ZZ" || iso3166Upper.isEmpty() || supportedRegions.contains(iso3166Upper).not()) ""
        else "$iso3166Upper/"
    }

    private fun dirPath(iso3166Upper: String): String {
        return "$GAMELIST_DIR/"
    }

    private fun filePath(iso3166Upper: String): String {
        // Example: Prod with "CN" gives "china/android_china_v3.8.0_prod.json"; Dev with "CN"
        // gives "android_games_v3.8.0_dev.json".
        return if (hasCustomChinaLayout && iso3166Upper == "CN")
            "china/android_china_${gameListApiVersion}_${envPath}.json"
        else
            "android_games_${gameListApiVersion}_${envPath}.json"
    }

    /**
     * @param region - ISO 3166 region code, or null for none
     */
    fun androidGamesFilePath(region: String? = null): String {
        // Example: Prod with "cn" gives "gamelist/CN/china/android_china_v3.8.0_prod.json", and
        // Prod with null gives "gamelist/android_games_v3.8.0_prod.json".
        val iso3166Upper = region?.uppercase() ?: ""
        val countryPath = countryPath(iso3166Upper)
        val filePath = filePath(iso3166Upper)
        val path = "${dirPath(iso3166Upper)}${countryPath}${filePath}"
        Timber.v("gamelistFilePath: path=$path")
        return path
    }

    companion object {
        /**
         * Only these codes get a country folder in the file path; fullSupportedRegions is not used
         * for paths.
         */
        val supportedRegions = setOf(
            "CH" // Switzerland
            , "CN" // China
            , "DE" // Germany
            , "DK" // Denmark
            , "ES" // Spain
            , "FR" // France
            , "HK" // Hong Kong
            , "IT" // Italy
            , "JP" // Japan
            , "KR" // Korea, Republic of
            , "PT" // Portugal
            , "SG" // Singapore
            , "TW" // Taiwan, Province Of China
            , "US" // United States
        )

        /**
         * The match is exact and case-sensitive; an unknown name returns null.
         */
        fun find(envName: String) = NexusApiEnv.values().firstOrNull { envName == it.envName }

        val fullSupportedRegions: Set<String> = setOf(
            "AE", // United Arab Emirates
            "AG", // Antigua and Barbuda
            "AL", // Albania
            "AM", // Armenia
            "AO", // Angola
            "AR", // Argentina
            "AT", // Austria
            "AU", // Australia
            "AZ", // Azerbaijan
            "BD", // Bangladesh
            "BE", // Belgium
            "BF", // Burkina Faso
            "BG", // Bulgaria
            "BH", // Bahrain
            "BR", // Brazil
            "BS", // The Bahamas
            "BW", // Botswana
            "BY", // Belarus
            "BZ", // Belize
            "CA", // Canada
            "CH", // Switzerland
            "CL", // Chile
            "CN", // China
            "CO", // Colombia
            "CR", // Costa Rica
            "CV", // Cabo Verde
            "CY", // Cyprus
            "CZ", // Czechia
            "DE", // Germany
            "DK", // Denmark
            "DO", // Dominic Republic
            "DZ", // Algeria
            "EC", // Ecuador
            "EE", // Estonia
            "EG", // Egypt
            "ES", // Spain
            "FI", // Finland
            "FJ", // Fiji
            "FR", // France
            "GB", // United Kingdom
            "GE", // Georgia
            "GH", // Ghana
            "GR", // Greece
            "GT", // Guatemala
            "GW", // Guinea-Bissau
            "HK", // Hong Kong
            "HN", // Honduras
            "HR", // Croatia
            "HT", // Haiti
            "HU", // Hungary
            "ID", // Indonesia
            "IE", // Ireland
            "IL", // Israel
            "IN", // India
            "IR", // Iran, Islamic Republic of
            "IT", // Italy
            "JO", // Jordan
            "JP", // Japan
            "KE", // Kenya
            "KG", // Kyrgyzstan
            "KH", // Cambodia
            "KR", // Korea, Republic of
            "KZ", // Kazakhstan
            "LA", // Lao People's Democratic Republic
            "LB", // Lebanon
            "LI", // Liechtenstein
            "LK", // Sri Lanka
            "LT", // Lithuania
            "LU", // Luxembourg
            "LV", // Latvia
            "MA", // Morocco
            "MD", // Moldova, Republic of
            "MO", // Macao, Special Administrative Region of China
            "MT", // Malta
            "MU", // Mauritius
            "MX", // Mexico
            "MY", // Malaysia
            "MZ", // Mozambique
            "NA", // Namibia
            "NE", // Niger
            "NG", // Nigeria
            "NL", // Netherlands
            "NO", // Norway
            "NP", // Nepal
            "NZ", // New Zealand
            "OM", // Oman
            "PA", // Panama
            "PE", // Peru
            "PG", // Papua New Guinea
            "PH", // Philippines
            "PK", // Pakistan
            "PL", // Poland
            "PT", // Portugal
            "PY", // Paraguay
            "QA", // Qatar
            "RO", // Romania
            "RS", // Serbia
            "RU", // Russian Federation
            "SA", // Saudi Arabia
            "SD", // Sudan
            "SE", // Sweden
            "SG", // Singapore
            "SI", // Slovenia
            "SK", // Slovakia
            "SV", // El Salvador
            "TH", // Thailand
            "TJ", // Tajikistan
            "TM", // Turkmenistan
            "TN", // Tunisia
            "TR", // Türkiye (Turkey)
            "TT", // Trinidad and Tobaco
            "TW", // Taiwan, Province of China
            "UA", // Ukraine
            "UG", // Uganda
            "US", // United States
            "UY", // Uruguay
            "UZ", // Uzbekistan
            "VE", // Venezuela, Bolivarian Republic of
            "VN", // Viet Nam
            "ZA", // South Africa
            "ZW", // Zimbabwe
        )
    }

    init {
        // Every environment shares this baseUrl; only envPath in the file name tells them apart.
        baseUrl = "https://gamelist-assets.company.example/"
    }

    fun isGenreSupported(region: String?): Boolean {
        // The comparison is exact, so "cn" and null both count as supported.
        return region != "CN"
    }
}
