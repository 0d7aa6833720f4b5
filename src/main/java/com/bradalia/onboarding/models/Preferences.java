/*
 * Declares an empty model class with no fields or methods.
 */
package com.bradalia.onboarding.models;

public class Preferences {
}
