/*
 * Base picker screen that shows a grid and sends the chosen item back to the caller. onCreate sets
 * the layout from getLayoutResId and gives total_view a rounded background when the layout has
 * one. It then calls initViews, which binds the grid, routes clicks through
 * AnimatedItemClickListener and installs the adapter from createAdapter; subclasses override these
 * hooks. A click sends the item back under the "result" extra with RESULT_OK and finishes.
 */
package com.obretra.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassifySelectorActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    GridView gridView;
    /**
     * Parallel to icons: index i of each array describes one item, so both arrays must keep the
     * same length.
     */
    private final String[] labels = {"type_game", "type_read",
            "type_relex", "type_sport", "type_study", "type_work"};

    /**
     * Holds string resource ids, paired with labels by index.
     */
    private final int[] icons = {R.string.string_game, R.string.string_read,
            R.string.string_relex, R.string.string_sport,
            R.string.string_study, R.string.string_work};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        View parent = findViewById(R.id.total_view);
        if (parent != null) {
            parent.setBackgroundResource(R.drawable.rectangle_round_7_black_70_bg);
        }
        initViews();
    }

    protected int getLayoutResId() {
        return R.layout.activity_type_selector;
    }

    protected void initViews() {
        gridView = (GridView) findViewById(android.R.id.list);
        gridView.setOnItemClickListener(new AnimatedItemClickListener(this, this, null));
        gridView.setAdapter(createAdapter());
    }

    protected ArrayAdapter createAdapter() {
        // One ClassItem per index, joining labels[i] with icons[i].
        List<ClassItem> datas = new ArrayList<ClassItem>();
        int size = labels.length;
        for (int i = 0; i < size; i++) {
            ClassItem item = new ClassItem();
            item.name = labels[i];
            item.iconRes = icons[i];
            datas.add(item);
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassItem item = (ClassItem) gridView.getAdapter().getItem(position);
        returnResult(item);
    }

    /**
     * A Serializable result is checked first, so an object that is also Parcelable is sent as
     * Serializable. A result that is neither still finishes with RESULT_OK and no extra.
     */
    protected void returnResult(Object result) {
        Intent data = new Intent();
        if (result instanceof Serializable) {
            data.putExtra("result", (Serializable) result);
        } else if (result instanceof Parcelable) {
            data.putExtra("result", (Parcelable) result);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Chosen over the Object overload when the argument's static type is String[], and puts the
     * array itself under "result".
     */
    protected void returnResult(String[] result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Serializable so it can travel through returnResult(Object).
     */
    public static class ClassItem implements Serializable {
        public String name;
        public int iconRes;
    }
}
