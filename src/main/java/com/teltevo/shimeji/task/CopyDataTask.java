/*
 * Copies bundled content into app storage and the database on a background thread, then notifies a
 * listener on the main thread. doInBackground first copies each GIF under the gif asset folder
 * into internal files and inserts one Shimeji row per newly copied file, then parses
 * data/data.json and inserts one row per record. The "vip" preference, which DisableAdsActivity
 * sets after a purchase, is read for each JSON record and clears its lock. I/O and JSON errors are
 * logged rather than thrown, so the completion callback still fires after partial failures.
 */
package com.teltevo.shimeji.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.model.Shimeji;
import com.teltevo.shimeji.util.LogUtil;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyDataTask extends AsyncTask<Void, Void, Void> {
    final String TAG = getClass().getSimpleName();

    private Context mContext;

    private CopyDataListener mListener;

    public CopyDataTask(Context context,
                        CopyDataListener listener) {
        mListener = listener;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs off the main thread; GIF rows are inserted before JSON rows, and both steps finish
        // before onPostExecute runs.
        copyGif();
        copyToDB();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called on the main thread with no error flag, so the listener cannot tell whether any
        // file or record failed.
        mListener.OnCopyDataSuccessful();
    }


    private void copyGif() {
        AssetManager assetManager = mContext.getAssets();
        String[] files = null;
        try {
            // If listing fails, files stays null and the loop below is skipped, so no GIFs are
            // copied.
            files = assetManager.list("gif/");
            LogUtil.i(TAG, "file size: " + files.length);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("gif/" + filename);
                    File outFile = new File(mContext.getFilesDir(), filename);
                    // Files already present in internal storage are skipped, so a later run copies
                    // and inserts only files that are new since the last run; the continue still
                    // passes through finally, which closes the asset stream.
                    if (outFile.exists() || !isGif(outFile)) {
                        LogUtil.i(TAG, "file exists or not gif");
                        continue;
                    }

                    out = new FileOutputStream(outFile);
                    LogUtil.i(TAG, "copyFile: " + outFile.getAbsolutePath());
                    copyFile(in, out);

                    // The row points at the internal copy rather than the asset and is stored
                    // unlocked.
                    DBProxy.getInstance(mContext).insertShimeji(new Shimeji()
                            .setName(filename)
                            .setPath(outFile.getAbsolutePath())
                            .setCreatedAt("2020-01-01")
                            .setLock(0));
                } catch (IOException e) {
                    LogUtil.e(TAG, filename + "--" + e.getMessage());
                    e.printStackTrace();
                    // out is non-null only once the output file was opened, so only a partly
                    // written file is deleted; a failure while opening the asset leaves nothing to
                    // remove.
                    if (out != null) {
                        new File(mContext.getFilesDir(), filename).delete();
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP

                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }


    /**
     * Compares the lowercase file name against each suffix, so "cat.GIF" and "cat.gif" both pass;
     * only the name is checked, not the file contents.
     */
    public boolean isGif(File file) {
        String[] exts = new String[]{"gif"};
        for (String ext : exts) {
            if (file.getName().toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Streams in 1024-byte chunks until read returns -1, writing only the bytes actually read; a
     * 2500-byte asset is written as 1024, 1024, then 452 bytes. Neither stream is closed here,
     * since the caller owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Sizes the buffer from available() and decodes it as UTF-8; returns null when the asset
     * cannot be opened or read.
     */
    private String loadDataFromAsset() {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("data/data.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //save the records from the asset json into the db
    public void copyToDB() {
        // Whatever loadDataFromAsset returns, including null, is passed straight to the parser.
        copyToDB(loadDataFromAsset());
    }

    //save the records of a json in that form into the db
    public void copyToDB(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // An empty object imports nothing; a non-empty one must hold a "records" array, or the
            // JSONException ends the import.
            if (obj.length() > 0) {
                JSONArray array = obj.getJSONArray("records");
                int lenArray = array.length();
                LogUtil.d(TAG, "lenArray: " + lenArray);
                if (lenArray > 0) {
                    for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                        JSONObject innerObj = array.getJSONObject(jIndex);
                        String path = innerObj.getString("path");
                        // The ".gif" suffix is appended, so a record named "cat" is stored as
                        // "cat.gif", in the same form as the names copyGif stores.
                        String name = innerObj.getString("name") + ".gif";
                        String created_at = innerObj.getString("created_at");
                        int lock = innerObj.getInt("lock");

                        // When the vip flag is set, each record's lock is forced to 0; otherwise
                        // the record's own lock value is kept.
                        if (SharedPreferenceUtil.getInstance(mContext).getBoolean("vip")) {
                            lock = 0;
                        }

                        LogUtil.d(TAG, "shimeji: " + name + "    " + path);

                        Shimeji shimeji = new Shimeji()
                                .setName(name)
                                .setPath(path)
                                .setCreatedAt(created_at)
                                .setLock(lock);

                        LogUtil.i(TAG, "insertToAlbum");

                        DBProxy.getInstance(mContext).insertShimeji(shimeji);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed record stops the rest of the loop; records inserted before it stay in
            // the database.
            LogUtil.i(TAG, "" + e.getLocalizedMessage());
        }
    }


    public interface CopyDataListener {
        void OnCopyDataSuccessful();
    }

}
