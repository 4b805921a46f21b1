package com.ixsarex.shlr.model.exception;

import com.ixsarex.shlr.acc.util.ResTools;

/**
 * The link to the network element failed. The error code is a resource key, and the message its
 * localized text.
 */
public class SystemException extends Exception
{
    private String errorCode;
    
    public SystemException(String errorCode)
    {
        super(ResTools.getString(errorCode));
        this.errorCode = errorCode;
    }
    
    public String getErrorCode()
    {
        return errorCode;
    }
}
