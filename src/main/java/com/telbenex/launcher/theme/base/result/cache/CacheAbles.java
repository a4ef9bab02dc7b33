/*
 * Holds a cached list of Serializable results together with the paging and response fields stored
 * alongside it, and decides when that copy is stale. Callers fill it through setters. isTimeout
 * either defers to a supplied CacheTimeOutPolicy or applies a fixed age limit. hasMoreData and
 * hasMore are separate signals.
 */
package com.telbenex.launcher.theme.base.result.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CacheAbles<T extends Serializable> implements Serializable {

    private static final long serialVersionUID = 8097823985800169186L;

    /**
     * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    private static final long OVER_DUE_TIME = 1000 * 60 * 30;

    private List<T> mData;

    private long mCachedTime;

    private boolean mMoreData = false;

    /**
     * When null, isTimeout falls back to OVER_DUE_TIME.
     */
    private CacheTimeOutPolicy mCacheTimeOutPolicy;

    private int mPage = 1;

    private int mCount;

    private String mVersion;

    private String mUpack = null;
    private String mStime = null;
    private String mMsg = null;
    private int mTotal = 0;
    private int mOffset = -1;

    /**
     * Starts with an empty list, so getData returns a non-null list until setData passes null.
     */
    public CacheAbles() {
        mData = new ArrayList<T>();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public boolean hasMoreData() {
        return mMoreData;
    }

    public void setMoreData(boolean moreData) {
        mMoreData = moreData;
    }

    public long getCachedTime() {
        return mCachedTime;
    }

    public void setCachedTime(long cachedTime) {
        mCachedTime = cachedTime;
    }

    /**
     * The cached time is 0 until it is set, so the fallback reports a timeout. Cached at 1,000,000
     * ms and checked at 2,800,001 ms, the age of 1,800,001 exceeds the limit; at exactly 2,800,000
     * it does not, because the comparison is strict.
     */
    public boolean isTimeout() {
        return mCacheTimeOutPolicy != null ? mCacheTimeOutPolicy
                .isTimeout(this)
                : ((System.currentTimeMillis() - mCachedTime) > OVER_DUE_TIME);
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setCacheTimeOutPolicy(CacheTimeOutPolicy cacheTimeOutPolicy) {
        mCacheTimeOutPolicy = cacheTimeOutPolicy;
    }

    /**
     * With 20 items and a count of 50 this returns true; with null data or count left at 0 it
     * returns false.
     */
    public boolean hasMore() {
        return getData() != null && getData().size() < getCount();
    }

    public String getUpack() {
        return mUpack;
    }

    public void setUpack(String upack) {
        this.mUpack = upack;
    }

    public String getStime() {
        return mStime;
    }

    public void setStime(String stime) {
        this.mStime = stime;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }
}
