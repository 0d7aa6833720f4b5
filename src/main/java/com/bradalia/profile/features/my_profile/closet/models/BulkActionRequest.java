/*
 * Declares an empty class with no fields or methods, so it carries no request data.
 */
package com.bradalia.profile.features.my_profile.closet.models;

public class BulkActionRequest {
}
