package com.ixsarex.shlr.model.user;

import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.List;

/**
 * Searches the data users of a uid range.
 */
public interface BatchUserSearchService
{
    public List<BatchUserSearchResult> searchUsersBy(BatchUserSearchCondition condition)
        throws BizException, SystemException;
}
