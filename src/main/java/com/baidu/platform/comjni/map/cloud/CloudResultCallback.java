/*
 * Carries one HTTP request's outcome back to its CloudSearchClient: failures become error codes,
 * while bodies are stored and then parsed on the main thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class CloudResultCallback extends HttpClient.ProtoResultCallback
{
  final CloudSearchClient owner;

  CloudResultCallback(CloudSearchClient client)
  {
    this.owner = client;
  }

  @Override
  public void onFailed(HttpClient.HttpStateError stateError)
  {
    // NETWORK_ERROR maps to -3; every other failure state maps to 1.
    if (stateError == HttpClient.HttpStateError.NETWORK_ERROR)
    {
      this.owner.dispatchResult(-3);
    }
    else
    {
      this.owner.dispatchResult(1);
    }
  }

  @Override
  public void onSuccess(String response)
  {
    this.owner.lastResponse = response;
    if (this.owner.isMainThread())
    {
      this.owner.handleResponse(response);
      return;
    }
    this.owner.mainHandler.post(new ResponseParseTask(this, response));
  }
}
