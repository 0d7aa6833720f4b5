/*
 * Integer constants for gender values, kept only in source by this retention.
 */
package com.bradalia.profile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Gender {
    int MALE = 1;
    int FEMALE = 2;
    int UNSPECIFIED = 3;
}
