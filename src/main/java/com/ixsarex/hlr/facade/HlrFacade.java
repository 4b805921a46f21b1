package com.ixsarex.hlr.facade;

import com.ixsarex.hlr.model.ServiceDescTemplet;
import com.ixsarex.shlr.model.user.BatchUserSearchCondition;
import com.ixsarex.shlr.model.user.BatchUserSearchResult;

import java.util.List;
import java.util.Map;

/**
 * Every method reports failures as a plain Exception whose message is already localized. In the
 * implementation, the map variant keeps the lowest-id templet for each user class. modifyUserClass
 * stores that templet's id as the user's sdIndex.
 */
public interface HlrFacade {

    /**
     * query service-desc id and name
     * 
     * @return
     * @throws Exception
     */
    public List<ServiceDescTemplet> queryServiceDescTempletList() throws Exception;

    /**
     * query service-desc, Key: UserClass
     * 
     * @return
     * @throws Exception
     */
    public Map<Integer, ServiceDescTemplet> queryServiceDescTempletMap() throws Exception;

    /**
     * Query serviceDescTemplet of Uid
     * 
     * @param uid
     * @return
     * @throws Exception
     */
    public ServiceDescTemplet queryServiceDescTempletByUid(String uid) throws Exception;

    /**
     * Modify user class of the UserClass
     * 
     * @param uid
     * @param userClass
     * @throws Exception
     */
    public void modifyUserClass(String uid, int userClass) throws Exception;

    /**
     * modify sdIndex(serviceDetail)
     * 
     * @param uid
     * @param sdIndex
     * @throws Exception
     */
    public void modifyUserSdIndex(String uid, int sdIndex) throws Exception;

    /**
     * batch action
     * 
     * @param condition
     * @return
     * @throws Exception
     */
    public List<BatchUserSearchResult> queryUsersBy(BatchUserSearchCondition condition)
            throws Exception;

}
