/*
 * Lets the user pick one image through a media picker, shows it in the preview, and then reveals
 * the editing controls: an index-row toggle, a menu and an optional text overlay edited through a
 * style dialog. Views are filled in by Butterknife bindings, and onViewClicked routes every bound
 * click. openGallery either asks for storage permissions or starts the picker under request code
 * 200. onActivityResult then filters the returned list, decodes the first path and switches the
 * layout from upload prompt to editor. The indexShown flag is shared by the switch handler and the
 * result handler, so a newly picked image keeps the current index visibility.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.dialog.TextStyleDialog;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.utils.StringUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.TakePhotoActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public class TripleCoverActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.ll_index)
    LinearLayout mIndexLl;
    @BindView(R.id.tv_upload)
    TextView mUploadTv;
    @BindView(R.id.m_switch_rl)
    RelativeLayout mSwitchRl;
    @BindView(R.id.m_switch_iv)
    ImageView mSwitchIv;
    @BindView(R.id.tv_add_txt)
    TextView mAddTxtTv;
    @BindView(R.id.menu_ll)
    LinearLayout mMenuLl;
    @BindView(R.id.rl_txt)
    RelativeLayout mTxtRl;
    @BindView(R.id.tv_txt)
    TextView mTxtTv;

    /**
     * Whether the index row is visible; starts true, is flipped only by the switch icon, and is
     * read again whenever a new image is shown.
     */
    private boolean indexShown = true;
    /**
     * Holds the latest filtered picker result; it is cleared and refilled on every accepted
     * result, so only the newest pick is kept.
     */
    private ArrayList<Media> selectedMedia = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, TripleCoverActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_triple_cover;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("三联封面");
    }

    /**
     * On API 23 and above, if either storage permission is missing, this call only requests both
     * permissions under code 1 and does not open the picker, so a further tap is needed once they
     * are granted.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else{
            Intent intent = new Intent(this, PickerActivity.class);
            // The picker is asked for select mode 100 with at most one item, and its result comes
            // back under request code 200.
            intent.putExtra("select_mode", 100);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, 200);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 paired with result code 19901026 is handled; anything else,
        // including a cancel, leaves the current image and layout untouched.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            selectedMedia.clear();
            selectedMedia.addAll(select);
            //去掉返回结果中该值为0的媒体项
            Iterator<Media> iterator = selectedMedia.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().size == 0) {
                    iterator.remove();
                }
            }
            // If every item was filtered out, or the first path is null, the screen stays as it
            // was.
            if(selectedMedia.size() > 0){
                String url = selectedMedia.get(0).path;
                if(url != null){
                    // decodeFile returns null for a file it cannot decode; the preview then shows
                    // nothing, but the editor controls below are still revealed.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    mIv.setImageBitmap(bitmap);
                    mUploadTv.setVisibility(View.GONE);
                    mSwitchRl.setVisibility(View.VISIBLE);
                    mMenuLl.setVisibility(View.VISIBLE);
                    mAddTxtTv.setVisibility(View.VISIBLE);
                    // The index row follows indexShown instead of always appearing, so a toggle
                    // made before re-picking is kept.
                    mIndexLl.setVisibility(indexShown ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * tv_change and tv_upload share the picker path, so replacing an image and uploading the first
     * one behave the same way.
     */
    @OnClick({R.id.tv_change, R.id.tv_upload, R.id.m_switch_iv, R.id.tv_add_txt, R.id.iv_close, R.id.tv_save,R.id.tv_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
            case R.id.tv_upload:
                openGallery();
                break;
            case R.id.m_switch_iv:
                // Visibility and icon are set from the old value before the flag flips: with
                // indexShown true, the row hides, the icon becomes switch_on, and indexShown then
                // becomes false.
                mIndexLl.setVisibility(indexShown ? View.GONE : View.VISIBLE);
                mSwitchIv.setImageResource(indexShown ? R.mipmap.switch_on : R.mipmap.switch_off);
                indexShown = !indexShown;
                break;
            case R.id.tv_add_txt:
                // The add-text prompt and the text overlay are shown one at a time; iv_close
                // reverses this swap.
                mAddTxtTv.setVisibility(View.GONE);
                mTxtRl.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                mAddTxtTv.setVisibility(View.VISIBLE);
                mTxtRl.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                break;
            case R.id.tv_txt:
                editText();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a TextStyleDialog wired back to mTxtTv. Text changes copy the dialog text into the
     * overlay, falling back to the placeholder when it is empty. Color changes pass the dialog's
     * color string to Color.parseColor, which throws on a string it cannot parse. The pos argument
     * is ignored by every listener.
     */
    private void editText() {//字体编辑
        TextStyleDialog dialog = new TextStyleDialog(this);
        dialog.setOnTextChangeListener(new ItemClickListener() {
            @Override public void onItemsClick(int pos) {
                String desc = dialog.getText();
                mTxtTv.setText(StringUtil.isEmpty(desc) ? "输入文字" : desc);
            }
        });
        dialog.setOnStyleChangeListener(new ItemClickListener() {
            @Override public void onItemsClick(int pos) {

            }
        });
        dialog.setOnColorChangeListener(new ItemClickListener() {
            @Override public void onItemsClick(int pos) {
                mTxtTv.setTextColor(Color.parseColor(dialog.getTextColor()));
            }
        });
        dialog.show();
        // The overlay text is handed to the dialog as its default only when it is real user text,
        // so reopening the dialog never pre-fills the placeholder.
        String savedText =mTxtTv.getText().toString();
        if (!StringUtil.isEmpty(savedText) && !StringUtil.equals(savedText, "输入文字")){
            dialog.setDefaultText(savedText);
        }
    }

    /**
     * Shares request code 200 with the picker, so onActivityResult cannot tell the two sources
     * apart by request code; without camera permission it only requests it under code 100.
     */
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, TakePhotoActivity.class);
            startActivityForResult(intent, 200);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    100);
        }
    }
}
