/*
 * Fetches the server's description of a doorbell advert (type 1) or theme (type 2) on a background
 * thread, then decides whether to keep the stored record or replace it and download a new file.
 * run() sends a GET to downLoadUrl, and ThemeResponseCallback.onResponse reads the JSON reply. It
 * compares the reply with the record from loadCurrentInfo, checks new data through parseAdverInfo,
 * and either posts the stored record or saves the new one and calls downloadAdverFile.
 * sendAdverMessage turns a record into handler message 7, 21 or 22 after 500 ms. The callback and
 * sendAdverMessage share the themePath, oldVersion and newVersion fields.
 */
package com.brivaro.doorbell.tools.advertheme;

import logging.Logger;

import a9.HttpClientHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import b9.ResponseCallback;

import com.brivaro.doorbell.tools.file.FileUtils;

import f3.ObjectUtils;

import utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import o4.PreferenceHelper;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import v1.AdverInfo;

import dao.AdverDataManager;

import http.HttpRequestBuilder;

import callback.HttpCallback;

/**
 * 门铃广告和皮肤线程下载类
 * 
 */
public class AdverThemeDownLoadThread extends Thread {

	public static final String TAG = AdverThemeDownLoadThread.class.getSimpleName();
	private Context context;
	private PreferenceHelper preferenceStore;
	private String downLoadUrl;
	private String downLoadFolderPath;
	/**
	 * 1 selects the advert branch and 2 the theme branch in parsing, message codes and preference
	 * updates; any other value gives message code 0.
	 */
	private int adverType;
	private Handler handler;
	/**
	 * Written by both sendAdverMessage and onResponse as the folder path plus the record name with
	 * ".zip" replaced by ".skin".
	 */
	private String themePath;
	private int newVersion;
	/**
	 * Stays 0 when no stored record exists for this type.
	 */
	private int oldVersion;

	/**
	 * @param downLoadUrl        where the server tells the advert (type 1) or theme (type 2) it offers
	 * @param downLoadFolderPath folder the files are downloaded to, ending with a separator
	 */
	public AdverThemeDownLoadThread(Context context, Handler handler, String downLoadUrl, String downLoadFolderPath, int adverType) {
		this.context = context;
		this.preferenceStore = new PreferenceHelper(context);
		this.handler = handler;
		this.downLoadUrl = downLoadUrl;
		this.downLoadFolderPath = downLoadFolderPath;
		this.adverType = adverType;
	}
	/**
	 * Returns the stored record for this type, or null; callers pass a null straight on to
	 * sendAdverMessage.
	 */
	private AdverInfo loadCurrentInfo(){
		Logger.debug(TAG, "AdverLogs,  AdverThemeInfo start----->");
		AdverInfo info = AdverDataManager.getInstance().queryAdverInfo(adverType);
        if(info == null){
        	Logger.error(TAG, "AdverLogs, info == null !!! ");
        }
		return info;
	}
	
	/**
	 * 解析服务器返回的升级信息，字段不全时返回null
	 * @param jsonUpgrade
	 * @return
	 */
	private AdverInfo parseAdverInfo(JSONObject jsonUpgrade){
		String comment = "";
		String detail = jsonUpgrade.optString("detail");
		comment = jsonUpgrade.optString("comment");
		String url2 = jsonUpgrade.optString("url2");
		url2 = url2.trim();
		String name2 = jsonUpgrade.optString("name2");
		name2 = name2.trim();
		String name = jsonUpgrade.optString("name");
		name = name.trim();
		int newVersion = jsonUpgrade.optInt("version", 0);
		int playTime = 0;
		String bannerUrlsStr = null;
		String endTime = null;
		String startTime = null;
		// Type 1 keeps only the first bannerUrls entry, or an empty string when the array is
		// empty, while type 2 returns null unless both start_time and end_time are non-blank.
		switch(adverType){
		case 1:
			playTime = jsonUpgrade.optInt("playtime", 0);
			JSONArray bannerUrls = jsonUpgrade.optJSONArray("bannerUrls");
			if(!ObjectUtils.isEmpty(bannerUrls)){
				bannerUrlsStr = (String) bannerUrls.opt(0);
			}else{
				bannerUrlsStr = "";
			}
			Logger.error(TAG, " bannerUrlsStr: ", bannerUrlsStr);
			break;
		case 2:
			startTime = jsonUpgrade.optString("start_time");
			endTime = jsonUpgrade.optString("end_time");
			if(StringUtils.isBlank(startTime)){
				Logger.error(TAG, " setAdverThemeInfo, startTime is Blank !!!");
				return null;
			}
			if(StringUtils.isBlank(endTime)){
				Logger.error(TAG, " setAdverThemeInfo, endTime is Blank !!!");
				return null;
			}
			break;
		default: break;
		}
		
		// The checks after the type-specific part apply to every type, and the first failing one
		// returns null.
		if(StringUtils.isBlank(url2)){
			Logger.error(TAG, " setAdverThemeInfo, url2 is Blank !!!");
			return null;
		}
		if(StringUtils.isBlank(name)){
			Logger.error(TAG, " setAdverThemeInfo, name is Blank !!!");
			return null;
		}
		// A name such as "../x.zip" resolves outside the download folder and is rejected here.
		if(!isInDownLoadFolder(name)){
			Logger.error(TAG, " setAdverThemeInfo, name is not inside download folder !!!");
			return null;
		}
		if(StringUtils.isBlank(name2)){
			Logger.error(TAG, " setAdverThemeInfo, name2 is Blank !!!");
			return null;
		}
		// A missing version defaults to 0, so a reply without one is refused.
		if(newVersion <= 0){
			Logger.error(TAG, " setAdverThemeInfo, newVersion <= 0 !!!");
			return null;
		}
		AdverInfo info = new AdverInfo();
		// Each new record starts with download status 1 and carries the type it was parsed for.
		info.setDownloadStatus(1);
		info.setDetail(detail);
		info.setComment(comment);
		info.setName(name);
		info.setName2(name2);
		info.setUrl2(url2);
		info.setVersion(newVersion);
		info.setBannerUrl(bannerUrlsStr);
		info.setPlayTime(playTime);
		info.setStartTime(startTime);
		info.setEndTime(endTime);
		info.setType(adverType);
		
		return info;
	}
	
	
	/**
	 * 把读取的新老数据结合向UI线程中的HanderMessage发送
	 * @param info
	 */
	private void sendAdverMessage(AdverInfo info){
		int msgType = 0;
		switch (adverType) {
		case 1:
			msgType = 7;
			if (info != null && downLoadFolderPath != null) {
				// For adverts, one file in the download folder is chosen at random as the image to
				// show; with 3 files, nextInt(3) yields index 0, 1 or 2.
				final String[] adverPhotoPaths = FileUtils.listFileNames(downLoadFolderPath);
				if (adverPhotoPaths != null && adverPhotoPaths.length > 0) {
					
					int size = adverPhotoPaths.length;
					Random rand = new Random();
					int rannum = rand.nextInt(size);
					String showAdverImgPath = downLoadFolderPath + adverPhotoPaths[rannum];
					if (StringUtils.isNotBlank(showAdverImgPath)) {
						info.setShowImgPath(showAdverImgPath);
					} else {
						Logger.error(TAG, " ADVER_THEME_TYPE_ADVER showAdverImgPath is null... ");
					}
				} else {
					Logger.error(TAG, " ADVER_THEME_TYPE_ADVER adverPhotoPaths is null... ");
				}
			} else {
				Logger.error(TAG, " ADVER_THEME_TYPE_ADVER info or downLoadFolderPath is null... ");
			}

			break;
		case 2:
			msgType = 21;
			if (info != null && downLoadFolderPath != null) {
				String adverName = info.getName();
				if (StringUtils.isNotBlank(adverName)) {
					// For example, a name "spring.zip" gives the folder path followed by
					// "spring.skin".
					themePath = downLoadFolderPath + adverName.replace(".zip", ".skin");
				} else {
					Logger.error(TAG, " ADVER_THEME_TYPE_THEME adverName is null... ");
				}
				
				String startTime = info.getStartTime();
				String endTime = info.getEndTime();
				if(StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)){
					Logger.error(TAG, " ADVER_THEME_TYPE_THEME startTime or endTime is Null !!!! ");
					// A theme record without both times is removed from the store, and message 21
					// is still sent with the record.
					AdverDataManager.getInstance().deleteAdverInfo(2);
					msgType = 21;
				}else{
					// The times are compared directly with System.currentTimeMillis, so they are
					// read as epoch milliseconds.
					long start = Long.parseLong(startTime);
					long end = Long.parseLong(endTime);
					long cur = System.currentTimeMillis();
					boolean fileIsExit = FileUtils.isFileExist(themePath);
					Logger.debug(TAG, " ADVER_THEME_TYPE_THEME fileIsExit------> ", fileIsExit);
					if (fileIsExit) {
						info.setThemePath(themePath);

						Logger.debug(TAG, " ADVER_THEME_TYPE_THEME startTime------> ", startTime);
						Logger.debug(TAG, " ADVER_THEME_TYPE_THEME endTime------> ", endTime);
						// The window includes start and excludes end: with start 1000 and end
						// 2000, a current time of 2000 counts as expired.
						if (start <= cur && cur < end) {
							Logger.debug(TAG, " MSG_THEME_LOAD_NEW... ");
							msgType = 22;
						} else {
							Logger.error(TAG, " ADVER_THEME_TYPE_THEME stale dated... ");
							//删除老主题
							String themePath = AppUtils.getThemePath(context);
							if(StringUtils.isNotBlank(themePath)){
								Logger.error(TAG, " 主题路径存在删除操作执行 ");
								FileUtils.deletePath(themePath, true);
							}
							msgType = 21;
						}
					} else {
						Logger.error(TAG, " ADVER_THEME_TYPE_THEME themePath is null... ");
						msgType = 21;
					}
				}
			} else {
				Logger.error(TAG, " ADVER_THEME_TYPE_THEME info or downLoadFolderPath is null... ");
			}
			break;
		default:
			break;
		}
		Message msg = new Message();
		msg.what = msgType;
		msg.obj = info;
		// msg.obj can be null when no stored record exists.
		handler.sendMessageDelayed(msg, 500);
	}
	
	private boolean isInDownLoadFolder(String fileName){
		// Canonical paths resolve ".." segments, so the check compares real locations rather than
		// the raw strings.
		String base = downLoadFolderPath == null ? "" : downLoadFolderPath;
		try {
			String basePath = new File(base).getCanonicalPath();
			// Adding the trailing separator stops a sibling folder such as "/data/ads2" from
			// matching the base "/data/ads".
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			String targetPath = new File(base + fileName).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			// Any path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
	
	private void saveInfoToDb(AdverInfo info){
		Logger.debug(TAG, " AdverLogs, updateWelcomePageInfoByDB start------------->");
		AdverDataManager.getInstance().saveAdverInfo(info);
	}
	
	/**
	 * 获取门铃广告和皮肤的基本信息，然后解析内容
	 */
	public class ThemeResponseCallback extends HttpCallback{

		@Override
		public void onError(Call call, Exception e, int id) {
			Logger.error(TAG, " AdverThemeDownLoadThread() e: ", e);
		}
		
		 @Override
		public void onResponse(String response, int id){
			JSONObject jsonRoot;
			JSONObject jsonUpgrade;
			String result = response;
            // The stored record is loaded first so every branch below can fall back to posting it.
            AdverInfo oldAdverInfo = loadCurrentInfo();
            if(oldAdverInfo != null){
            	oldVersion = oldAdverInfo.getVersion();
            }
			if (StringUtils.isNotBlank(result)) {
				Logger.error(TAG, " AdverThemeDownLoadThread() response: ", result);
				
				int popUpCount = 0;
				String msg = null;
				try {
					jsonRoot = new JSONObject(result);
					jsonUpgrade = jsonRoot.optJSONObject("upgrade");
					popUpCount = jsonRoot.optInt("pop_up_count");
					msg = jsonRoot.optString("msg");
				} catch (JSONException e) {
					Logger.error(TAG, " AdverThemeDownLoadThread() (upgrade) JSONException  is Null!!! ");
					// A reply that is not valid JSON leaves msg null and upgrade null, so it takes
					// the first fallback branch.
					jsonUpgrade = null;
				}
				int playTime = 0;
				// A reply with no msg and no upgrade, a msg of "none", or a missing upgrade all
				// post the stored record unchanged.
				if (StringUtils.isBlank(msg) && ObjectUtils.isEmpty(jsonUpgrade)) {
					sendAdverMessage(oldAdverInfo);
					Logger.error(TAG, " jsonMsg == null && jsonUpgrade == null, Server Exception!!! ");
				} else  if("none".equals(msg)) {
					Logger.error(TAG, " msg == none start.... ");
					sendAdverMessage(oldAdverInfo);
				} else if (jsonUpgrade == null) {
					Logger.error(TAG, " jsonUpgrade == null !!! ");
					sendAdverMessage(oldAdverInfo);
				} else{
					if (adverType == 2) {
						// optLong defaults to 0, so a theme reply without end_time always counts
						// as expired; only an empty message 21 is sent, 200 ms later, and nothing
						// is saved.
						long endTime = jsonUpgrade.optLong("end_time");
						long cur_time = System.currentTimeMillis();
						if (cur_time >= endTime) {
							Logger.error(TAG, " 服务器主题已过期 ");
                            handler.sendEmptyMessageDelayed(21, 200);
							return;
						}
					}
					if(adverType == 1){
						// The server's pop-up count is stored only for adverts.
						preferenceStore.putInt("pop_up_count", popUpCount);
					}
					 
					AdverInfo infoTemp = parseAdverInfo(jsonUpgrade);
					newVersion = jsonUpgrade.optInt("version", 0);
					if (infoTemp != null) {
						playTime = jsonUpgrade.optInt("playtime", 0);
						boolean isDELADVER = true;
						if (oldAdverInfo != null) {
							Logger.error(TAG, " 有老数据，查看版本号... ");
							// An equal or lower server version keeps the stored record only if its
							// file is still on disk; for example, stored 3, server 3 and a missing
							// file still trigger a download.
							if(oldAdverInfo.getVersion() >= newVersion){
								Logger.error(TAG, " 没有新数据，读取老数据... ");
								String filePath = downLoadFolderPath + oldAdverInfo.getName();
								boolean isFileExits = FileUtils.isFileExist(filePath);
								if(isFileExits){
									isDELADVER = false;
								}else{
									isDELADVER = true;
								}
							}else{
								Logger.error(TAG, " 有新数据，更新数据，启动下载... ");
								isDELADVER = true;
								resetDisplayTime();
							}
						} else {
							Logger.error(TAG, " 没有老数据，保存新数据，启动下载... ");
							isDELADVER = true;
							resetDisplayTime();
						}
						if(isDELADVER){
							Logger.error(TAG, " 启动下载... ");
							// The stored record is posted before the download starts, so the
							// handler receives the existing content, or null, at this point.
							sendAdverMessage(oldAdverInfo);
							if(oldAdverInfo != null){
								Logger.error(TAG, " 更新老数据个别数据... ");
								oldAdverInfo.setVersion(oldVersion);
								oldAdverInfo.setPlayTime(playTime);
								// The stored record is changed after being posted: it keeps its
								// own version, takes the server play time and is marked not up to
								// date.
								oldAdverInfo.setUpToDate(false);
							}

							if (adverType == 2) {
								Logger.error(TAG, " 主题数据更新 ");
								String themeName = infoTemp.getName();
								if(StringUtils.isNotBlank(themeName)){
									Logger.error(TAG, " 主题名字-->themeName: ", themeName);
									themePath = downLoadFolderPath + themeName.replace(".zip", ".skin");
									Logger.error(TAG, " 主题名字-->themePath: ", themePath);
								}else{
									Logger.error(TAG, " 主题数据为空 ");
								}
								infoTemp.setThemePath(themePath);
							}
							// The new record is saved before the download starts, so the store
							// already holds the new version while the file is still arriving.
							saveInfoToDb(infoTemp);
							downloadAdverFile(infoTemp);
						}else{
							if(oldAdverInfo != null){
								// Only when the file exists and no newer version is offered is the
								// stored record marked up to date before being posted.
								oldAdverInfo.setUpToDate(true);
							}
							sendAdverMessage(oldAdverInfo);
						}
						
					}else{
						//舍弃该条数据
						Logger.error(TAG, "AdverLogs, infoTemp is Null return !!!");
						// A reply that fails parseAdverInfo is dropped, and the stored record is
						// posted instead.
						sendAdverMessage(oldAdverInfo);
					}
				}
			}else{
				sendAdverMessage(oldAdverInfo);
				Logger.error(TAG, "AdverLogs, ServerError,AdverDownLoadThread HttpsURLConnectionHelp.requesByGetToString Error !!!-------------->");
			}
		}
    }
	
	/**
	 * 去掉拥有的属性展示次数
	 */
	public void resetDisplayTime(){
		// Only adverts have a display counter; it goes back to zero whenever new or first-time
		// content is about to download.
		if(adverType == 1){
			preferenceStore.putInt("adverDisplayTime", 0);
        }
	}
	
	/**
	 * 开启广告资源下载
	 * @param info
	 */
	public void downloadAdverFile(AdverInfo info){
		// The file is saved under the folder path plus the record name, which is the same path the
		// version check tests for existence later.
		final String filePath = downLoadFolderPath + info.getName();
		RequestParams params = new RequestParams(info.getUrl2());
		// With auto-resume off, a download always starts over; with auto-rename on, the library
		// may adjust the saved name.
		params.setAutoResume(false);
		params.setAutoRename(true);
		params.setSaveFilePath(filePath);
		
		HttpClientHelper.getInstance().download(params, new ResponseCallback<File>() {});
	}
	
	@Override
	public void run() {
		// All spaces are removed before the blank check, so a URL made only of spaces is logged
		// and no request is made.
		downLoadUrl = downLoadUrl.replaceAll(" ", "");
		if(StringUtils.isNotBlank(downLoadUrl)) {
			Logger.debug(TAG, " AdverThemeDownLoadThread downLoadUrl: ", downLoadUrl);

			// The request runs asynchronously, and all further work happens in
			// ThemeResponseCallback.
			HttpRequestBuilder.get().url(downLoadUrl).build().execute(new ThemeResponseCallback());
		}else{
			Logger.error(TAG, " AdverThemeDownLoadThread downLoadUrl is null... ");
		}
	}
	

}
