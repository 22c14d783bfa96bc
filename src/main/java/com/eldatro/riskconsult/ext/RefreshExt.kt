/*
 * Ends refresh and load-more together. finishLoadMore gets a 0 delay, the same success flag, and
 * noMoreData set to !hasMore.
 */
package com.eldatro.riskconsult.ext

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun RefreshLayout.finishLoad(success: Boolean, hasMore: Boolean) { finishRefresh(success); finishLoadMore(0, success, !hasMore) }
