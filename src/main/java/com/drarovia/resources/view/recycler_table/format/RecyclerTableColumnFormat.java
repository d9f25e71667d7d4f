/*
 * Empty marker interface that the format classes implement; it declares no methods.
 */
package com.drarovia.resources.view.recycler_table.format;

public interface RecyclerTableColumnFormat {

}
