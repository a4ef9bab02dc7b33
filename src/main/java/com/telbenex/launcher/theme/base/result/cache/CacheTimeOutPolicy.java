package com.telbenex.launcher.theme.base.result.cache;

/**
 * Decides whether a cached result is out of date, in place of CacheAbles' 30-minute rule.
 */
public interface CacheTimeOutPolicy {
    boolean isTimeout(CacheAbles<?> cacheAbles);
}
