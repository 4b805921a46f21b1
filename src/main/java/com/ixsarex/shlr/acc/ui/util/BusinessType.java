package com.ixsarex.shlr.acc.ui.util;

/**
 * Business type of a user (field 1110): a number whose bits name the services, 1 voice and 2
 * data, e.g. "3" is voice and data.
 */
public class BusinessType
{
    private static final int DATA = 0x02;
    
    private String value;
    
    public BusinessType(String value)
    {
        this.value = value;
    }
    
    /**
     * True when the data bit is set. A null type has no services.
     */
    public boolean isData()
    {
        return value != null && (Integer.parseInt(value.trim()) & DATA) != 0;
    }
}
