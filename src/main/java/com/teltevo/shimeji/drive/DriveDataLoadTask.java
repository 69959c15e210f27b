/*
 * Downloads the text at the drive_url string resource in the background and hands it to
 * CopyDataTask.copyToDB, which stores the records. A failure is only logged. onPostExecute then
 * calls the listener on the main thread whether or not the load worked, so a caller waiting on it
 * always moves on.
 */
package com.teltevo.shimeji.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.shimeji.R;
import com.teltevo.shimeji.task.CopyDataTask;
import com.teltevo.shimeji.util.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads shimeji records, in the form of the bundled data.json, and stores them.
 */
public class DriveDataLoadTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    private OnLoadDataCompletedListener mListener;

    public DriveDataLoadTask(Context context, OnLoadDataCompletedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try (InputStream in = new URL(mContext.getString(R.string.drive_url)).openStream()) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            new CopyDataTask(mContext, null).copyToDB(json);
        } catch (Exception e) {
            LogUtil.e(TAG, "drive records not loaded: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Called without a null check, so a listener is required.
        mListener.OnLoadDataCompleted();
    }

    public interface OnLoadDataCompletedListener {
        void OnLoadDataCompleted();
    }
}
