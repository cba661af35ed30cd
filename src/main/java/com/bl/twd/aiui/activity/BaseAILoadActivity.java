package com.bl.twd.aiui.activity;

/**
 * Base of the AI writing screens (prompt form, generation with a loading dialog, result page); they
 * need nothing beyond BaseActivity.
 */
public abstract class BaseAILoadActivity extends BaseActivity {
}
