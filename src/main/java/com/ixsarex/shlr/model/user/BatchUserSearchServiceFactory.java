/*
 * Returns a new BatchUserSearchServiceImpl on each call; no instance is shared.
 */
package com.ixsarex.shlr.model.user;

public class BatchUserSearchServiceFactory
{
    public static BatchUserSearchService create()
    {
        return new BatchUserSearchServiceImpl();
    }
}
