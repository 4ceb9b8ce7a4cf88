/*
 * Returns the child categories of a parent category id. getCategoryList first checks connectivity.
 * When the application's mboTest flag is set, it builds a three-level fake tree with
 * buildTestCategoriesJson, buildSubCategories and buildLeafSubCategories. Otherwise it sends a
 * categoryid parameter to the categories endpoint through an HttpClient created on first use. Both
 * paths yield a JSON string that goes through the same Gson decoding and "00000000" code check.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseCategories;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统服务子系统业务层接口，处理分类服务相关商务逻辑。
 * 
 */
public class CategoryService {
	/** 上下文 */
	private Context context;

	/** 网络请求客户端 */
	private HttpClient httpClient;

	/**
	 * 获取上下文
	 * 
	 * @param context
	 */
	public CategoryService(Context context) {
		this.context = context;
	}

	/**
	 * 获取分类列表URL
	 * 
	 * @return
	 */
	private String getCategoriesUrl() {
		// Rebuilt from ApiConfig.openApiUrl on each call.
		return ApiConfig.openApiUrl + "/baseservices/categories.json";
	}

	/**
	 * 构造解析分类列表结果的Json格式测试字符串
	 * 
	 * @return
	 */
	private String buildTestCategoriesJson() {
		ResponseCategories result = new ResponseCategories();
		// Uses the same code that getCategoryList accepts as success, so the fake data passes its
		// check.
		result.setCode("00000000");
		result.setDesc("");
		List<CategoriesInfo> categoryList = new ArrayList<CategoriesInfo>();
		CategoriesInfo category = null;
		for (int i = 0; i < 3; i++) {
			category = new CategoriesInfo();
			category.setCategoryid(i);
			category.setName("分类名:" + i);
			category.setIconurl("http://h.hiphotos.baidu.com/image/pic/item/c83d70cf3bc79f3dff3a6657b9a1cd11738b29f9.jpg");
			// 偶数分类时设置测试子项
			if (i % 2 == 0) {
				// Of indexes 0, 1 and 2, indexes 0 and 2 get isleaf true and three children each,
				// while index 1 gets isleaf false and no child list.
				category.setIsleaf(true);
				category.setCategorylist(buildSubCategories(i));
			} else {
				category.setIsleaf(false);
			}
			categoryList.add(category);
		}
		result.setCategorylist(categoryList);
		String categoriesInfo = new Gson().toJson(result);
		Log.d("GetCategoryList", "Categories Test：" + categoriesInfo);
		return categoriesInfo;
	}

	/**
	 * 构造测试用的二级子分类数组
	 * 
	 * @return
	 */
	private List<CategoriesInfo> buildSubCategories(int i) {
		List<CategoriesInfo> subCategories = new ArrayList<CategoriesInfo>();
		CategoriesInfo subCategory = null;
		for (int j = 0; j < 3; j++) {
			subCategory = new CategoriesInfo();
			subCategory.setCategoryid(j);
			// The name joins the parent and child index, e.g. parent 2 and child 1 give 21; ids
			// restart at 0 in each list, so they are distinct only among siblings.
			subCategory.setName("子分类名:" + (i * 10 + j));
			subCategory.setIconurl("http://f.hiphotos.baidu.com/image/pic/item/a1ec08fa513d2697e4534f1a56fbb2fb4216d8f1.jpg");
			subCategory.setIsleaf(true);
			subCategory.setCategorylist(buildLeafSubCategories(j));
			subCategories.add(subCategory);
		}
		return subCategories;
	}

	/**
	 * 构造测试用的第三级叶子子分类数组
	 * 
	 * @return
	 */
	private List<CategoriesInfo> buildLeafSubCategories(int i) {
		List<CategoriesInfo> subCategories = new ArrayList<CategoriesInfo>();
		CategoriesInfo subCategory = null;
		for (int j = 0; j < 3; j++) {
			subCategory = new CategoriesInfo();
			subCategory.setCategoryid(j);
			// Here i is the second-level index, so child 1 yields leaf names 10, 11 and 12, each
			// with isleaf false and no child list.
			subCategory.setName("子分类名:" + (i * 10 + j));
			subCategory.setIconurl("http://f.hiphotos.baidu.com/image/pic/item/a1ec08fa513d2697e4534f1a56fbb2fb4216d8f1.jpg");
			subCategory.setIsleaf(false);
			subCategories.add(subCategory);
		}
		return subCategories;
	}

	/**
	 * 构造获取分类列表参数集合
	 * 
	 * @param categoryId
	 *            所属父分类ID
	 * @return
	 */
	private HashMap<String, String> buildCategoryParams(String categoryId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("categoryid", categoryId);
		return map;
	}

	/**
	 * 获取指定父分类的子分类列表
	 * 
	 * @param categoryId
	 *            分类ID
	 * @return
	 * @throws NetworkException
	 *             网络访问错误
	 * @throws CodedException
	 *             交互业务逻辑错误
	 */
	public List<CategoriesInfo> getCategoryList(String categoryId) throws NetworkException, CodedException {
		// 网络状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 获取Json查询
		String requestResult = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			requestResult = buildTestCategoriesJson();
		} else {
			// Only the real branch needs the client, so it is created on first use and reused by
			// later calls on this instance.
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			requestResult = httpClient.request(context, getCategoriesUrl(), buildCategoryParams(categoryId),
					RequestHeaders.getHeaders(context));
		}
		ResponseCategories response = new Gson().fromJson(requestResult, ResponseCategories.class);
		// 检查是否错误返回
		if (!"00000000".equals(response.getCode())) {
			// Reached for any code other than "00000000", a missing one included, because equals
			// on the literal is false for null; it carries the server's code and desc.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		// The list is returned as decoded and is null when the JSON lacks a categorylist field.
		return response.getCategorylist();
	}
}
