/*
 * Implements HlrFacade on top of HlrNeService. Template queries pass straight through or are
 * grouped by user class. Both modify methods follow the same read-check-write cycle: they fetch
 * the user's detail entity and reject a nonzero result code in field 1035 or a non-data business
 * type in field 1110. They then set the sd index in field 1080, strip a fixed field set, send the
 * entity back, and check the response code. Failures become plain Exceptions carrying HLRConfig
 * messages, while queryUsersBy maps batch-search error codes through ResTools.
 */
package com.ixsarex.hlr.facade;

import com.ixsarex.hlr.HLRConfig;
import com.ixsarex.hlr.model.ServiceDescTemplet;
import com.ixsarex.hlr.service.HlrNeService;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;
import com.ixsarex.shlr.model.user.BatchUserSearchCondition;
import com.ixsarex.shlr.model.user.BatchUserSearchResult;
import com.ixsarex.shlr.model.user.BatchUserSearchService;
import com.ixsarex.shlr.model.user.BatchUserSearchServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HlrFacadeImpl implements HlrFacade {

    /**
     * Every HLR read and write in this class goes through this service, which is supplied in the
     * constructor.
     */
    private HlrNeService hlrNeService;

    public HlrFacadeImpl(HlrNeService hlrNeService) {
        this.hlrNeService = hlrNeService;
    }

    public List<ServiceDescTemplet> queryServiceDescTempletList() throws Exception {
        return this.hlrNeService.queryServiceDescTempletList();
    }

    /*
     * 
     * @see com.ixsarex.hlr.facade.HlrFacade#queryServiceDescTempletMap()
     */
    public Map<Integer, ServiceDescTemplet> queryServiceDescTempletMap() throws Exception {

        // Keeps one templet per user class, namely the one with the lowest id. For example,
        // templets (id 5, class 1), (id 3, class 1) and (id 7, class 2) give {1: id 3, 2: id 7}.
        Map<Integer, ServiceDescTemplet> map = new HashMap<Integer, ServiceDescTemplet>();

        List<ServiceDescTemplet> sdTemplets = this.hlrNeService.queryServiceDescTempletList();
        for (ServiceDescTemplet sdTemplet : sdTemplets) {
            int userClass = sdTemplet.getUserClass();

            if (!map.containsKey(userClass)) {
                map.put(userClass, sdTemplet);
            } else {
                // 找出最小的那个id
                ServiceDescTemplet inTemplet = map.get(userClass);
                if (sdTemplet.getId() < inTemplet.getId()) {
                    map.put(userClass, sdTemplet);
                }
            }
        }

        return map;
    }

    /*
     * 
     * @see com.ixsarex.hlr.facade.HlrFacade#queryServiceDescTempletByUid(java.lang.String)
     */
    public ServiceDescTemplet queryServiceDescTempletByUid(String uid) throws Exception {

        // The returned entity stores fields by short keys with String values, which the lines
        // below cast and parse.
        CommonEntity commonEntity = this.hlrNeService.queryUserDetailBy(uid);

        // 返回错误码
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue((short) 1035)));
        // flag is field 1035 parsed as a byte and passed through UnsignedNumberConvert. Any
        // nonzero value is turned into its HLRConfig message and thrown.
        if (flag != 0) {
            String errorMessage = HLRConfig.getErrorMessageBy(flag);
            throw new Exception(errorMessage);
        }

        // 判断业务类型
        BusinessType bizType = new BusinessType((String) commonEntity.getValue((short) 1110));
        // Only data-type subscribers have a service-desc templet, so any other type fails with the
        // message for code 1001.
        if (!bizType.isData()) {
            String errorMessage = HLRConfig.getErrorMessageBy(1001);
            throw new Exception(errorMessage);
        }

        // Field 1080 holds the user's sd index as a decimal string. It is matched against templet
        // ids, and the method returns null when no templet has that id.
        int sdIndex = Integer.parseInt((String) commonEntity.getValue((short) 1080));

        // The templet list is fetched from the network element again on every call; nothing is
        // cached.
        List<ServiceDescTemplet> sdLists = this.queryServiceDescTempletList();
        for (ServiceDescTemplet sdList : sdLists) {
            if (sdList.getId() == sdIndex) {
                return sdList;
            }
        }
        return null;
    }

    /*
     * 
     * @see com.ixsarex.hlr.facade.HlrFacade#modifyUserClass(java.lang.String, int)
     */
    public void modifyUserClass(String uid, int userClass) throws Exception {

        // If no detail entity comes back, the method returns without making any change or raising
        // an error.
        CommonEntity commonEntity = this.hlrNeService.queryUserDetailBy(uid);
        if (commonEntity == null)
            return;

        // 返回错误码
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue((short) 1035)));
        if (flag != 0) {
            String errorMessage = HLRConfig.getErrorMessageBy(flag);
            throw new Exception(errorMessage);
        }

        // 判断业务类型
        BusinessType bizType = new BusinessType((String) commonEntity.getValue((short) 1110));
        if (!bizType.isData()) {
            String errorMessage = HLRConfig.getErrorMessageBy(1001);
            throw new Exception(errorMessage);
        }

        // The map is rebuilt from a fresh templet list, so the lowest-id choice reflects the
        // current templets.
        Map<Integer, ServiceDescTemplet> sdMap = this.queryServiceDescTempletMap();

        // The lowest-id templet of userClass supplies the new sdIndex. A class with no templet gives
        // the message for code 2 (no such templet).
        ServiceDescTemplet sdTemplet = sdMap.get(userClass);
        if (sdTemplet == null) {
            String errorMessage = HLRConfig.getErrorMessageBy(2);
            throw new Exception(errorMessage);
        }
        int newSdIndex = sdTemplet.getId();

        // The user's sd index becomes the chosen templet's id; the user class itself is only used
        // to select that templet.
        commonEntity.setValue((short) 1080, newSdIndex);

        // 去掉不需要字段
        commonEntity.remove((short) 1035);
        // Together with 1035 above, these fifteen fields are removed before the write.
        // modifyUserSdIndex strips the same set, so keep the two lists in step.
        commonEntity.remove((short) 1071);
        commonEntity.remove((short) 2001);
        commonEntity.remove((short) 2000);
        commonEntity.remove((short) 1110);
        commonEntity.remove((short) 1094);
        commonEntity.remove((short) 1095);
        commonEntity.remove((short) 1016);
        commonEntity.remove((short) 1084);
        commonEntity.remove((short) 1082);
        commonEntity.remove((short) 1081);
        commonEntity.remove((short) 1083);
        commonEntity.remove((short) 1109);
        commonEntity.remove((short) 1051);
        commonEntity.remove((short) 1077);

        CommonEntity rspEntity = this.hlrNeService.modifyUserDetail(commonEntity);

        // A null response is treated as success. Otherwise its field 1035 is checked the same way
        // as the query result.
        if (rspEntity != null) {
            // 返回错误码
            int modifyResult =
                    UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue((short) 1035)));

            if (modifyResult != 0) {
                String errorMessage = HLRConfig.getErrorMessageBy(modifyResult);
                throw new Exception(errorMessage);
            }
        }
    }

    /*
     * 
     * @see com.ixsarex.hlr.facade.HlrFacade#modifyUserSdIndex(java.lang.String, int)
     */
    public void modifyUserSdIndex(String uid, int sdIndex) throws Exception {

        // Same cycle as modifyUserClass, but the caller's sdIndex is written as given, without
        // checking it against the templets.
        CommonEntity commonEntity = this.hlrNeService.queryUserDetailBy(uid);
        if (commonEntity == null)
            return;

        // 返回错误码
        int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) commonEntity.getValue((short) 1035)));
        if (flag != 0) {
            String errorMessage = HLRConfig.getErrorMessageBy(flag);
            throw new Exception(errorMessage);
        }

        // 判断业务类型
        BusinessType bizType = new BusinessType((String) commonEntity.getValue((short) 1110));
        if (!bizType.isData()) {
            String errorMessage = HLRConfig.getErrorMessageBy(1001);
            throw new Exception(errorMessage);
        }

        // Overwrites field 1080 on the entity just read, so every other field kept after the
        // removals goes back unchanged.
        commonEntity.setValue((short) 1080, sdIndex);

        // 去掉不需要字段
        commonEntity.remove((short) 1035);
        // These are the same fifteen fields stripped in modifyUserClass.
        commonEntity.remove((short) 1071);
        commonEntity.remove((short) 2001);
        commonEntity.remove((short) 2000);
        commonEntity.remove((short) 1110);
        commonEntity.remove((short) 1094);
        commonEntity.remove((short) 1095);
        commonEntity.remove((short) 1016);
        commonEntity.remove((short) 1084);
        commonEntity.remove((short) 1082);
        commonEntity.remove((short) 1081);
        commonEntity.remove((short) 1083);
        commonEntity.remove((short) 1109);
        commonEntity.remove((short) 1051);
        commonEntity.remove((short) 1077);

        CommonEntity rspEntity = this.hlrNeService.modifyUserDetail(commonEntity);

        // A null response counts as success; a nonzero code is thrown with its HLRConfig message.
        if (rspEntity != null) {
            // 返回错误码
            int modifyResult =
                    UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity.getValue((short) 1035)));

            if (modifyResult != 0) {
                String errorMessage = HLRConfig.getErrorMessageBy(modifyResult);
                throw new Exception(errorMessage);
            }
        }
    }

    /*
     * 
     * @see com.ixsarex.hlr.facade.HlrFacade#queryUsersBy(com.ixsarex.shlr.model.user.BatchUserSearchCondition)
     */
    public List<BatchUserSearchResult> queryUsersBy(BatchUserSearchCondition condition)
            throws Exception {

        List<BatchUserSearchResult> result = null;
        // A new search service is obtained from the factory on every call.
        BatchUserSearchService service = BatchUserSearchServiceFactory.create();

        String errorCode = null;

        // Only BizException and SystemException are caught. Their error code is used as a ResTools
        // resource key for the thrown message, and any other exception propagates unchanged.
        try {
            result = service.searchUsersBy(condition);
        } catch (BizException e) {
            errorCode = e.getErrorCode();
        } catch (SystemException e) {
            errorCode = e.getErrorCode();
        }

        if (errorCode != null) {
            String errorMessage = ResTools.getString(errorCode);
            throw new Exception(errorMessage);
        }

        // This is whatever the search service returned, which is null only if the service itself
        // returned null.
        return result;
    }

}
