package com.bl.twd.aiui.extract;

import com.bl.twd.aiui.activity.BaseActivity;

/**
 * Base of the extraction screens (pages hosting the link/audio extraction fragments); it needs
 * nothing beyond BaseActivity.
 */
public abstract class AudioBaseActivity extends BaseActivity {
}
