/*
 * Empty model with only a no-argument constructor; it carries no data.
 */
package com.bradalia.profile.models.api;

public class AboutPageSalesSectionItem {

    public AboutPageSalesSectionItem(){
    }

}
