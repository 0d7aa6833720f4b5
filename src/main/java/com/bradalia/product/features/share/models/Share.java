/*
 * Mutable holder for a list of entity ids. The field is package-private, so classes in the same
 * package can also set it directly.
 */
package com.bradalia.product.features.share.models;

import java.util.List;

public class Share {

    List<String> entityId;

    public List<String> getEntityId() {
        return entityId;
    }

    public void setEntityId(List<String> entityId) {
        this.entityId = entityId;
    }
}
