package com.priralio.vestigedeal.interfaces;

/**
 * The interface Expandable list item click listener.
 */
public interface ExpandableListItemClickListener {

    /**
     * On item child click listener.
     *
     * @param groupPosition the group position
     * @param childPosition the child position
     */
    void onItemChildClickListener(int groupPosition, int childPosition);

    /**
     * On item group click listener.
     *
     * @param groupPosition the group position
     * @param isExpanded    the is expanded
     */
    void onItemGroupClickListener(int groupPosition, boolean isExpanded);
}
