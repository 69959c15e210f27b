/*
 * Shows one shimeji's GIF at its stored size and lets the user resize it with a seek bar,
 * persisting only through the save menu item. onCreate loads the Shimeji by the intent's ID, tints
 * the toolbar and header from a color list, and centers a GIF view sized as a percentage of 400
 * px. Seek bar moves resize that view live, and the value is copied into the in-memory Shimeji
 * when a drag ends. Save writes it through DBProxy and returns RESULT_OK, while the up button
 * closes without writing.
 */
package com.teltevo.shimeji.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.shimeji.R;
import com.teltevo.shimeji.ads.AdsManager;
import com.teltevo.shimeji.ads.PopupAdsListener;
import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.model.Shimeji;
import com.teltevo.shimeji.util.Constants;
import com.teltevo.shimeji.util.LogUtil;
import com.bumptech.glide.Glide;

import pl.droidsonroids.gif.GifImageView;

public class ShimejiSettingActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private Shimeji mShimeji;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.gif_layout)
    RelativeLayout mGifLayout;

    @BindView(R.id.skb_size)
    SeekBar mSkbSize;

    @BindView(R.id.header_bg)
    RelativeLayout mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shimeji_setting);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.change_shimeji_size));
        }

        // A missing extra falls back to ID 0.
        mShimeji = DBProxy.getInstance(this).getShimejiByID(getIntent().getIntExtra("extra_shimeji_id", 0));
        // The modulo wraps the active ID into the color list, so with five colors an ID of 7 picks
        // index 2, and the header below uses the same color.
        mToolbar.setBackgroundColor(Color.parseColor(Constants.COLORS[mShimeji.getActiveID() % Constants.COLORS.length]));
        mHeader.setBackgroundColor(Color.parseColor(Constants.COLORS[mShimeji.getActiveID() % Constants.COLORS.length]));
        final GifImageView gifView = new GifImageView(this);
        Glide.with(this)
                .asGif()
                .load(mShimeji.getPath())
                .into(gifView);
        // Active size is a percentage of 400 px, so a size of 50 gives a 200 by 200 px view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (mShimeji.getActiveSize() * 400) / 100,
                (mShimeji.getActiveSize() * 400) / 100);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        gifView.setLayoutParams(lp);
        mGifLayout.addView(gifView);

        // Progress is set before the listener is attached, so this initial value does not trigger
        // a resize or a write-back.
        mSkbSize.setProgress(mShimeji.getActiveSize());
        mSkbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 20 is clamped to 20; setProgress re-enters this callback with 20,
                // and the rest of this call then also sizes the view at 20.
                if (seekBar.getProgress() < 20) {
                    LogUtil.i(TAG, "minimum: " + progress);
                    progress = 20;
                    seekBar.setProgress(progress);
                }
                // Same scale as the initial layout: progress 20 gives 80 px, and progress 100
                // gives 400 px.
                float size = (progress / 100f) * 400f;
                gifView.getLayoutParams().height = (int) size;
                gifView.getLayoutParams().width = (int) size;
                gifView.requestLayout();
                seekBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only finished drags update mShimeji, and nothing reaches the database until the
                // save item is chosen.
                mShimeji.setActiveSize(seekBar.getProgress());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnLoadFailed() {

            }

            @Override
            public void OnClose() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shimeji_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up leaves without saving, so resize changes are discarded.
                finish();
                break;
            case R.id.save:
                // Persists the size held in mShimeji, including any value set by the last finished
                // drag.
                DBProxy.getInstance(this).insertActiveShimeji(mShimeji);
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
