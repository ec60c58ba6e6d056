/*
 * Placeholder view that covers a content area with one of several states: loading with a frame
 * animation, network error with a refresh button, server error, and several empty-data variants
 * with custom image and text. Each state method sets the visibility of the logo image, the loading
 * image, the two tip texts and the button together, so whichever state was called last decides
 * what shows. The view starts hidden and is hidden again by setLoadingFinish or setSelfGone.
 * changeState maps the int constants to these methods, and taps are passed on through the reload
 * and jump listeners.
 */
package com.ralvaza.ctsitetool.View.LoadDialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.Utils;

public class LoadingTip extends LinearLayout {

    /**
     * State codes accepted by changeState; any other value matches no case and leaves the view as
     * it is.
     */
    public static final int NORMAL = 0;
    public static final int NO_DATA = 1;
    public static final int NO_NET = 2;
    public static final int SERVICE_ERROR = 3;
    public static final int DATA_LOADING = 4;

    private ImageView img_tip_logo;
    private ImageView img_tip_loading;

    private TextView bt_operate;

    /**
     * Read at click time, so it can be set before or after a state method; while null, clicks do
     * nothing.
     */
    private onReloadListener onReloadListener;
    private OnJumpListener mOnJumpListener;
    private TextView tv_tips;
    private TextView tv_tips2;

    /**
     * The animation last started by setImageAnimVisible, kept so later state changes and
     * setSelfGone can stop it.
     */
    private AnimationDrawable anim;
    private int state;

    public LoadingTip(Context context) {
        super(context);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here, so the child views are always looked up from the inflated
     * layout before any state method runs.
     */
    private void initView(final Context context) {
        inflate(context, R.layout.dialog_loading_tip, this);
        img_tip_logo = findViewById(R.id.img_tip_logo);
        img_tip_loading = findViewById(R.id.img_tip_loading);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips2 = findViewById(R.id.tv_tips2);
        bt_operate = findViewById(R.id.bt_operate);
        bt_operate.setText("刷新");
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        tv_tips2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when DoubleClickUtils reports a repeated click on this view, so
                // one tap triggers the jump listener at most once.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                if (mOnJumpListener != null) {
                    mOnJumpListener.onJump();
                }
            }
        });
        // Hidden until a state method makes it visible.
        setVisibility(GONE);
    }

    /**
     * 设置网络错误时候的提示状态
     */
    public void setLoadingNetError(String message) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(GONE);
        // Stops and hides the loading animation left by an earlier setLoading call.
        setImageAnimVisible(View.GONE);
        bt_operate.setVisibility(View.VISIBLE);
        tv_tips.setText(message);
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
        // Replaces the button listener with one that also calls reload, so the button keeps
        // working even if another listener had been set.
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
    }

    /**
     * 设置网络错误时候的提示状态
     */
    public void setLoadingNetError() {
        setLoadingNetError("暂无网络，请检查网络状况");
    }

    /**
     * 设置服务器数据异常 的提示状态
     */
    public void setLoadingSereverError() {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(View.GONE);
        // Unlike the boolean variant, this one never offers a retry button.
        bt_operate.setVisibility(View.GONE);
        tv_tips.setText("数据异常，请稍候再试");
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
    }

    /**
     * 设置服务器数据异常 的提示状态
     */
    public void setLoadingSereverError(boolean allowRestop) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(View.GONE);
        // The retry button shows only when retry is allowed.
        bt_operate.setVisibility(allowRestop ? View.VISIBLE : View.GONE);
        tv_tips.setText("数据异常，请稍候再试");
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
        // When retry is not allowed the button is hidden, so its listener is left unchanged.
        if (allowRestop){
            bt_operate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.reload();
                    }
                }
            });
        }
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(int resId) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.GONE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(resId);
        // In this variant the logo itself triggers reload. The other state methods do not remove
        // this listener, so the logo stays clickable after switching states.
        img_tip_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(int resId, String info) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(resId);
        tv_tips.setText(info);
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(int resId, String info, String info2) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.VISIBLE);
        setImageAnimVisible(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(resId);
        tv_tips.setText(info);
        tv_tips2.setText(info2);
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(Context context, int resId, String info, String info2, int colorId) {
        // colorId is a color resource, resolved against the given context rather than the
        // application.
        setLoadingEmpty(resId, info, info2);
        tv_tips2.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(int resId, String info, int width, int height) {
        // width and height are in dp; for example 100 converts through Utils.dp2px before the
        // image size is set.
        int widthPx = Utils.dp2px(width);
        int heightPx = Utils.dp2px(height);
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(widthPx, heightPx);
        // New LinearLayout params replace any size the layout gave the logo, and they persist for
        // later states.
        img_tip_logo.setLayoutParams(linearParams);
        setLoadingEmpty(resId, info);
    }

    /**
     * @param resId --- 图片id，可自定义
     *              设置空数据的状态提示
     */
    public void setLoadingEmpty(int resId, String info, String info2, int colorId, boolean isUnLine) {
        setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.VISIBLE);
        setImageAnimVisible(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setVisibility(View.VISIBLE);
        img_tip_logo.setImageResource(resId);
        tv_tips.setText(info);
        tv_tips2.setText(info2);
        // The color resource is resolved against the application instance, since no context is
        // passed in.
        int color = ContextCompat.getColor(App.getInstance(), colorId);
        tv_tips2.setTextColor(color);
        // Sets or clears only the underline flag, keeping the other paint flags.
        tv_tips2.getPaint().setUnderlineText(isUnLine);
    }

    /**
     * 设置正在加载状态
     */
    public void setLoading() {
        // The logo is hidden and the loading image takes its place.
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.GONE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(View.VISIBLE);
        bt_operate.setVisibility(View.GONE);
        tv_tips.setText("加载中...");
    }

    /**
     * 加载完成 隐藏视图
     */
    public void setLoadingFinish() {
        setSelfGone(View.GONE);
    }

    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setOnJumpListener(OnJumpListener mOnJumpListener) {
        this.mOnJumpListener = mOnJumpListener;
    }

    /**
     * VISIBLE takes the loading image's background, which must be an AnimationDrawable for the
     * cast to work, stores it and starts it. Any other value stops the stored animation, if there
     * is one.
     */
    public void setImageAnimVisible(int visible) {
        if (visible == View.VISIBLE) {
            anim = (AnimationDrawable) img_tip_loading.getBackground();
            anim.start();
        } else {
            if (anim != null) {
                anim.stop();
            }
        }
        img_tip_loading.setVisibility(visible);
    }

    public void setSelfGone(int visible) {
        // Only GONE and INVISIBLE have an effect; VISIBLE is ignored, so showing the view again
        // goes through a state method.
        if (visible == View.GONE || visible == View.INVISIBLE) {
            if (anim != null) {
                anim.stop();
            }
            setVisibility(visible);
        }
    }


    public interface onReloadListener {
        void reload();
    }

    public interface OnJumpListener {
        void onJump();
    }

    /**
     * An empty state with the no-data image and the caller's text.
     */
    public void showEmptyState(String info) {
        setLoadingEmpty(R.mipmap.no_date_img, info);
    }


    /**
     * For example, NO_DATA shows the no-data image with a fixed message, and NORMAL hides the view
     * and stops the animation.
     */
    public void changeState(int state) {
        switch (state) {
            case NORMAL:
                setSelfGone(View.GONE);
                break;
            case NO_DATA:
                setLoadingEmpty(R.mipmap.no_date_img, "暂无数据");
                break;
            case NO_NET:
                setLoadingNetError();
                break;
            case SERVICE_ERROR:
                setLoadingSereverError();
                break;
            case DATA_LOADING:
                setLoading();
                break;
        }
    }
}
