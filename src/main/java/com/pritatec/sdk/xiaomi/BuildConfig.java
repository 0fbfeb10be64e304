package com.pritatec.sdk.xiaomi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hc.tytjdb.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from product flavor: xiaomi
  public static final String MILI_AD_APP_ID = "MI_AD_APP_ID_PLACEHOLDER";
  public static final String MILI_AD_INSERT_ID = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_BANNER_ID = "AD_UNIT_ID_PLACEHOLDER_2";
  public static final String MILI_AD_SPLASH_ID = "AD_UNIT_ID_PLACEHOLDER_3";
  public static final String MILI_AD_ID_BannerJump = "AD_UNIT_ID_PLACEHOLDER_4";
  public static final String MILI_AD_ID_DeathJump = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerSnake = "AD_UNIT_ID_PLACEHOLDER_4";
  public static final String MILI_AD_ID_DeathSnake = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_RewardKnife = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerKnife = "AD_UNIT_ID_PLACEHOLDER_4";
  public static final String MILI_AD_ID_DeathKnife = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_PassKnife = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_RewardStar = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerStar = "AD_UNIT_ID_PLACEHOLDER_5";
  public static final String MILI_AD_ID_PassStar = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerTYT = "AD_UNIT_ID_PLACEHOLDER_5";
  public static final String MILI_AD_ID_DeathTYT = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerTQWZ = "AD_UNIT_ID_PLACEHOLDER_6";
  public static final String MILI_AD_ID_DeathTQWZ = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_Banner2048 = "AD_UNIT_ID_PLACEHOLDER_6";
  public static final String MILI_AD_ID_Death2048 = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerTower = "AD_UNIT_ID_PLACEHOLDER_6";
  public static final String MILI_AD_ID_DeathTower = "AD_UNIT_ID_PLACEHOLDER_1";
  public static final String MILI_AD_ID_BannerBall = "AD_UNIT_ID_PLACEHOLDER_6";
  public static final String MILI_AD_ID_PassBall = "AD_UNIT_ID_PLACEHOLDER_1";
}
