/*
 * Holds one hit of a batch search: the uid as padded by the search and the sdIndex read from the
 * user's field 1080.
 */
package com.ixsarex.shlr.model.user;

/**
 * One data user found by a batch search.
 */
public class BatchUserSearchResult
{
    private String uid;
    
    private int sdIndex;
    
    public BatchUserSearchResult(String uid, int sdIndex)
    {
        this.uid = uid;
        this.sdIndex = sdIndex;
    }
    
    public String getUid()
    {
        return uid;
    }
    
    public int getSdIndex()
    {
        return sdIndex;
    }
}
