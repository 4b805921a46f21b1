package com.ixsarex.shlr.model.exception;

import com.ixsarex.shlr.acc.util.ResTools;

/**
 * A business rule failed. The error code is a resource key, and the message its localized text.
 */
public class BizException extends Exception
{
    private String errorCode;
    
    public BizException(String errorCode)
    {
        super(ResTools.getString(errorCode));
        this.errorCode = errorCode;
    }
    
    public String getErrorCode()
    {
        return errorCode;
    }
}
