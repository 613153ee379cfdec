// Stand-in for the game SDK's base page: inflates the layout named by setLayout(), then initView and loadData.
package com.xl.sdklibrary.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.xl.sdklibrary.utils.SpUtils;

public abstract class BaseActivity extends Activity {

    protected abstract String setLayout();

    protected abstract void initView(View view);

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtils.init(getApplicationContext());
        View view = getLayoutInflater().inflate(
                getResources().getIdentifier(setLayout(), "layout", getPackageName()), null);
        setContentView(view);
        initView(view);
        loadData();
    }
}
