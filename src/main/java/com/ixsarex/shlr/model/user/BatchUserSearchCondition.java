package com.ixsarex.shlr.model.user;

/**
 * A uid range, both ends included: digit strings of the same length, start <= end.
 */
public class BatchUserSearchCondition
{
    private String startUid;
    
    private String endUid;
    
    public String getStartUid()
    {
        return startUid;
    }
    
    public void setStartUid(String startUid)
    {
        this.startUid = startUid;
    }
    
    public String getEndUid()
    {
        return endUid;
    }
    
    public void setEndUid(String endUid)
    {
        this.endUid = endUid;
    }
}
