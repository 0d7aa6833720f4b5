/*
 * One ancestor in a NestedFilterItem's parent list, holding its id, its name and a GRAND_PARENT or
 * PARENT tag. It keeps its own expanded and type fields, so getType reports TYPE_PARENT_NESTED
 * even though the superclass constructor sets TYPE_PARENT_ITEM on the inherited field.
 */
package com.bradalia.search.features.filter;

public class ParentClass extends NestedFilterItem {

    private String parentId;
    private String parentName;
    private String ParentType;
    private boolean expanded;
    private int type;

    public ParentClass(String parentId, String parentName) {
        super(parentId, parentName);
        this.parentId = parentId;
        this.parentName = parentName;

        this.type = FilterContract.TYPE_PARENT_NESTED;
    }

    public String getParentId() {
        return parentId;
    }
    public String getParentName() {
        return parentName;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getParentType() {
        return ParentType;
    }

    public void setParentType(String parentType) {
        ParentType = parentType;
    }
}
