/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.bradalia.feedback;

public class NextClickMessage {
}
