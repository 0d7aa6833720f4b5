/*
 * String names for Answers events covering product navigation, discovery screens and auto-enhance,
 * plus a key for a product id attribute.
 */
package com.bradalia.analytics.answers;

/**
 * constant class for all Answers events string names
 */

public class AnswerEventsConstants {

  /**
   * Changing one of these values changes the logged event name, not just the Java constant.
   */
  public static final String PRODUCT_COLOR_NAVIGATION = "Product to Color Navigation";
  public static final String PRODUCT_SIZE_NAVIGATION = "Product to Size Navigation";
  public static final String PRODUCT_BRAND_NAVIGATION = "Product to Brand Navigation";
  public static final String PRODUCT_CATEGORY_NAVIGATION = "Product to Category Navigation";
  public static final String VIEW_PRODUCT = "View Product";

  public static final String DISCOVERY_SIMILAR_PRODUCTS_OPEN = "Discovery Open Similar Products";
  public static final String DISCOVERY_SIMILAR_PRODUCTS_OPEN_PRODUCT = "Discovery Similar Products Open Product";
  public static final String DISCOVERY_CLOSET_OPEN = "Discovery Open Closet";
  public static final String DISCOVERY_CLOSET_OPEN_PRODUCT = "Discovery Closet Open Product";
  public static final String AUTO_ENHANCE_APPLIED = "Auto Enhance Applied";

  /**
   * Key under which a product id is attached, separate from the event names above.
   */
  public static final String KEY_PRODUCT_ID = "id";
}
