package com.ixsarex.shlr.model.user;

import com.ixsarex.hlr.service.HlrNeService;
import com.ixsarex.hlr.service.HlrNeServiceImpl;
import com.ixsarex.shlr.acc.ui.util.BusinessType;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.model.exception.BizException;
import com.ixsarex.shlr.model.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries every uid of the range, one by one, over the shared link.
 */
public class BatchUserSearchServiceImpl implements BatchUserSearchService
{
    /** result code of a uid the NE does not know */
    private static final int NO_SUCH_USER = 1;
    
    private HlrNeService hlrNeService = new HlrNeServiceImpl();
    
    /**
     * Uids the NE does not know and users without the data service are left out. Another result
     * code ends the search with the key that HLRConfig reads for it, e.g. 2 -> "erroArray02",
     * and an unmapped one -> "erroArray19".
     */
    public List<BatchUserSearchResult> searchUsersBy(BatchUserSearchCondition condition)
        throws BizException, SystemException
    {
        String startUid = condition.getStartUid();
        String endUid = condition.getEndUid();
        if (startUid == null || endUid == null || !startUid.matches("\\d{1,18}")
            || !endUid.matches("\\d{1,18}") || startUid.length() != endUid.length()
            || startUid.compareTo(endUid) > 0)
        {
            throw new BizException("erroArray1002");
        }
        
        List<BatchUserSearchResult> results = new ArrayList<BatchUserSearchResult>();
        for (long uid = Long.parseLong(startUid); uid <= Long.parseLong(endUid); uid++)
        {
            String uidText = String.format("%0" + startUid.length() + "d", uid);
            CommonEntity user = queryUser(uidText);
            int flag = UnsignedNumberConvert.getUnsignedByteInBytes(Byte.valueOf((String) user.getValue((short) 1035)));
            if (flag == NO_SUCH_USER)
            {
                continue;
            }
            if (flag != 0)
            {
                throw new BizException(flag <= 44 ? String.format("erroArray%02d", flag) : "erroArray19");
            }
            if (new BusinessType((String) user.getValue((short) 1110)).isData())
            {
                results.add(new BatchUserSearchResult(uidText,
                    Integer.parseInt((String) user.getValue((short) 1080))));
            }
        }
        return results;
    }
    
    private CommonEntity queryUser(String uid)
        throws SystemException
    {
        try
        {
            return hlrNeService.queryUserDetailBy(uid);
        }
        catch (SystemException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // a reply that could not be read
            throw new SystemException("erroArray4004");
        }
    }
}
