/*
 * Posts a JSON string to a URL on a background thread and turns the reply into an object of the
 * given ServiceResult subtype. doInBackground holds a partial wake lock during the call. It packs
 * the outcome into a Message bundle under "IsOK" and "Message", and on success also under
 * "ServiceResult". onPostExecute then hides the progress dialog and passes the result and request
 * code to the fragment if it implements ITaskCallback, otherwise to the context if it does. On
 * failure the callback gets a new instance of the type with IsOK false and the error text.
 */
package com.peldefen.wcf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.peldefen.utilities.GsonHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class WCFTask<T extends ServiceResult> extends AsyncTask<String, Void, Message> {
    private static final String NETWORK_POST = "NETWORK_POST";
    private Context _context;
    private ProgressDialog _progressDialog;
    /**
     * Used both to parse the reply with Gson and to build an empty result by reflection, so the
     * type needs an accessible no-argument constructor.
     */
    private Class<T> type;
    private int _requestCode=0;
    private Fragment _fragment=null;
    /**
     * Set only when the context is an Activity, so a non-Activity context gets no progress dialog.
     */
    private boolean _hasUI=false;

    public WCFTask(Context context, Class<T> type) {
        this(context,type,0);
    }
    public WCFTask(Context context, Class<T> type, int requestCode)
    {
        _context = context;
        this.type = type;
        if(context instanceof Activity)
            this._hasUI =true;

        if(_hasUI)
            _progressDialog = new ProgressDialog(context);
        this._requestCode = requestCode;
    }

    /**
     * Unlike the context constructors, this one always creates a progress dialog, using the
     * fragment's current context.
     */
    public WCFTask(Fragment fragment, Class<T> type, int requestCode) {
        this._fragment = fragment;
        this._context = fragment.getContext();
        this.type = type;
        _progressDialog = new ProgressDialog(_context);
        this._requestCode = requestCode;
    }

    Class<T> getType() {
        return type;
    }

    @Override
    protected Message doInBackground(String... params) {
        PowerManager pm = (PowerManager)_context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wl.acquire();


        // Callers pass the service URL first and the JSON request body second.
        String serviceUrl = params[0];
        String gsonString = params[1];
        Message msg = new Message();

        Bundle b = new Bundle();
        try{

            URL url = new URL(serviceUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            conn.setRequestProperty("action",NETWORK_POST);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-type", "application/json; utf-8");
            // The ten seconds apply separately to connecting and to each read.
            int time = 10000;
            conn.setReadTimeout(time);
            conn.setConnectTimeout(time);

            try(OutputStream os = conn.getOutputStream())
            {
                byte[] input = gsonString.getBytes("utf-8");
                os.write(input,0,input.length);
            }



            Log.d("com.peldefen.wcf", "Response Status Code:" + conn.getResponseCode());
            // Any status other than 200 skips parsing and reports the code, for example a 500
            // reply gives "Server Response: 500".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                b.putBoolean("IsOK",false);
                b.putString("Message","Server Response: " + conn.getResponseCode());

            } else {

                String result="";
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = in.readLine()) != null) {
                        // Lines are trimmed and joined with no separator, which still parses
                        // because whitespace between JSON tokens is not significant.
                        response.append(responseLine.trim());
                    }
                    result = response.toString();
                    GsonHelper h = new GsonHelper();
                    Gson g = h.getGson();
                    T retResult = g.fromJson(result, type);
                    b.putBoolean("IsOK",retResult.IsOK);
                    b.putString("Message",retResult.Message);

                    // Only a successful result is stored, and putParcelable requires ServiceResult
                    // to be Parcelable; failures are rebuilt from the message in onPostExecute.
                    if(retResult.IsOK)
                    {
                        b.putParcelable("ServiceResult",retResult);
                    }


                }

            }
            conn.disconnect();

        }
        catch (SocketTimeoutException e)
        {
            b.putBoolean("IsOK",false);
            b.putString("Message","Server Busy");
        }
        catch (ConnectTimeoutException e)
        {
            b.putBoolean("IsOK",false);
            b.putString("Message","Server Busy");
        }
        catch(Exception ex)
        {
            Log.i("com.peldefen.wcf",ex.getMessage());
            b.putBoolean("IsOK",false);
            b.putString("Message",ex.getMessage());

        }
        finally {
            // Released in finally so the wake lock is freed whether the request succeeds or
            // throws.
            wl.release();
        }
        msg.setData(b);
        return msg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(_progressDialog!=null) {
            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            _progressDialog.setMessage("處理中");
            _progressDialog.setCancelable(false);
            _progressDialog.show();
        }
    }


    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Message msg) {

        if(_progressDialog!=null){
            try
            {
                // dismiss can throw if the window that hosted the dialog is gone; the exception is
                // logged so the callback still runs.
                _progressDialog.dismiss();

            }
            catch (Exception ex)
            {
                Log.e("WCFTask",ex.getMessage());
            }
        }

        Bundle b = msg.getData();
        boolean isOK = b.getBoolean("IsOK");
        String message = b.getString("Message");
        if(isOK)
        {


            T result = b.getParcelable("ServiceResult");
            if(_fragment instanceof ITaskCallback){
                ((ITaskCallback<T>)_fragment).OnCompleted(result,_requestCode);

            }
            else if(_context instanceof ITaskCallback)
                ((ITaskCallback<T>)_context).OnCompleted(result,_requestCode);
        }
        else
        {
            // The empty result is made by reflection; if that fails, the exception is only printed
            // and no callback is made.
            try {
                T result = type.newInstance();
                result.IsOK = false;
                result.Message=message;
                // The fragment takes precedence over the context when both implement the callback.
                if(_fragment instanceof ITaskCallback){
                    ((ITaskCallback<T>)_fragment).OnCompleted(result,_requestCode);
                }
                else if(_context instanceof ITaskCallback)
                    ((ITaskCallback<T>)_context).OnCompleted(result,_requestCode);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }
}
