/*
 * Drives the three screens over two seeded shimejis, red unlocked and green locked, both pointing
 * at bundled asset GIFs. The tests cover the main list and its two navigations, the size screen's
 * clamping, saving and reopening, and the remove-ads screen's billing and purchase paths. setUp
 * resets the singletons first, so DBProxy opens on this test's application.
 */
package com.teltevo.shimeji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.model.Shimeji;
import com.teltevo.shimeji.ui.activity.DisableAdsActivity;
import com.teltevo.shimeji.ui.activity.MainActivity;
import com.teltevo.shimeji.ui.activity.ShimejiSettingActivity;
import com.teltevo.shimeji.util.Constants;
import com.teltevo.shimeji.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Context mContext;
    private DBProxy mDb;

    @Before
    public void setUp() {
        TestState.reset();
        mContext = RuntimeEnvironment.getApplication();
        mDb = DBProxy.getInstance(mContext);
        // Red is inserted first, so it gets the lower id. getAllShimeji orders by id, so index 0
        // is red and index 1 is green, both in the DB list and on screen.
        mDb.insertShimeji(new Shimeji().setName("circle_red.gif").setPath("file:///android_asset/gif/red.gif")
                .setCreatedAt("2020-02-01").setLock(0));
        mDb.insertShimeji(new Shimeji().setName("circle_green.gif").setPath("file:///android_asset/gif/green.gif")
                .setCreatedAt("2020-02-02").setLock(1));
    }

    @Test
    public void mainScreenListsShimejisAndOpensSizeAndRemoveAdsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("circle_green.gif", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent size = shadowOf(main).getNextStartedActivity();
        assertEquals(ShimejiSettingActivity.class.getName(), size.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the comparison instead of matching a real id.
        assertEquals(mDb.getAllShimeji().get(1).getId(), size.getIntExtra("extra_shimeji_id", -1));

        main.findViewById(R.id.btn_disable_ads).performClick();
        assertEquals(DisableAdsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private ShimejiSettingActivity openSizeScreen(int id) {
        // Opens the screen the same way the main list does, with the id extra.
        Intent intent = new Intent(mContext, ShimejiSettingActivity.class).putExtra("extra_shimeji_id", id);
        return Robolectric.buildActivity(ShimejiSettingActivity.class, intent).setup().get();
    }

    @Test
    public void sizeScreenClampsAtTwentyAndSaves() throws InterruptedException {
        int id = mDb.getAllShimeji().get(0).getId();
        ShimejiSettingActivity screen = openSizeScreen(id);
        SeekBar seekBar = screen.findViewById(R.id.skb_size);
        RelativeLayout gifLayout = screen.findViewById(R.id.gif_layout);
        assertEquals(50, seekBar.getProgress());
        ImageView gifView = (ImageView) gifLayout.getChildAt(0);
        // 50% of 400 px gives 200.
        assertEquals(200, gifView.getLayoutParams().width);
        // The GIF loads on Glide's threads.
        for (int i = 0; i < 50 && gifView.getDrawable() == null; i++) {
            // Polls up to 50 times at 100 ms, about 5 s, idling the main looper each time so
            // Glide's main-thread callback can set the drawable.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(gifView.getDrawable());

        seekBar.setProgress(5);
        // setProgress does not call onStopTrackingTouch, so it is called here directly. That runs
        // the clamp: 5 is raised to 20, and the width becomes 20% of 400 = 80.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20, seekBar.getProgress());
        assertEquals(80, gifView.getLayoutParams().width);

        shadowOf(screen).clickMenuItem(R.id.save);
        // Save returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // Read after saving to get the active id that the save assigned.
        Shimeji saved = mDb.getShimejiByID(id);
        ShimejiSettingActivity reopened = openSizeScreen(id);
        assertEquals(20, ((SeekBar) reopened.findViewById(R.id.skb_size)).getProgress());
        // The header colour is picked as activeID % 5 over the five COLORS; for example, active id
        // 7 picks COLORS[2].
        assertEquals(Color.parseColor(Constants.COLORS[saved.getActiveID() % 5]),
                ((ColorDrawable) reopened.findViewById(R.id.header_bg).getBackground()).getColor());
        // The up button finishes the screen without needing a save.
        shadowOf(reopened).clickMenuItem(android.R.id.home);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void removeAdsBuysThroughBillingAndAPurchaseMakesVip() {
        ActivityController<DisableAdsActivity> controller = Robolectric.buildActivity(DisableAdsActivity.class).setup();
        DisableAdsActivity screen = controller.get();
        for (int button : new int[]{R.id.btn_buy_coffee, R.id.btn_buy_lunch, R.id.btn_buy_dinner, R.id.btn_buy_vacation})
            assertFalse(((Button) screen.findViewById(button)).getText().toString().isEmpty());

        // Cleared so that the first log entry under the tag comes from this click.
        ShadowLog.clear();
        screen.findViewById(R.id.btn_buy_coffee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store reports billing unavailable; the screen logs it as onBillingError and vip
        // stays false.
        assertEquals("onBillingError", ShadowLog.getLogsForTag("DisableAdsActivity").get(0).msg);
        assertFalse(SharedPreferenceUtil.getInstance(mContext).getBoolean("vip"));

        // Calls the purchase callback directly, as the store would after a sale. It sets vip,
        // shows the success toast and finishes the screen.
        screen.onProductPurchased("product_4", null);
        assertTrue(SharedPreferenceUtil.getInstance(mContext).getBoolean("vip"));
        assertEquals(mContext.getString(R.string.toast_purchase_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
