/*
 * Shows a single AI chat screen inside this fragment. When its view is created, it inflates the
 * tab layout and binds it with ButterKnife. It then parses the built-in JSON tool configuration
 * into a ToolsBean and places a ChatFragment built from it into the content_fl container through
 * the child fragment manager. The child is looked up by the tag "ChatFragment" before a new one is
 * made, so a restored child is reused.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.utils.GsonUtils;

public class AiConversationFragment extends Fragment {

    // Default tool configuration handed to the embedded chat
    private final String toolsJson = "{\"desc\":\"你现在需要做些什么呢? 可以尝试这样问我\",\"hotType\":true,\"name\":\"AI智能对话\",\"orderNum\":0,\"questionList\":[{\"hotType\":false,\"orderNum\":0,\"content\":\"给5岁的小朋友解释打雷下雨现象\",\"id\":1,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"写一篇《孤注一掷》电影的解说\",\"id\":2,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"大学生写简历有哪些思路建议和注意事项\",\"id\":3,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"写一篇关于秋天的文章\",\"id\":4,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"请给我一份上海旅游攻略\",\"id\":5,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0},{\"hotType\":false,\"orderNum\":0,\"content\":\"请帮我翻译[天行健，君子以自强不息]\",\"id\":6,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"type\":0}],\"subName\":\"多角度提问，触发深度思考\",\"firstContent\":\"\",\"id\":0,\"imgId\":0,\"imgId2\":0,\"selected\":false,\"title\":\"你好\",\"type\":-1}";
    ToolsBean toolsBean;
    private ChatFragment chatFragment;

    public AiConversationFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_ai_conversation_tab, null);
        ButterKnife.bind(this, view);
        initChatFragment();
        return view;
    }

    private void initChatFragment() {
        // The JSON is parsed again on every view creation, so this field always holds the bean
        // from the latest call.
        toolsBean = GsonUtils.jsonToBean(toolsJson, ToolsBean.class);

        FragmentManager fragmentManager = getChildFragmentManager();
        // This uses the same tag that the replace below registers. After recreation, the child
        // manager can return the earlier ChatFragment here, so it is reused instead of a second
        // one being built.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (chatFragment == null) {
            // The two empty strings and the parsed bean are the only inputs the new chat receives
            // from this screen.
            chatFragment = ChatFragment.newInstance("","",toolsBean);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl,chatFragment,"ChatFragment");
        // commit schedules the transaction rather than running it now, so the chat is attached
        // after this view, which holds content_fl, has been returned.
        fragmentTransaction.commit();
    }

}
