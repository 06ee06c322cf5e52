/*
 * Loads one ad in the background. It fetches content for the URL given as the first parameter,
 * decodes and parses it, downloads the resources the ad needs, and caches the raw content in the
 * database on success. The response then goes to the callback on the UI thread. Each run that is
 * not cancelled delivers a non-null response, with errorCode set on failure. The context is held
 * through a weak reference, so a task that outlives its screen does not keep that screen alive.
 */
package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbenia.a3.sdk.base.ErrorCode;

import java.lang.ref.WeakReference;

/**
 * Ad show task.
 * 
 */
public final class ShowAdTask extends AsyncTask<String, Object, Void> {

    /**
     * response callback.
     */
    private AdResponseListener callback = null;
    /**
     * current context.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * add response
     */
    private AdResponse response = null;

    /**
     * constructor.
     * 
     * @param context
     *            current context
     * @param callback
     *            response callback
     */
    public ShowAdTask(Context context, AdResponseListener callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        String json = null;
        // Null when the context has been collected; nothing is fetched and the run ends as a
        // network error.
        Context context = contextRef.get();
        try {
            if (context != null) {
                json = AdResourceLoader.getContent(context, params[0]);
                String content = AdUtils.extractContent(json);
                if (content != null) {
                    response = AdUtils.parseAdResponse(content);
                }
            }

            // A null response here covers a fetch with no content, failed extraction and a parse
            // failure alike.
            if (response == null) {
                response = new AdResponse();
                response.errorCode = ErrorCode.NETWORK_ERROR;
                AdLog.debug("ShowAdTask", "error:getResponse error.");
            } else if ((response.code).equals("0000000000")
                    && (response.ad).equals("0")) {
                response.errorCode = ErrorCode.NO_FILL;
            } else {
                // image ads need the image and the content, others the content and the background
                boolean downloaded;
                if ("img".equals(response.type)) {
                    // A download counts as failed when downloadResource returns an empty path. An
                    // empty content or background URL counts as nothing to download, but the image
                    // URL of an img ad must always succeed.
                    downloaded = !AdUtils.isEmpty(AdViewController.downloadResource(context, response.imageUrl,
                            response.ad, true))
                            && (AdUtils.isEmpty(response.content) || !AdUtils.isEmpty(AdViewController
                                    .downloadResource(context, response.content, response.ad, true)));
                } else {
                    downloaded = (AdUtils.isEmpty(response.content) || !AdUtils.isEmpty(AdViewController
                            .downloadResource(context, response.content, response.ad, true)))
                            && (AdUtils.isEmpty(response.background) || !AdUtils.isEmpty(AdViewController
                                    .downloadResource(context, response.background, response.ad, true)));
                }
                if (!downloaded) {
                    response.errorCode = ErrorCode.NETWORK_ERROR;
                    AdLog.debug("ShowAdTask", "error:download resource error.");
                }
            }

        } catch (Exception e) {
            // getResponse error.
            if (response == null) {
                // A response already parsed keeps its fields, and is marked failed below.
                response = new AdResponse();
            }
            response.errorCode = ErrorCode.INTERNAL_ERROR;

        } finally {
            // Only a response without errorCode is cached. The stored row holds the raw fetched
            // text, not the parsed fields, and its row id becomes response.id, or "-1" if the
            // insert failed.
            if (response.errorCode == null) {
                ContentValues values = new ContentValues();
                values.put(AdUtils.JSON_FIELD, json);
                long id = AdUtils.getInstance(context.getApplicationContext())
                        .insertAd(values);
                response.id = String.valueOf(id);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // response callback.
        callback.onResponse(response);

        // Drops the references once the callback has run, so the finished task holds neither the
        // listener nor the context.
        response = null;
        callback = null;
        contextRef.clear();
        contextRef = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // After cancellation the callback is never invoked, so listeners get no response for a
        // cancelled task.
        callback = null;
        contextRef.clear();
        contextRef = null;
    }
}
