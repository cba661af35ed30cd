/*
 * Wraps the activity_extract_innovation layout by resolving twenty-five child views by id into
 * public final fields, so callers reach them without doing their own lookups. The inflate
 * overloads inflate the layout detached from any parent, optionally add it to one, then pass the
 * inflated root to bind. bind looks each id up in a fixed order and builds the instance only when
 * every lookup succeeds; otherwise it throws an exception naming the first id it could not find.
 * The root must be a ConstraintLayout because bind casts it to one.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

/**
 * The constructor is private, so instances come only from bind, and each field then refers to a
 * view that was actually found and is never reassigned.
 */
public final class ActivityExtractInnovationBinding implements ViewBinding {
    /**
     * Holds the view that bind received, exposed only through getRoot; unlike the other fields it
     * is not looked up by id.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Each public field has the type that its lookup in bind assigns to, and findViewById is
     * generic, so a view with the right id but an incompatible class fails with ClassCastException
     * at that assignment rather than with the missing-view exception.
     */
    @NonNull
    public final TextView audioTv;

    @NonNull
    public final ConstraintLayout bgLinkEt;

    @NonNull
    public final TextView bgmTv;

    @NonNull
    public final ConstraintLayout bottomCl;

    @NonNull
    public final TextView delTv;

    @NonNull
    public final TextView dubbingTv;

    @NonNull
    public final TextView editRewriteIntensity;

    @NonNull
    public final TextView extractTips;

    /**
     * Typed as the library's GradientView, so the layout's generate_video_btn must be that class
     * or a subclass of it.
     */
    @NonNull
    public final GradientView generateVideoBtn;

    /**
     * The three arrow images are separate fields numbered 0 to 2, each resolved from its own id.
     */
    @NonNull
    public final ImageView icRightArrow0;

    @NonNull
    public final ImageView icRightArrow1;

    @NonNull
    public final ImageView icRightArrow2;

    @NonNull
    public final ImageView icSelectAudio;

    @NonNull
    public final ImageView icSelectBgm;

    @NonNull
    public final ImageView icSelectDubbing;

    /**
     * The only EditText among the fields; the others are text, image or container views.
     */
    @NonNull
    public final EditText inputTextEt;

    @NonNull
    public final ImageView mBackIv;

    /**
     * Resolved by id like the other fields and held apart from root; findViewById also checks the
     * view it is called on, so this would be root itself if root carried the m_root_ll id.
     */
    @NonNull
    public final ConstraintLayout mRootLl;

    @NonNull
    public final TextView mTitleTv;

    @NonNull
    public final TextView rewriteIntensity;

    @NonNull
    public final ConstraintLayout selectAudioBtn;

    @NonNull
    public final ConstraintLayout selectBgmBtn;

    @NonNull
    public final ConstraintLayout selectDubbingBtn;

    @NonNull
    public final TextView smartRewrite;

    @NonNull
    public final TextView textNumTv;

    /**
     * Parameters follow the same order as the fields and as the arguments in bind; many share a
     * type, so swapping two of the same type would still compile and would bind the wrong view to
     * a field.
     */
    private ActivityExtractInnovationBinding(@NonNull ConstraintLayout root,
            @NonNull TextView audioTv, @NonNull ConstraintLayout bgLinkEt,
            @NonNull TextView bgmTv, @NonNull ConstraintLayout bottomCl,
            @NonNull TextView delTv, @NonNull TextView dubbingTv,
            @NonNull TextView editRewriteIntensity, @NonNull TextView extractTips,
            @NonNull GradientView generateVideoBtn, @NonNull ImageView icRightArrow0,
            @NonNull ImageView icRightArrow1, @NonNull ImageView icRightArrow2,
            @NonNull ImageView icSelectAudio, @NonNull ImageView icSelectBgm,
            @NonNull ImageView icSelectDubbing, @NonNull EditText inputTextEt,
            @NonNull ImageView mBackIv, @NonNull ConstraintLayout mRootLl,
            @NonNull TextView mTitleTv, @NonNull TextView rewriteIntensity,
            @NonNull ConstraintLayout selectAudioBtn, @NonNull ConstraintLayout selectBgmBtn,
            @NonNull ConstraintLayout selectDubbingBtn, @NonNull TextView smartRewrite,
            @NonNull TextView textNumTv) {
        // Only stores references; no listener, text or state is applied here, so each view stays
        // as the layout defined it.
        this.root = root;
        this.audioTv = audioTv;
        this.bgLinkEt = bgLinkEt;
        this.bgmTv = bgmTv;
        this.bottomCl = bottomCl;
        this.delTv = delTv;
        this.dubbingTv = dubbingTv;
        this.editRewriteIntensity = editRewriteIntensity;
        this.extractTips = extractTips;
        this.generateVideoBtn = generateVideoBtn;
        this.icRightArrow0 = icRightArrow0;
        this.icRightArrow1 = icRightArrow1;
        this.icRightArrow2 = icRightArrow2;
        this.icSelectAudio = icSelectAudio;
        this.icSelectBgm = icSelectBgm;
        this.icSelectDubbing = icSelectDubbing;
        this.inputTextEt = inputTextEt;
        this.mBackIv = mBackIv;
        this.mRootLl = mRootLl;
        this.mTitleTv = mTitleTv;
        this.rewriteIntensity = rewriteIntensity;
        this.selectAudioBtn = selectAudioBtn;
        this.selectBgmBtn = selectBgmBtn;
        this.selectDubbingBtn = selectDubbingBtn;
        this.smartRewrite = smartRewrite;
        this.textNumTv = textNumTv;
    }

    /**
     * Looks up each required child below view, nesting one null check per lookup so that the
     * constructor runs only when all twenty-five are non-null; any gap leaves the nest and reaches
     * the throw at the end.
     */
    @NonNull
    public static ActivityExtractInnovationBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int id;
        // Lookups run in alphabetical order of field name, and that order decides which id is
        // reported: if both del_tv and text_num_tv were absent, only del_tv would appear in the
        // message, because the search stops at the first failure.
        id = R.id.audio_tv;
        // findViewById searches the whole subtree under view, not only its direct children, so
        // nesting depth in the layout does not matter.
        TextView audioTv = view.findViewById(R.id.audio_tv);
        if (audioTv != null) {
            id = R.id.bg_link_et;
            ConstraintLayout bgLinkEt = view.findViewById(R.id.bg_link_et);
            if (bgLinkEt != null) {
                id = R.id.bgm_tv;
                TextView bgmTv = view.findViewById(R.id.bgm_tv);
                if (bgmTv != null) {
                    id = R.id.bottom_cl;
                    ConstraintLayout bottomCl = view.findViewById(R.id.bottom_cl);
                    if (bottomCl != null) {
                        id = R.id.del_tv;
                        TextView delTv = view.findViewById(R.id.del_tv);
                        if (delTv != null) {
                            id = R.id.dubbing_tv;
                            TextView dubbingTv = view.findViewById(R.id.dubbing_tv);
                            if (dubbingTv != null) {
                                id = R.id.edit_rewrite_intensity;
                                TextView editRewriteIntensity = view.findViewById(R.id.edit_rewrite_intensity);
                                if (editRewriteIntensity != null) {
                                    id = R.id.extract_tips;
                                    TextView extractTips = view.findViewById(R.id.extract_tips);
                                    if (extractTips != null) {
                                        id = R.id.generate_video_btn;
                                        GradientView generateVideoBtn = view.findViewById(R.id.generate_video_btn);
                                        if (generateVideoBtn != null) {
                                            id = R.id.ic_right_arrow0;
                                            ImageView icRightArrow0 = view.findViewById(R.id.ic_right_arrow0);
                                            if (icRightArrow0 != null) {
                                                id = R.id.ic_right_arrow1;
                                                ImageView icRightArrow1 = view.findViewById(R.id.ic_right_arrow1);
                                                if (icRightArrow1 != null) {
                                                    id = R.id.ic_right_arrow2;
                                                    ImageView icRightArrow2 = view.findViewById(R.id.ic_right_arrow2);
                                                    if (icRightArrow2 != null) {
                                                        id = R.id.ic_select_audio;
                                                        ImageView icSelectAudio = view.findViewById(R.id.ic_select_audio);
                                                        if (icSelectAudio != null) {
                                                            id = R.id.ic_select_bgm;
                                                            ImageView icSelectBgm = view.findViewById(R.id.ic_select_bgm);
                                                            if (icSelectBgm != null) {
                                                                id = R.id.ic_select_dubbing;
                                                                ImageView icSelectDubbing = view.findViewById(R.id.ic_select_dubbing);
                                                                if (icSelectDubbing != null) {
                                                                    id = R.id.input_text_et;
                                                                    EditText inputTextEt = view.findViewById(R.id.input_text_et);
                                                                    if (inputTextEt != null) {
                                                                        id = R.id.m_back_iv;
                                                                        ImageView mBackIv = view.findViewById(R.id.m_back_iv);
                                                                        if (mBackIv != null) {
                                                                            id = R.id.m_root_ll;
                                                                            ConstraintLayout mRootLl = view.findViewById(R.id.m_root_ll);
                                                                            if (mRootLl != null) {
                                                                                id = R.id.m_title_tv;
                                                                                TextView mTitleTv = view.findViewById(R.id.m_title_tv);
                                                                                if (mTitleTv != null) {
                                                                                    id = R.id.rewrite_intensity;
                                                                                    TextView rewriteIntensity = view.findViewById(R.id.rewrite_intensity);
                                                                                    if (rewriteIntensity != null) {
                                                                                        id = R.id.select_audio_btn;
                                                                                        ConstraintLayout selectAudioBtn = view.findViewById(R.id.select_audio_btn);
                                                                                        if (selectAudioBtn != null) {
                                                                                            id = R.id.select_bgm_btn;
                                                                                            ConstraintLayout selectBgmBtn = view.findViewById(R.id.select_bgm_btn);
                                                                                            if (selectBgmBtn != null) {
                                                                                                id = R.id.select_dubbing_btn;
                                                                                                ConstraintLayout selectDubbingBtn = view.findViewById(R.id.select_dubbing_btn);
                                                                                                if (selectDubbingBtn != null) {
                                                                                                    id = R.id.smart_rewrite;
                                                                                                    TextView smartRewrite = view.findViewById(R.id.smart_rewrite);
                                                                                                    if (smartRewrite != null) {
                                                                                                        id = R.id.text_num_tv;
                                                                                                        TextView textNumTv = view.findViewById(R.id.text_num_tv);
                                                                                                        if (textNumTv != null) {
                                                                                                            // Reached only after all twenty-five checks pass;
                                                                                                            // the cast throws ClassCastException if the root
                                                                                                            // view is not a ConstraintLayout.
                                                                                                            return new ActivityExtractInnovationBinding((ConstraintLayout) view,
                                                                                                                    audioTv, bgLinkEt, bgmTv, bottomCl, delTv, dubbingTv,
                                                                                                                    editRewriteIntensity, extractTips, generateVideoBtn,
                                                                                                                    icRightArrow0, icRightArrow1, icRightArrow2, icSelectAudio,
                                                                                                                    icSelectBgm, icSelectDubbing, inputTextEt, mBackIv,
                                                                                                                    mRootLl, mTitleTv, rewriteIntensity, selectAudioBtn,
                                                                                                                    selectBgmBtn, selectDubbingBtn, smartRewrite, textNumTv);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control gets here only when one check failed, and id still holds that lookup's id; for
        // example, if audio_tv and bg_link_et are found but bgm_tv is not, id is R.id.bgm_tv and
        // the remaining views are never searched. getResourceName gives the full
        // package:type/entry form.
        String missingId = view.getResources().getResourceName(id);
        // Missing views surface as a NullPointerException at bind time, so the @NonNull fields are
        // never left holding null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes and the
     * result is left unattached.
     */
    @NonNull
    public static ActivityExtractInnovationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, the combination that skips the
        // addView call.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the view given to bind, which after either inflate overload is the layout's
     * top-level view.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent, when given, supplies layout params for the root; attaching is done separately so
     * that bind always receives the inflated root.
     */
    @NonNull
    public static ActivityExtractInnovationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than the parent,
        // which bind needs as its root; the parent is still used to generate layout params for
        // that root.
        View root = inflater.inflate(R.layout.activity_extract_innovation, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            // Adds the root as the parent's last child with the layout params generated during
            // inflation.
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing id throws while the view is already in the
        // parent.
        return bind(root);
    }
}
