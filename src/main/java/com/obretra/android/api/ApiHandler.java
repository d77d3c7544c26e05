/*
 * Dispatches API results that arrive as Handler messages. Messages with what 61682 or 61683 go to
 * ApiClient.handleNetworkError; those with what 61681 are routed by the req_id int extra in their
 * data Bundle to one parser per request. Each parser checks the response code first. Any code
 * other than 200 goes to ApiClient.handleSyncError with the server's code and message. On 200, the
 * parser writes the payload into local databases or preferences and records a MobclickAgent event.
 * Context the response does not carry (is_all, event_ids, pkg_history_ids, id, ids) is read from
 * the same Bundle, so whoever sends the message must put it there beside req_id.
 */
package com.obretra.android.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obretra.android.R;
import com.obretra.android.api.model.ApiResult;
import com.obretra.android.config.GlobalFlags;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.AppClassifyDao.AppClassifyEntry;
import com.teltebex.android.db.AppClassifyDao.ClassifyWeightedTag;
import com.teltebex.android.db.AppUsageDatabase;
import com.teltebex.android.db.ClassifyDatabase;
import com.teltebex.android.db.ClassifyDatabase.ClassifyItem;
import com.teltebex.android.db.ClientLogDatabase;
import com.teltebex.android.db.CrashLogDatabase;
import com.teltebex.android.db.PackageHistoryTable;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.MapUtils;
import com.obretra.android.util.MapUtils.Pair;
import com.obretra.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * No constructor is declared, so the implicit one calls Handler(), which binds delivery to the
 * Looper of the thread creating the instance. Every branch below, including the database calls, is
 * therefore made on that thread.
 */
final class ApiHandler extends Handler {

	@Override
	public void handleMessage(final Message msg) {

		// The debug toast runs before the what switch, so every message is shown when the flag is
		// on, error messages included.
		if(GlobalFlags.getEnabled()) {
			ToastUtils.debug(JsonUtils.toJson(msg.obj));
		}

		switch (msg.what) {
		// Both failure codes take the same path to ApiClient.handleNetworkError, and the req_id extra is
		// not read for them.
		case 61682:
		case 61683:
			ApiClient.handleNetworkError(msg);
			break;
		case 61681:
			// Only this branch reads the Bundle. A missing req_id yields 0 from getInt, which
			// matches no case and ends at the default warning.
			Bundle bundle = msg.getData();
			int reqId = bundle.getInt("req_id");
			// Any exception while parsing or storing is reported through handleSyncError with code 0.
			// This includes a ClassCastException when msg.obj is not the type a branch expects.
			try {
				switch (reqId) {
				case 9: {
					// Requests 4 and 2 deliver an ApiResult; the other parsed requests deliver a JsonObject
					// object.
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						Logger.debug(ApiClient.TAG, "success sync server time");
						long serverTime = JsonUtils.getLong(json, "res", "serverTime");
						// 15 minutes
						if (Math.abs(System.currentTimeMillis() - serverTime) > 900000L) {
							Toast.makeText(ApiClient.APP_CONTEXT,
									ApiClient.APP_CONTEXT.getString(R.string.err_system_time1), Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
				case 4: {
					ApiResult result = (ApiResult) msg.obj;
					if (result.getCode() != 200) {
						ApiClient.handleSyncError(reqId, result.getCode(), result.getMsg());
					} else {
						Logger.debug(ApiClient.TAG, "success sync black list");
						MobclickAgent.onEvent(ApiClient.APP_CONTEXT, "sync_blacklist", MapUtils.toMap(new Pair("result", "ok")));
					}
					break;
				}
				case 7: {
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						Logger.debug(ApiClient.TAG, "success sync apps info");
						JsonObject resObj = JsonUtils.getObject(json, "res");
						List<AppClassifyEntry> appList = new ArrayList<AppClassifyEntry>();
						// Each key of res is taken as a package name, and its value object
						// supplies classify, tagsRank and selfTags.
						for (Map.Entry<String, JsonElement> entry : resObj.entrySet()) {
							String packageName = entry.getKey();
							JsonElement obj = entry.getValue();
							String classify = JsonUtils.getString(obj, "classify");
							AppClassifyEntry appEntry = new AppClassifyEntry();
							{//	解析标签排序
								JsonArray tagsRankArr = JsonUtils.getArray(obj, "tagsRank");
								// serverTags and myTags are assigned only when their arrays have
								// elements; otherwise they stay as the newly constructed entry has
								// them.
								if (!JsonUtils.isArrayEmpty(tagsRankArr)) {
									List<ClassifyWeightedTag> list = new ArrayList<ClassifyWeightedTag>(JsonUtils.getArraySize(tagsRankArr));
									for (JsonElement el : tagsRankArr) {
										ClassifyWeightedTag tagWeight = new ClassifyWeightedTag();
										tagWeight.name = JsonUtils.getString(el, "name");
										tagWeight.weight = JsonUtils.getInt(el, new String[]{"weight"});
										list.add(tagWeight);
									}
									appEntry.serverTags = list;
								}
							}
							{//	APP自身标签
								JsonArray selfTagsArr = JsonUtils.getArray(obj, "selfTags");
								if (!JsonUtils.isArrayEmpty(selfTagsArr)) {
									List<String> list = new ArrayList<String>(JsonUtils.getArraySize(selfTagsArr));
									for (JsonElement el : selfTagsArr) {
										list.add(JsonUtils.getString(el, "name"));
									}
									appEntry.myTags = list;
								}
							}
							appEntry.packageName = packageName;
							appEntry.classify = classify;
							appEntry.status = -11;
							appList.add(appEntry);
						}
						// Nothing is written until the loop ends, so an exception while parsing
						// any entry leaves the table unchanged. Every entry goes into this single
						// upsertAll call with status -11.
						AppClassifyDao.getInstance(ApiClient.APP_CONTEXT).upsertAll(appList);
						// is_all comes from the sender's Bundle, not the response. Only when it is
						// true is the full sync marked and the delayed full sync cleared.
						if (bundle.getBoolean("is_all", false)) {
							Logger.debug(ApiClient.TAG, "success sync all apps info(classify)");
							AppPrefs.ApiSyncPrefs.markSyncAllAppsClassify();
							AppPrefs.ApiSyncPrefs.clearDelayAllAppsSync();
						} else {
							Logger.debug(ApiClient.TAG, "success sync simple apps info(classify)");
						}
						MobclickAgent.onEvent(ApiClient.APP_CONTEXT, "sync_apps_classify", MapUtils.toMap(new Pair("result", "ok")));
					}
					break;
				}
				case 1: {
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						Logger.debug(ApiClient.TAG, "success sync meta version");
						// The versions are read from res.classify.ver and res.classifyColor.ver.
						// Both are stored before markMetaVersionChecked, so the checked mark is
						// never set ahead of them.
						int classifyVersion = JsonUtils.getInt(json, new String[]{"res", "classify", "ver"});
						int colorVersion = JsonUtils.getInt(json, new String[]{"res", "classifyColor", "ver"});
						AppPrefs.MetaVersionPrefs.setServerClassifyVersion(classifyVersion);
						AppPrefs.MetaVersionPrefs.setServerClassifyColorVersion(colorVersion);
						AppPrefs.markMetaVersionChecked(ApiClient.APP_CONTEXT);
						MobclickAgent.onEvent(ApiClient.APP_CONTEXT, "sync_meta_version", MapUtils.toMap(new Pair("result", "ok")));
					}
					break;
				}
				case 8: {
					// Requests 8 and 10 are handed to ApiClient with the message and reqId.
					// Exceptions they throw still reach the catch below.
					ApiClient.handleClassifyResponse(msg, reqId);
					break;
				}
				case 10: {
					ApiClient.handleUserInfoResponse(msg, reqId);
					break;
				}
				case 6: {
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						Logger.debug(ApiClient.TAG, "success sync classify property");
						JsonArray tagsArr = JsonUtils.getArray(json, "res");
						List<ClassifyItem> tags = new ArrayList<ClassifyItem>();
						// Each element of res becomes one ClassifyItem with name, color and an
						// empty index. The whole list is then passed to replaceAll in one call.
						for (JsonElement el : tagsArr) {
							ClassifyItem item = new ClassifyItem();
							item.index = "";
							item.name = JsonUtils.getString(el, "name");
							item.color = JsonUtils.getString(el, "color");
							tags.add(item);
						}
						ClassifyDatabase.getInstance(ApiClient.APP_CONTEXT).replaceAll(tags);
						AppPrefs.ApiSyncPrefs.markSyncAllClassifyProperty();
						MobclickAgent.onEvent(ApiClient.APP_CONTEXT, "sync_classify_property", MapUtils.toMap(new Pair("result", "ok")));
					}
					break;
				}
				case 2: {
					ApiResult result = (ApiResult) msg.obj;
					if (result.getCode() != 200) {
						ApiClient.handleSyncError(reqId, result.getCode(), result.getMsg());
					} else {
						Logger.debug(ApiClient.TAG, "success post stats");
						int[] postedEventIds = bundle.getIntArray("event_ids");
						int[] postedPkgHistoryIds = bundle.getIntArray("pkg_history_ids");
						//	mark_uploaded, 标记为已上报。
						AppUsageDatabase.getInstance(ApiClient.APP_CONTEXT).markAllSynced();
						// One set serves both tables. It is filled with event ids, passed to
						// SysEventDb, then cleared and refilled for PackageHistoryTable. Null or
						// empty arrays leave it empty, and duplicates collapse: event_ids {3, 5,
						// 5} gives {3, 5}.
						Set<Integer> ids = new HashSet<Integer>();
						if (!CollectionUtils.isEmpty(postedEventIds)) {
							for (int id : postedEventIds) {
								ids.add(id);
							}
						}
						SysEventDb.getInstance(ApiClient.APP_CONTEXT).markEventsUploaded(ids);
						// Without this clear, event ids would also be marked in the package
						// history table.
						ids.clear();
						if (!CollectionUtils.isEmpty(postedPkgHistoryIds)) {
							for (int id : postedPkgHistoryIds) {
								ids.add(id);
							}
						}
						PackageHistoryTable.getInstance(ApiClient.APP_CONTEXT).markStatusRead(ids);
						MobclickAgent.onEvent(ApiClient.APP_CONTEXT, "post_stats", MapUtils.toMap(new Pair("result", "ok")));
					}
					break;
				}
				case 12: {
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						// A missing id extra gives -1, which is still passed to deleteById.
						int logId = bundle.getInt("id", -1);
						CrashLogDatabase.getInstance(ApiClient.APP_CONTEXT).deleteById(logId);//	delete
						
						Logger.debug(ApiClient.TAG, "post crash log success!");
					}
					break;
				}
				case 15: {
					JsonObject json = (JsonObject)msg.obj;
					int code = JsonUtils.getInt(json, new String[]{"code"});
					if (code != 200) {
						ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
					} else {
						int[] ids = bundle.getIntArray("ids");
						// With no ids array in the Bundle, nothing is deleted, yet success is
						// still logged.
						if (ids != null) {
							//	delete
							Set<Integer> idSet = new HashSet<Integer>();
							for (int i : ids) {
								idSet.add(i);
							}
							ClientLogDatabase.getInstance(ApiClient.APP_CONTEXT).deleteByIds(idSet);
						}
						Logger.debug(ApiClient.TAG, "post crash log success!");
					}
					break;
				}
				default:
					// Unknown request ids are only logged; handleSyncError is not called.
					Logger.warn(ApiClient.TAG, "unknown api request id: " + reqId);
					break;
				}
			} catch (Exception e) {
				// Every exception reports code 0, whatever the server sent. The exception itself
				// goes to MobclickAgent.reportError after the error callback.
				ApiClient.handleSyncError(reqId, 0, "error when deal with api request");
				MobclickAgent.reportError(ApiClient.APP_CONTEXT, e);
			}
			break;
		default:
			break;
		}
	}
}
