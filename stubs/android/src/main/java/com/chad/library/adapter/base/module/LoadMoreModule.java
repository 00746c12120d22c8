/* Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH), which no registry serves: marks an adapter that pages with a load-more footer. */
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
