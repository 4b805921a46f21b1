/*
 * Declares three network-element operations: listing service description templates, reading one
 * user's detail by uid and writing a user's detail.
 */
package com.ixsarex.hlr.service;

import com.ixsarex.hlr.model.ServiceDescTemplet;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;

import java.util.List;

public interface HlrNeService {

	public List<ServiceDescTemplet> queryServiceDescTempletList()
			throws Exception;

	public CommonEntity queryUserDetailBy(String uid) throws Exception;

	public CommonEntity modifyUserDetail(CommonEntity commonEntity)
			throws Exception;
}
