/*
 * This test signs in, signs in again and signs out. It checks UserManager's fields, the stored
 * user_info and VipManager after each step. Before it starts, it clears CommonSetting's static
 * instance so nothing cached from earlier tests remains. Signing in with the same number a second
 * time must return the same id with the new-user mark gone. Signing out is done by tapping the
 * logout view in SetActivity, as a user would. Afterwards the name and avatar fields are empty,
 * the stored user_info is an empty string and VipManager reports no VIP.
 */
package com.bl.twd.settings;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.mine.SetActivity;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.SPUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class UserManagerTest extends AppTestBase {

    @Test
    public void signInKeepsUserWithoutVipAndSignOutClears() throws ReflectiveOperationException {
        Field setting = CommonSetting.class.getDeclaredField("instance");
        setting.setAccessible(true);
        // The static singleton is set to null, so the next getInstance builds a new one.
        setting.set(null, null);
        UserManager user = UserManager.getInstance();
        user.logout();
        assertFalse(user.isLogin());
        login("13114000401");
        assertTrue(user.isLogin());
        String id = UserManager.userId;
        assertEquals("用户0401", user.nickname);
        assertEquals("13114000401", user.mobile);
        assertTrue(UserManager.getUserInfo().isNewUser());
        assertFalse(VipManager.getInstance().isVip());
        // The persisted user_info string contains the new id.
        assertTrue(((String) SPUtils.get("user_info", "")).contains(id));
        // the same number again is the same account, no longer new
        login("13114000401");
        assertEquals(id, UserManager.userId);
        assertFalse(UserManager.getUserInfo().isNewUser());
        // 账户设置 → 退出登录
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.m_logout_tv).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isLogin());
        assertEquals("", user.nickname);
        assertEquals("", user.avatarUrl);
        // With a default of "x", a missing key would fail this check, so the stored value must be
        // an empty string.
        assertEquals("", SPUtils.get("user_info", "x"));
        assertFalse(VipManager.getInstance().isVip());
    }
}
