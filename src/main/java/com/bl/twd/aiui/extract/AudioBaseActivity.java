package com.bl.twd.aiui.extract;

import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.listener.ChatItemListener;

/**
 * Base of the extraction screens (pages hosting the link/audio extraction fragments); the link
 * fragment casts its host to ChatItemListener.
 */
public abstract class AudioBaseActivity extends BaseActivity implements ChatItemListener {
}
