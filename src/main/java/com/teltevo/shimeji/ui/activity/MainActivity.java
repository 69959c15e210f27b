/*
 * Main screen: onCreate loads every stored shimeji once, in id order, and shows their names in a
 * list. A tap opens the size screen for the tapped shimeji, and the button opens the remove-ads
 * screen. The list is built only here, so changes saved on another screen show up only when this
 * activity is created again.
 */
package com.teltevo.shimeji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltevo.shimeji.R;
import com.teltevo.shimeji.db.DBProxy;
import com.teltevo.shimeji.model.Shimeji;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored shimejis; a tap opens the size screen, the button the remove-ads screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Kept so that a list position maps back to a shimeji. The names are added in this list's
     * order, so adapter position i is mShimejis.get(i).
     */
    private List<Shimeji> mShimejis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mShimejis = DBProxy.getInstance(this).getAllShimeji();
        List<String> names = new ArrayList<>();
        for (Shimeji shimeji : mShimejis)
            names.add(shimeji.getName());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ShimejiSettingActivity.class);
                // The database id is sent, not the position, so the size screen looks up the exact
                // row whatever the list order.
                intent.putExtra("extra_shimeji_id", mShimejis.get(position).getId());
                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.btn_disable_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DisableAdsActivity.class));
            }
        });
    }
}
