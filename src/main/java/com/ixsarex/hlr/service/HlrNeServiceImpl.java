/*
 * Implements the operations by sending synchronous commands through BusinessMsgProcess and
 * unpacking each reply into a CommonEntity. The template query decodes parallel tagged value lists
 * into ServiceDescTemplet objects and sorts them by id. The two user operations return the
 * unpacked reply as it is. Template failures become an empty list, while user operations pass
 * exceptions to the caller.
 */
package com.ixsarex.hlr.service;

import com.ixsarex.hlr.model.ServiceDescTemplet;
import com.ixsarex.shlr.acc.util.UnsignedNumberConvert;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.msg.BusinessMsgProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HlrNeServiceImpl implements HlrNeService {

	@Override
	public List<ServiceDescTemplet> queryServiceDescTempletList()
			throws Exception {
		List<ServiceDescTemplet> serviceDescTempletlist = new ArrayList<ServiceDescTemplet>();
		try {
			byte[] result = BusinessMsgProcess.sendSyncCommand(
					(byte) 0x00, (byte) 0x85, (byte) 0x03, null, null);
			// If parsing fails partway through, the entries added so far are dropped below.
			dealSdTempletResult(result, serviceDescTempletlist);
		} catch (Exception e) {
			// failures yield an empty list
			serviceDescTempletlist.clear();
		}
		return serviceDescTempletlist;
	}

	@Override
	public CommonEntity queryUserDetailBy(String uid) throws Exception {
		CommonEntity commonEntity = new CommonEntity();
		// The request carries only the uid, and the reply's result flag is not checked here,
		// unlike in the template query.
		commonEntity.setValue((short) 1098, uid);
		byte[] result = BusinessMsgProcess.sendSyncCommand((byte) 0x00,
				(byte) 0x55, (byte) 0x03, commonEntity, null);
		return BusinessMsgProcess.unPack(result);
	}

	@Override
	public CommonEntity modifyUserDetail(CommonEntity commonEntity)
			throws Exception {

		// The caller's entity is sent unchanged and differs from the query command only in the
		// last byte, 0x02 rather than 0x03.
		byte[] result = BusinessMsgProcess.sendSyncCommand((byte) 0x00,
				(byte) 0x55, (byte) 0x02, commonEntity, null);
		return BusinessMsgProcess.unPack(result);
	}

	
	/**
	 * Appends the decoded templates to the given list and then sorts it. If unpacking fails, the
	 * stack trace is printed and the method returns before sorting, leaving the list empty.
	 */
	private void dealSdTempletResult(byte[] report,
			List<ServiceDescTemplet> serviceDescTempletlist) {
		CommonEntity rspEntity;
		try {
			rspEntity = BusinessMsgProcess.unPack(report);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The status is cast to String and read with Byte.valueOf. A non-numeric or out-of-range
		// value throws NumberFormatException, which queryServiceDescTempletList turns into an
		// empty list.
		int flag = UnsignedNumberConvert
				.getUnsignedByteInBytes(Byte.valueOf((String) rspEntity
						.getValue((short) 1035)));

		// Any nonzero status skips decoding, so the list stays empty and the sort below does
		// nothing.
		if (flag == 0)// 成功
		{
			// These lists run in parallel: index i of each belongs to the same template. The id
			// list sets the count, so every other list that is read must have an entry at each
			// index, or get throws.
			List<String> sd_id_list = rspEntity.getValueList(
					(short) 1080);
			List<String> sd_name_list = rspEntity.getValueList(
					(short) 2019);
			List<String> userClass_list = rspEntity.getValueList(
					(short) 1337);
			List<String> upMaxBandWidth_list = rspEntity
					.getValueList(
							(short) 1330);
			List<String> upMinBandWidth_list = rspEntity
					.getValueList(
							(short) 1331);
			List<String> downMaxBandWidth_list = rspEntity
					.getValueList(
							(short) 1332);
			List<String> downMinBandWidth_list = rspEntity
					.getValueList(
							(short) 1333);
			List<String> openMinKeepBandWidth_list = rspEntity
					.getValueList(
							(short) 1334);
			List<String> upMinKeepBandWidth_list = rspEntity
					.getValueList(
							(short) 1335);
			List<String> downMinKeepBandWidth_list = rspEntity
					.getValueList(
							(short) 1336);

			// Without an id list there are no templates, even when the status is success.
			if (sd_id_list != null)// 有服务描述模板的数据
			{
				for (int i = 0; i < sd_id_list.size(); i++) {
					ServiceDescTemplet serviceDescTemplet = new ServiceDescTemplet();
					int sid = Integer.parseInt(sd_id_list.get(i));
					// A null name list or name entry throws NullPointerException here.
					String sname = sd_name_list.get(i).trim();
					serviceDescTemplet.setId(sid);
					serviceDescTemplet.setName(sname);
					// The bandwidth values are read only when the user class list is present and
					// non-empty. Once inside, all seven bandwidth lists must hold a parseable
					// integer at i.
					if (userClass_list != null && userClass_list.size() > 0) {
						int userClass = Integer.parseInt(userClass_list
								.get(i));
						int upMaxBandWidth = Integer
								.parseInt(upMaxBandWidth_list.get(i));
						int upMinBandWidth = Integer
								.parseInt(upMinBandWidth_list.get(i));
						int downMaxBandWidth = Integer
								.parseInt(downMaxBandWidth_list
										.get(i));
						int downMinBandWidth = Integer
								.parseInt(downMinBandWidth_list
										.get(i));
						int openMinKeepBandWidth = Integer
								.parseInt(openMinKeepBandWidth_list
										.get(i));
						int upMinKeepBandWidth = Integer
								.parseInt(upMinKeepBandWidth_list
										.get(i));
						int downMinKeepBandWidth = Integer
								.parseInt(downMinKeepBandWidth_list
										.get(i));
						serviceDescTemplet.setUserClass(userClass);
						serviceDescTemplet.setUpMaxBandWidth(upMaxBandWidth);
						serviceDescTemplet.setUpMinBandWidth(upMinBandWidth);
						serviceDescTemplet.setDownMaxBandWidth(downMaxBandWidth);
						serviceDescTemplet.setDownMinBandWidth(downMinBandWidth);
						// Only an exact 1 turns the flag on: for example, 2 gives false.
						serviceDescTemplet
								.setOpenMinKeepBandWidth(openMinKeepBandWidth == 0x01);
						serviceDescTemplet
								.setUpMinKeepBandWidth(upMinKeepBandWidth);
						serviceDescTemplet
								.setDownMinKeepBandWidth(downMinKeepBandWidth);
					}
					serviceDescTempletlist.add(serviceDescTemplet);
				}
			}
		}
		// Sorts ascending by id, so ids 7, 3, 5 become 3, 5, 7.
		Collections.sort(serviceDescTempletlist, new Comparator<ServiceDescTemplet>() {
			public int compare(ServiceDescTemplet e1, ServiceDescTemplet e2) {
				return e1.getId() - e2.getId();
			}
		});
	}

}
