package com.bradalia.product.models;

/**
 * A tag shown for a product: its type (1 NWT, 2 size, 3 brand), the name shown and the id of the
 * size or brand it stands for.
 */
public class ProductTagItem {

    private int type;
    private String name;
    private String id;

    public ProductTagItem(int type, String name, String id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * The label of the type, e.g. "SIZE" for a size tag; empty for an unknown type.
     */
    public String getTypeText() {
        switch (type) {
            case 1:
                return "NWT";
            case 2:
                return "SIZE";
            case 3:
                return "BRAND";
            default:
                return "";
        }
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
