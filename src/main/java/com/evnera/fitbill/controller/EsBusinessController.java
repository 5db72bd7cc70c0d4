/*
 * Wraps HttpTools posts and uploads so that each server reply is cast to BaseResponse: successes
 * go to the success callback, while failures, null bodies and transport errors go to an
 * EsValueCallBack as error codes. When the server answers 411 and the request allows retry, the
 * stored phone and password log in again through EsPersonalController and the request is resent
 * once. If no credentials are stored, a handler message asks for the login screen instead. Static
 * LongSparseArray tables keyed by entity id cache reference data. Static setters fill them and
 * instance getters read them, so lookups return null until the matching setter has run.
 */
package com.evnera.fitbill.controller;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.ext.RequestInfo;
import com.android.volley.ext.tools.HttpTools;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.db.entity.BodyParts;
import com.evnera.fitbill.db.entity.Encouraging;
import com.evnera.fitbill.db.entity.EquipmentType;
import com.evnera.fitbill.db.entity.SNSType;
import com.evnera.fitbill.db.entity.SportType;
import com.evnera.fitbill.db.entity.Tipoff;
import com.evnera.fitbill.entity.HttpResponse.BaseResponse;
import com.evnera.fitbill.entity.HttpResponse.MyHttpCallback;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.StringUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * App的业务流程控制器
 */
public class EsBusinessController {

	/**
	 * Static, so every instance sees the same tables; setters add or overwrite by id and never
	 * clear, so entries from an earlier list remain.
	 */
	private static LongSparseArray<SportType> sportTypes = new LongSparseArray<SportType>();
	private static LongSparseArray<BodyParts> bodyParts = new LongSparseArray<BodyParts>();
	private static LongSparseArray<EquipmentType> equipmentTypes = new LongSparseArray<EquipmentType>();
	private static LongSparseArray<SNSType> snsTypes = new LongSparseArray<SNSType>();
	private static LongSparseArray<Encouraging> encouragings = new LongSparseArray<Encouraging>();
    private static LongSparseArray<Tipoff> tipoffs = new LongSparseArray<Tipoff>();

	/**
	 * The success callback runs only when the response reports success. Error codes sent to
	 * callback: -2 when there is no HTTP response, the HTTP status for an HTTP error, -1 for a
	 * null body, and otherwise the server's result. A result of 411 re-logs in and resends once;
	 * a 411 to the resent request, or a failed re-login, reaches callback as an error.
	 */
	public static <T> void post(final HttpTools httpTools,
								final RequestInfo requestInfo,
								final Class<T> clazz,
								final MyHttpCallback<T> success,
								final EsValueCallBack<?> callback) {
		// The wrapper decides success from the parsed body, not from the HTTP layer, so a 200
		// reply with a failing result still ends in callback.onError.
		httpTools.post(requestInfo, clazz, new MyHttpCallback<T>() {

			@Override
			public void onError(Exception e) {
				if (callback != null) {
					if (e instanceof VolleyError) {
						VolleyError volleyError = (VolleyError) e;
						// Every HTTP status error reaches the caller with this fixed text; the
						// response body is only written to the log.
						String msg = "系统错误";
						// NOTE get server network error info.
						if (volleyError.networkResponse == null) {
							callback.onError(EsValueCallBack.UNKNOWN_EXCEPTION, e.getMessage());
						} else {
							// The caller is notified before the body is decoded, so a failure
							// while building the log text cannot stop the error report.
							callback.onError(volleyError.networkResponse.statusCode, msg);
							StringBuffer logger = new StringBuffer();
							try {
								// Decodes the body with the charset named in a "charset" header,
								// else utf-8. An unknown name throws inside the last append, after
								// "status: N, data: " is already in the buffer, so the log then
								// shows the status with no data.
								String charset = "utf-8";
								if (volleyError.networkResponse.headers != null) {
									Log.e(this.getClass().getSimpleName(), "Response headers: " + volleyError.networkResponse.headers.toString());
									String headerCharset = volleyError.networkResponse.headers.get("charset");
									if (headerCharset != null) {
										charset = headerCharset;
									}
								}
								logger.append("status: ").append(volleyError.networkResponse.statusCode)
										.append(", data: ").append(new String(volleyError.networkResponse.data, charset));
							} catch(UnsupportedEncodingException processingError) {
								processingError.printStackTrace();
							}
							Log.e(this.getClass().getSimpleName(), logger.toString());
						}
					} else {
						// 自定义处理错误码为-2：基础服务异常
						callback.onError(EsValueCallBack.UNKNOWN_EXCEPTION, e.getMessage());
					}
				}
			}

			@Override
			public void onResult(T object) {
				// Casting assumes clazz is a BaseResponse subtype; any other type throws
				// ClassCastException here.
				BaseResponse obj = (BaseResponse) object;
				if (obj != null && obj.success()) {
					success.onResult(object);
				} else {
					if (obj == null) {
						if (callback != null) {
							callback.onError(EsValueCallBack.UNKNOWN_ERROR, EsValueCallBack.STR_UNKNOWN_ERROR);
						}
					} else if (411 == obj.result && requestInfo.retryAfterLogin) {
						// No callback fires here. The caller hears from the re-login or the resent
						// request.
						retryAfterAutoLogin(httpTools, requestInfo, clazz, success, callback);
					} else {
						if (callback != null) {
							callback.onError(obj.result, obj.msg);
						}
					}
				}
			}

			@Override
			public void onLoading(long count, long current) {
				if (callback != null) {
					callback.onProgress(count, current);
				}
			}
		});
	}

	public static <T> void upload(final HttpTools httpTools, final RequestInfo requestInfo,
			final Class<T> clazz, final Gson gson, final MyHttpCallback<T> success, final EsValueCallBack<?> callback) {
		// Unlike post, upload hands back the raw JSON string, so this wrapper parses it with the
		// given Gson before checking the result.
		httpTools.upload(requestInfo, new MyHttpCallback<String>() {

			@Override
			public void onError(Exception e) {
				if (callback != null) {
					// 自定义处理错误码为-2：基础服务异常
					callback.onError(EsValueCallBack.UNKNOWN_EXCEPTION, e.getMessage());
				}
			}

			@Override
			public void onResult(String json) {
				// A null parse result takes the UNKNOWN_ERROR branch below rather than failing on
				// obj.success().
				T object = gson.fromJson(json, clazz);
				// 服务端处理返回，客户端通知UI层
				BaseResponse obj = (BaseResponse) object;
				if (obj != null && obj.success()) {
					success.onResult(object);
				} else {
					if (obj == null) {
						if (callback != null) {
							callback.onError(EsValueCallBack.UNKNOWN_ERROR, EsValueCallBack.STR_UNKNOWN_ERROR);
						}
					} else if (411 == obj.result && requestInfo.retryAfterLogin) {
						// Same single re-login-and-resend path as post, but the resend goes
						// through upload.
						retryUploadAfterAutoLogin(httpTools, requestInfo, clazz, gson, success, callback);
					} else {
						if (callback != null) {
							callback.onError(obj.result, obj.msg);
						}
					}
				}
			}
		});
	}

	private static <T> void retryAfterAutoLogin(final HttpTools httpTools,
												final RequestInfo requestInfo,
												final Class<T> clazz,
												final MyHttpCallback<T> success,
												final EsValueCallBack<?> callback) {
		// Empty phone or password skips the login and sends START_ACTIVITY_LOGIN; in that branch
		// neither success nor callback is called.
		final String phone = MyApp.currentUser.getUser().getPhone();
		final String password = MyApp.currentUser.getPassword();
		if ((!StringUtils.isEmpty(phone)) && (!StringUtils.isEmpty(password))) {
			EsPersonalController.instance().login(phone, password, new EsValueCallBack<Integer>() {
				@Override
				public void onSuccess(Integer object, int method) {
					// The flag is cleared before resending, which caps it at one retry. A second
					// 411 goes to callback without another login.
					if (requestInfo.retryAfterLogin) {
						requestInfo.retryAfterLogin = false;
						// The resend goes back through post, so a good reply reaches success. A
						// second 411 now fails the retryAfterLogin check and goes to callback.
						post(httpTools, requestInfo, clazz, success, callback);
					}
				}

				@Override
				public void onError(int errCode, String msg) {
					// The login failure code and message reach the caller unchanged, in place of
					// the original request's 411.
					if (callback != null) {
						callback.onError(errCode, msg);
					}
				}

			});
		} else {
			// 一般通过发现服务端返回客户端非法终端的错误码，去登陆或者注册
			EsPersonalController.instance().handler.sendEmptyMessage(EventUtil.START_ACTIVITY_LOGIN);
		}
	}

	private static <T> void retryUploadAfterAutoLogin(final HttpTools httpTools,
													  final RequestInfo requestInfo,
													  final Class<T> clazz,
													  final Gson gson,
													  final MyHttpCallback<T> success,
													  final EsValueCallBack<?> callback) {
		final String phone = MyApp.currentUser.getUser().getPhone();
		final String password = MyApp.currentUser.getPassword();
		if ((!StringUtils.isEmpty(phone)) && (!StringUtils.isEmpty(password))) {
			EsPersonalController.instance().login(phone, password, new EsValueCallBack<Integer>() {
				@Override
				public void onSuccess(Integer object, int method) {
					// Same one-shot guard as the post retry; clearing the flag before calling
					// upload stops a second 411 from looping.
					if (requestInfo.retryAfterLogin) {
						requestInfo.retryAfterLogin = false;
						upload(httpTools, requestInfo, clazz, gson, success, callback);
					}
				}

				@Override
				public void onError(int errCode, String msg) {
					if (callback != null) {
						callback.onError(errCode, msg);
					}
				}
			});
		} else {
			// 一般通过发现服务端返回客户端非法终端的错误码，去登陆或者注册。
			EsPersonalController.instance().handler.sendEmptyMessage(EventUtil.START_ACTIVITY_LOGIN);
		}
	}

	public EsBusinessController() {
		super();
	}

	/**
	 * A null list throws NullPointerException from the loop. With duplicate ids, the last item in
	 * the list wins.
	 */
	public static void setSportTypes(List<SportType> sportTypeArray) {
		for (SportType sportType : sportTypeArray) {
			sportTypes.put(sportType.getId(), sportType);
		}
	}

	public static void setBodyParts(List<BodyParts> bodyPartsArray) {
		for (BodyParts bodyPart : bodyPartsArray) {
			bodyParts.put(bodyPart.getId(), bodyPart);
		}
	}

	public static void setEquipmentTypes(List<EquipmentType> typeArray) {
		for (EquipmentType equipmentType : typeArray) {
			equipmentTypes.put(equipmentType.getId(), equipmentType);
		}
	}

	public static void setSNSTypes(List<SNSType> typeArray) {
		for (SNSType snsType : typeArray) {
			snsTypes.put(snsType.getId(), snsType);
		}
	}

	public static void setEncouragings(List<Encouraging> encouragingArray) {
		for (Encouraging encouraging : encouragingArray) {
			encouragings.put(encouraging.getId(), encouraging);
		}
	}

	public static void setTipoff(List<Tipoff> tipoffArray) {
		for (Tipoff tipoff : tipoffArray) {
			tipoffs.put(tipoff.getId(), tipoff);
		}
	}

	/**
	 * The int argument widens to a long key; an id never set returns null.
	 */
	public SportType getSportType(int sportType) {
		return sportTypes.get(sportType);
	}

	public BodyParts getBodyParts(int bodyPart) {
		return bodyParts.get(bodyPart);
	}

	public EquipmentType getEquipmentType(int type) {
		return equipmentTypes.get(type);
	}

	public SNSType getSNSType(int type) {
		return snsTypes.get(type);
	}

	public Encouraging getEncouraging(int encouraging) {
		return encouragings.get(encouraging);
	}

    public Tipoff getTipoff(int tipoff) {
        return tipoffs.get(tipoff);
    }

	/**
	 * The sportType argument is not read; the value is count times 2.5, so 10 counts give 25.0 and
	 * 0 gives 0.0.
	 */
	public static float calcCalorieByType(int count, int sportType) {
		// TODO 根据类型和次数等统计消耗卡路里
		return count * 2.5f;
	}

}
