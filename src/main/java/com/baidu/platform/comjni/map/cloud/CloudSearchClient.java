/*
 * Sends cloud search, detail search and reverse-geocoding queries over HTTP and reports each
 * outcome to one CloudListener. Each public search method records the pending result kind in
 * resultType and picks whether the auth token is appended. buildRequestUrl then adds the token,
 * phone info and signature, and sendRequest issues an asynchronous GET. That request's
 * CloudResultCallback calls dispatchResult on failure or handleResponse on success, and both
 * switch on resultType to build and deliver the matching result. resultType is one shared field,
 * so a search started before the previous reply arrives changes how that reply is delivered.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchClient
  implements ICloudCenter
{
  /**
   * Last successful response body, written by CloudResultCallback just before parsing starts.
   */
  String lastResponse;
  protected final Lock lock = new ReentrantLock();
  /**
   * Decides whether buildRequestUrl adds the auth token; each public search method sets it before
   * the URL is built.
   */
  private boolean appendToken = true;
  /**
   * Nothing in this class sets this false, so every built URL gets a sign parameter.
   */
  private boolean appendSign = true;
  private AsyncHttpClient httpClient = new AsyncHttpClient();
  private CloudListener listener;
  Handler mainHandler = new Handler(Looper.getMainLooper());
  // 10001: search, 10002: detail search, 10003: reverse geocoding
  private int resultType;

  /**
   * Used where there is no body to parse: it delivers an empty result object of the pending kind
   * with the given code, under the lock. An unknown resultType delivers nothing.
   */
  void dispatchResult(int errorCode)
  {
    CloudSearchResult searchResult;
    DetailSearchResult detailResult;
    CloudRgcResult rgcResult;
    switch (this.resultType)
    {
    case 10001:
      searchResult = new CloudSearchResult();
      this.lock.lock();
      try
      {
        this.listener.onGetSearchResult(searchResult, errorCode);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    case 10002:
      detailResult = new DetailSearchResult();
      this.lock.lock();
      try
      {
        this.listener.onGetDetailSearchResult(detailResult, errorCode);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    case 10003:
      rgcResult = new CloudRgcResult();
      this.lock.lock();
      try
      {
        this.listener.onGetCloudRgcResult(rgcResult, errorCode);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    default:
      return;
    }
  }

  final boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Returns false without sending when no URL could be built; otherwise it starts the GET and
   * returns true before any reply arrives.
   */
  private boolean sendRequest(String url)
  {
    if (url == null)
      return false;
    this.httpClient.get(url, new CloudResultCallback(this));
    return true;
  }

  /**
   * Returns null for a null or empty query. It also returns null when no auth token exists, and in
   * that case the listener has already been told -4.
   */
  private String buildRequestUrl(String query)
  {
    if (query == null)
      return null;
    if (query.equals(""))
      return null;
    String authToken = HttpClient.getAuthToken();
    if (authToken == null)
    {
      dispatchResult(-4);
      return null;
    }
    // For query "a=1" with appendToken set, the result is "a=1&token=" plus the URL-encoded token,
    // followed by whatever getPhoneInfo returns.
    String url = (this.appendToken ? query + "&token=" + AppMD5.encodeUrlParamsValue(authToken) : query) + HttpClient.getPhoneInfo();
    if (!this.appendSign)
      return url;
    // The signature covers the encoded query of the full URL, token and phone info included, so it
    // must be computed last and appended after them.
    Uri uri = Uri.parse(url).buildUpon().build();
    return url + "&sign=" + AppMD5.getSignMD5String(uri.getEncodedQuery());
  }

  /**
   * Delivers the parsed result with the status read from the body. If the body is not valid JSON,
   * the listener is told 1. A parse error inside a result still delivers the partly filled
   * object.
   */
  final void handleResponse(String response)
  {
    JSONObject jsonObject;
    try
    {
      jsonObject = new JSONObject(response);
    }
    catch (JSONException parseException)
    {
      parseException.printStackTrace();
      dispatchResult(1);
      return;
    }
    CloudSearchResult searchResult;
    DetailSearchResult detailResult;
    CloudRgcResult rgcResult;
    switch (this.resultType)
    {
    case 10001:
      searchResult = new CloudSearchResult();
      try
      {
        searchResult.parseFromJSON(jsonObject);
      }
      catch (JSONException searchException)
      {
        searchException.printStackTrace();
      }
      // Holding the lock keeps setListener from swapping the listener while this callback runs.
      this.lock.lock();
      try
      {
        this.listener.onGetSearchResult(searchResult, searchResult.status);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    case 10002:
      detailResult = new DetailSearchResult();
      try
      {
        detailResult.parseFromJSON(jsonObject);
      }
      catch (JSONException detailException)
      {
        detailException.printStackTrace();
      }
      this.lock.lock();
      try
      {
        this.listener.onGetDetailSearchResult(detailResult, detailResult.status);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    case 10003:
      rgcResult = new CloudRgcResult();
      try
      {
        rgcResult.parseFromJSON(jsonObject);
      }
      catch (JSONException rgcException)
      {
        rgcException.printStackTrace();
      }
      this.lock.lock();
      try
      {
        this.listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
      }
      finally
      {
        this.lock.unlock();
      }
      return;
    default:
      return;
    }
  }

  @Override
  public void setListener(CloudListener cloudListener)
  {
    // Takes the same lock the delivery paths hold, so a listener change waits for any callback in
    // progress.
    this.lock.lock();
    this.listener = cloudListener;
    this.lock.unlock();
  }

  @Override
  public boolean search(String query)
  {
    this.resultType = 10001;
    // Search and detail requests go out without the token; only reverse geocoding sets appendToken
    // to true.
    this.appendToken = false;
    return sendRequest(buildRequestUrl(query));
  }

  @Override
  public boolean searchDetail(String query)
  {
    this.resultType = 10002;
    this.appendToken = false;
    return sendRequest(buildRequestUrl(query));
  }

  @Override
  public boolean searchReverseGeocode(String query)
  {
    this.resultType = 10003;
    this.appendToken = true;
    return sendRequest(buildRequestUrl(query));
  }
}
