/*
 * Declares one paged picture-list request for a group, with every argument placed in the URL path,
 * and a shared service created on first use under synchronization.
 */
package com.sohu.auto.sohuauto.modules.searchcar.network;

import com.sohu.auto.sohuauto.modules.searchcar.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.entities.GroupPicInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewsResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public class GroupPicNetwork extends BaseNetwork
{
	public interface GroupPicService
	{
		/**
		 * Path order is group, start index, count: getPics(42L, 0L, 20) requests
		 * /restful/pic/list/group_42/0/20.json; the boxed Long arguments must not be null, as
		 * Retrofit rejects a null path value.
		 */
		@GET("/restful/pic/list/group_{groupId}/{startIndex}/{count}.json")
		void getPics(@Path("groupId") Long groupId, @Path("startIndex") Long startIndex, @Path("count") int pageSize, Callback<NewsResponse<List<GroupPicInfo>>> callback);
	}

	private static GroupPicService instance;

	public static synchronized GroupPicService getInstance()
	{
		if (instance == null)
		{
			instance = NetworkUtil.getService(GroupPicService.class, "http://pictures.example", new BaseErrorHandler());
		}
		return instance;
	}
}
