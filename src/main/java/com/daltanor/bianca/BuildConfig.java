package com.daltanor.bianca;

/**
 * Automatically generated class that contains build configuration and project-specific values.
 *
 * <p>DO NOT MODIFY.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.daltanor.bianca";

  public static final String FLAVOR_REGION = "international";

  public static final String FLAVOR_SERVER = "prod";

  public static final String BUILD_TYPE = "release";

  /**
   * Used to differentiate the flavor of the app.
   */
  public static final String FLAVOR_UI_DESIGN = "m3Style";

  public static final String FLAVOR = "m3StyleProdInternational";

  public static final String VERSION_NAME = "5.0.4";

  public static final String DEFAULT_NEXUS_API_ENV = "prod";

  public static final String DEFAULT_NEURON_API_ENV = "prod";

  public static final String DEFAULT_KINESIS_ENV = "prod";

  public static final String DEFAULT_S3_ENV = "prod";

  public static final String DEFAULT_REMOTE_PLAY_CONFIG = "razer";

  /**
   * Keys
   */
  public static final String KINESIS_PROD_API_KEY = "YOUR_KINESIS_PROD_API_KEY";

  public static final String KINESIS_DEV_API_KEY = "YOUR_KINESIS_DEV_API_KEY";

  /**
   * Mkit
   */
  public static final String MKIT_PROD_GOOGLE_ID = "YOUR_MKIT_GOOGLE_CLIENT_ID";

  public static final String MKIT_PROD_TWITCH_ID = "YOUR_MKIT_TWITCH_CLIENT_ID";

  public static final String MKIT_STAGING_GOOGLE_ID = "YOUR_MKIT_GOOGLE_CLIENT_ID";

  public static final String MKIT_STAGING_TWITCH_ID = "YOUR_MKIT_TWITCH_CLIENT_ID";

  public static final String INTERNAL_VERSION = ".5004004";

  /**
   * Build Info.
   */
  public static final long BUILD_TIMESTAMP = 1757671317800L;

  /**
   * To Determine if the current flavor is using m3 design
   */
  public static final Boolean IS_M3 = true;

  /**
   * Is product Kinesis enabled?
   */
  public static final Boolean SEND_DATA_TO_KINESIS = IS_M3;

  /**
   * Enable staging test?
   */
  public static final Boolean STAGING = false;

  public static final int VERSION_CODE = 5004004;
}
