/*
 * Declares an empty class that holds no state and no behavior.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

public class ContactsCompletionView {
}
