package com.valtelio.mangareader.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base screen: sets the content view from getLayoutId(), binds the ButterKnife fields, then lets
 * the subclass set up its views in initView().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before ButterKnife binds them, and be bound before initView uses
        // them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The layout resource shown by this screen.
     */
    public abstract int getLayoutId();

    /**
     * Called once the layout is set and the views are bound.
     */
    public abstract void initView();
}
