package com.telbenex.launcher.theme.base.result.cache;

import java.io.Serializable;

/**
 * Decides whether a cached result is out of date, in place of CacheAbles' 30-minute rule.
 * Serializable, as CacheAbles stores it with the entry.
 */
public interface CacheTimeOutPolicy extends Serializable {
    boolean isTimeout(CacheAbles<?> cacheAbles);
}
