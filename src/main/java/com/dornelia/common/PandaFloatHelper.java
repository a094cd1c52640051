/*
 * Keeps one draggable image floating above an activity's content view and snaps it half off the
 * nearer side edge. show builds a full-screen transparent FrameLayout holding an ArcTextImageView
 * and adds it to android.R.id.content. The container's touch listener claims only touches that
 * land on the image. It moves the image while dragging, and on release it runs the click callback
 * for a small movement, then animates the image to an edge, shrunk, rotated and faded. Arc-text
 * settings are kept in pending fields so they can be set before show, and destroy detaches
 * everything so that most later calls return early.
 */
package com.dornelia.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;

/**
 * 全局熊猫悬浮标
 * - 固定顶层挂载（rootView），保证全页面可见
 * - 三态状态机：正常 → 拖拽贴边（缩小/透明/旋转）→ 点击展开/收起
 *  -- 文字环绕参数（集成 ArcTextImageView）
 *
 */
public class PandaFloatHelper {
    /**
     * Width and height of the square image. It is converted by dp2px in show, so at density 3
     * viewSizePx is (int)(60*3+0.5) = 180.
     */
    private final int viewSizeDp = 60;
    private int viewSizePx;
    private static final String CONTAINER_TAG = "panda_float_container";

    private final Activity activity;
    private ViewGroup rootView;
    private FrameLayout touchContainer;
    // 自定义的 ArcTextImageView（包含文字功能）
    private ArcTextImageView ivPanda;
    /**
     * Set when a snap animation starts, and cleared when it ends or by cancelAnimation.
     */
    private Animator animator;
    private Runnable clickListener;

    // 拖拽相关
    private float lastRawX, lastRawY;
    /**
     * True only when ACTION_DOWN hit the image. MOVE, UP and CANCEL return false without it, so
     * touches elsewhere fall through to the views below.
     */
    private boolean isTouchingPanda = false;

    /**
     * Set after the first layout placement or a finished snap, and cleared by expand. ACTION_DOWN
     * uses it to restore the full-size look, and switchImage uses it to pick a side image.
     */
    private boolean isAttachedToSide = false;
    /**
     * Side label from decrypt_string. The first layout and attachToSide overwrite it, and
     * setArcSweepDeg and switchImage compare it against another label to choose the arc range and
     * image.
     */
    private String currentSide = decrypt_string.decrypt(new int[]{44259, 145, 138, 132, 139, 151});
    /**
     * Guards the hit test: ACTION_DOWN declines the gesture while this is false.
     */
    private boolean hasLocationCache = false;
    /**
     * Used two ways. MOVE starts a drag when either axis has moved more than 15 px from the down
     * point, while UP counts a click only when the straight-line distance is under 15. A 12 px by
     * 12 px move never starts a drag, but its distance is about 16.97, so the release snaps
     * without clicking.
     */
    private static final float CLICK_MAX_OFFSET = 15f; // 点击判定最大偏移阈值

    // 动画参数
    private static final float NORMAL_ALPHA = 1f;
    private static final float SIDE_ALPHA = 0.5f;
    private static final float SIDE_ROTATION_ANGLE = 50f;

    // 三组图片资源ID（正常/左侧/右侧）
    private int normalResId = 0;
    private int leftSideResId = 0;
    private int rightSideResId = 0;

    // 是否已销毁
    private boolean isDestroyed = false;
    /**
     * Screen coordinates of the image box, filled by updatePandaLocationCache. They are compared
     * with raw event coordinates, which are also screen-based.
     */
    private float pandaLeft, pandaTop, pandaRight, pandaBottom;

    // 当前图片状态标记
    private int currentImageType = -1;

    private float downRawX, downRawY; // 按下时的原始坐标
    /**
     * Reset on each ACTION_DOWN and, once true, stays true for the rest of the gesture.
     */
    private boolean isDrag = false; // 是否是拖拽
    // 真实屏幕宽高（物理尺寸）
    private int realScreenWidth = 0;
    private int realScreenHeight = 0;


    // -------- 文字环绕参数 --------
    private String pendingArcText = null;
    /**
     * -1 means no style has been given. show applies size, color and ratio only when this is above
     * zero, so all three travel together.
     */
    private float pendingTextSizePx = -1f;
    private int pendingTextColor = android.graphics.Color.TRANSPARENT;
    private float pendingRadiusRatio = -1f;
    private boolean pendingHeadToCenter = false;
    private boolean pendingKeepUpright = false;

    public PandaFloatHelper(Activity activity) {
        this.activity = activity;
        // Reads the display size at construction so the effective-size fallbacks are valid before
        // the content view has been laid out.
        updateRealScreenSize();
    }

    public void setOnPandaClickListener(Runnable listener) {
        this.clickListener = listener;
    }

    // -------- 文字环绕公开方法 --------
    public void setArcText(String text) {
        // Each arc setter stores its value for a later show and also forwards it when the view
        // already exists.
        pendingArcText = text;
        if (ivPanda != null) ivPanda.setArcText(text);
    }
    public void setArcTextStyle(float px, int color, float ratio) {
        pendingTextSizePx = px;
        pendingTextColor = color;
        pendingRadiusRatio = ratio;
        if (ivPanda != null) {
            ivPanda.setTextSizePx(px);
            ivPanda.setTextColorInt(color);
            ivPanda.setRadiusRatio(ratio);
        }
    }
    public void setArcTextHeadToCenter(boolean headToCenter) {
        pendingHeadToCenter = headToCenter;
        if (ivPanda != null) ivPanda.setHeadToCenter(headToCenter);
    }
    public void setArcTextKeepUpright(boolean keepUpright) {
        pendingKeepUpright = keepUpright;
        if (ivPanda != null) ivPanda.setKeepUpright(keepUpright);
    }
    public void setArcTextShadowEnabled(boolean enabled) {
        // This setter keeps no pending copy, so it affects only a view that already exists.
        if (ivPanda != null) ivPanda.setArcTextShadowEnabled(enabled);
    }
    /**
     * Shared by show, the first layout and attachToSide when they set the arc range.
     */
    private float arcSweepDeg = -180f;
    public void setArcSweepDeg(float sweep) {
        arcSweepDeg = sweep;
        if(ivPanda!=null) {
            // The label compared here selects a start of -90 with the absolute sweep; otherwise
            // the start is 270 with the sweep as given. The default -180 therefore becomes (-90,
            // 180) or (270, -180). attachToSide uses the same mapping.
            if(decrypt_string.decrypt(new int[]{6441, 69, 76, 79, 93}).equals(currentSide)) {
                ivPanda.setArcRange(-90f, Math.abs(sweep));
            } else {
                ivPanda.setArcRange(270f, sweep);
            }
        }
    }

    /**
     * 设置悬浮标展示的三组图片（预设图片时调用）
     */
    public void setPandaImages(int normalResId, int leftSideResId, int rightSideResId) {
        // An id of 0 counts as unset. show then falls back to the default resource for normal, and
        // to the normal id for both sides.
        this.normalResId = normalResId;
        this.leftSideResId = leftSideResId;
        this.rightSideResId = rightSideResId;
    }

    /**
     * 显示悬浮标
     */
    public void show(int type) {
        // Once built, a later call only restyles through switchImage and never creates a second
        // container.
        if (isDestroyed) return;

        if (touchContainer != null && ivPanda != null) {
            switchImage(type); // 切换样式
            return;
        }

        // Refreshes the fallback size in case the display changed since construction.
        updateRealScreenSize();

        String defType = decrypt_string.decrypt(new int[]{51431, 181, 201, 131, 149, 134, 144, 134, 133, 139, 130, 201, 142,
                132, 132, 184, 151, 134, 137, 131, 134});
        // 预设图片资源
        if (type == 0) {
            // Types 0 and 1 resolve one resource through getIdentifier and use it for all three
            // states. Any other type keeps whatever setPandaImages stored.
            setPandaImages(
                    getIdentifier(activity, defType),
                    getIdentifier(activity, defType),
                    getIdentifier(activity, defType)
            );
        } else if (type == 1) {
            String altType = decrypt_string.decrypt(new int[]{2652, 14, 114, 56, 46, 61, 43, 61, 62, 48, 57, 114, 53, 63, 63,
                    3, 63, 61, 40});
            setPandaImages(
                    getIdentifier(activity, altType),
                    getIdentifier(activity, altType),
                    getIdentifier(activity, altType)
            );
        }


        currentImageType = type;
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        viewSizePx = dp2px(viewSizeDp);
        String tag = decrypt_string.decrypt(new int[]{41139, 195, 210, 221, 215, 210, 236, 213, 223, 220, 210, 199, 236,
                208, 220, 221, 199, 210, 218, 221, 214, 193});
        // Removes any earlier container carrying the same tag, for example one left by another
        // helper on this activity, so only one floating image is shown. The loop walks backwards
        // so that removals do not shift indices it has not yet visited.
        if(rootView != null) {
            for(int i=rootView.getChildCount()-1;i>=0;i--) {
                View child=rootView.getChildAt(i);
                if(child instanceof FrameLayout && tag.equals(child.getTag())) {
                    rootView.removeViewAt(i);
                }
            }
        }
        // The container fills the root so its listener sees every touch. Children are not clipped,
        // so the image can hang half outside the screen.
        touchContainer = new FrameLayout(activity);
        touchContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT); // 透明
        touchContainer.setClipChildren(false); // 不裁剪子View
        touchContainer.setClipToPadding(false); // 不裁剪Padding
        touchContainer.setTag(tag);

        // 初始化ImageView
        ivPanda = new ArcTextImageView(activity);
        FrameLayout.LayoutParams ivLp=new FrameLayout.LayoutParams(viewSizePx,viewSizePx);
        ivPanda.setLayoutParams(ivLp);

        // 设置阴影深度
        ivPanda.setElevation(20f);
        // 使用FIT_CENTER自动适配
        ivPanda.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPanda.setClipToOutline(false); // 禁用轮廓裁剪

        // 强制设置中心点为中心
        ivPanda.setPivotX(viewSizePx / 2f);
        ivPanda.setPivotY(viewSizePx / 2f);

        // 初始化图片资源
        if (normalResId == 0) normalResId = getIdentifier(activity, defType);
        if (leftSideResId == 0) leftSideResId = normalResId;
        if (rightSideResId == 0) rightSideResId = normalResId;
        ivPanda.setImageResource(normalResId);
        ivPanda.setAlpha(NORMAL_ALPHA);


        if (pendingArcText != null) ivPanda.setArcText(pendingArcText);
        if (pendingTextSizePx > 0f) {
            ivPanda.setTextSizePx(pendingTextSizePx);
            ivPanda.setTextColorInt(pendingTextColor);
            ivPanda.setRadiusRatio(pendingRadiusRatio);
        }
        ivPanda.setHeadToCenter(pendingHeadToCenter);
        ivPanda.setKeepUpright(pendingKeepUpright);

        // Uses the 270-degree start, which matches the right-side placement made by the first
        // layout pass.
        ivPanda.setArcRange(270f, arcSweepDeg);

        touchContainer.addView(ivPanda);
        rootView.addView(touchContainer);


        // 父容器不裁剪子View，允许悬浮标半露在屏幕边缘
        rootView.setClipChildren(false);
        // The root must also not clip, or the half of the image hanging past the edge would be cut
        // off.
        rootView.setClipToPadding(false);

        // 触摸拦截：仅在命中悬浮标时消费事件
        touchContainer.setOnTouchListener((v, event) -> {
            if (ivPanda == null || rootView == null || isDestroyed) return false;
            final float rawX = event.getRawX();
            final float rawY = event.getRawY();
            final int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The cache is refreshed on every down because a drag or a snap animation may
                    // have moved the image since the last refresh.
                    updatePandaLocationCache();
                    if (!hasLocationCache) return false;
                    // 命中判定向外扩3px
                    final float touchOffset = 3f;
                    // The hit box is widened by 3 px on each side. With pandaLeft 100 and size
                    // 180, x from 97 to 283 counts as a hit.
                    boolean isHitPanda = rawX >= pandaLeft - touchOffset && rawX <= pandaRight + touchOffset
                            && rawY >= pandaTop - touchOffset && rawY <= pandaBottom + touchOffset;
                    if (isHitPanda) {
                        isTouchingPanda = true;
                        lastRawX = rawX;
                        lastRawY = rawY;
                        downRawX = rawX;
                        downRawY = rawY;
                        isDrag = false;
                        cancelAnimation();
                        // A sided image is restored to full size, upright and opaque at once, so
                        // it is dragged in its normal look.
                        if (isAttachedToSide) {
                            ivPanda.setImageResource(normalResId);
                            ivPanda.setScaleX(1f);
                            ivPanda.setScaleY(1f);
                            ivPanda.setRotation(0f);
                            ivPanda.setAlpha(NORMAL_ALPHA);
                        }
                        // Stops ancestors such as scroll containers from taking over the gesture
                        // while the image is held.
                        if (rootView != null) rootView.requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    isTouchingPanda = false;
                    return false;

                case MotionEvent.ACTION_MOVE:
                    if (!isTouchingPanda || rootView == null) return false;
                    // lastRawX and lastRawY advance only while dragging. The first drag move
                    // therefore also applies the movement made below the threshold, so the image
                    // catches up with the finger.
                    float deltaX = rawX - lastRawX;
                    float deltaY = rawY - lastRawY;

                    float moveX = Math.abs(rawX - downRawX);
                    float moveY = Math.abs(rawY - downRawY);
                    if (moveX > CLICK_MAX_OFFSET || moveY > CLICK_MAX_OFFSET) {
                        isDrag = true;
                    }

                    if (isDrag) {
                        // These values are the view's left and top, not its center. With width
                        // 1080 and size 180, x is clamped to [-90, 990], so at most half the image
                        // leaves either side. y is clamped to [0, height - 180], so the image
                        // never leaves vertically.
                        float centerX = ivPanda.getX() + deltaX;
                        float centerY = ivPanda.getY() + deltaY;
                        final int containerWidth = getEffectiveWidth();
                        final int containerHeight = getEffectiveHeight();
                        float maxX = containerWidth - viewSizePx / 2f;
                        float minX = -viewSizePx / 2f;
                        centerX = Math.max(minX, Math.min(centerX, maxX));
                        float maxY = containerHeight - viewSizePx;
                        float minY = 0f;
                        centerY = Math.max(minY, Math.min(centerY, maxY));
                        ivPanda.setX(centerX);
                        ivPanda.setY(centerY);
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                    return true; // 拖拽时消费事件，屏蔽下层

                case MotionEvent.ACTION_UP:
                // Cancel takes the same path as up, so both end the gesture and snap the view to a
                // side, but only up can be a click.
                case MotionEvent.ACTION_CANCEL:
                    if (!isTouchingPanda) return false;
                    // 计算移动距离
                    float dx = rawX - downRawX;
                    float dy = rawY - downRawY;
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    // The click callback runs before the snap. Without a listener, a tap takes the
                    // plain release path, which snaps the same way.
                    boolean isClick = action == MotionEvent.ACTION_UP && distance < CLICK_MAX_OFFSET;
                    if (isClick && clickListener != null) {
                        clickListener.run();
                        isTouchingPanda = false;
                        if (rootView != null) rootView.requestDisallowInterceptTouchEvent(false);
                        if (!isDestroyed) {
                            attachToSide();
                        }
                        return true; // 点击消费事件，阻止下层处理
                    }

                    isTouchingPanda = false;
                    if (rootView != null) rootView.requestDisallowInterceptTouchEvent(false);
                    if (!isDestroyed) {
                        attachToSide();
                    }
                    return true; // 消费事件，阻止下层处理
            }
            return false;
        });

        // 初始贴右侧
        final ViewGroup root = rootView;
        // Runs on layout passes until the root reports a nonzero size. It then removes itself and
        // places the image on the right edge, vertically centered. With a 1080x1920 root and size
        // 180, that is x = 990 and y = 870, shown in the side look.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isDestroyed || rootView == null) {
                    // destroy() has cleared rootView, so the listener is removed from the root it
                    // was added to.
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                final int containerWidth = rootView.getWidth();
                final int containerHeight = rootView.getHeight();
                if (containerWidth > 0 && containerHeight > 0) {
                    removeGlobalLayoutListener(this);
                    if (ivPanda != null) {
                        final int effectiveContainerWidth = getEffectiveWidth();
                        final int effectiveContainerHeight = getEffectiveHeight();
                        // 初始位置
                        float initX = effectiveContainerWidth - viewSizePx / 2f;
                        float initY = (effectiveContainerHeight - viewSizePx) / 2f;
                        ivPanda.setX(initX);
                        ivPanda.setY(initY);
                        isAttachedToSide = true;
                        currentSide = decrypt_string.decrypt(new int[]{83, 33, 58, 52, 59, 39});
                        // This sets the same scale, rotation and alpha that a finished snap
                        // leaves, so the first placement looks like a completed attachToSide.
                        if (rightSideResId != 0) ivPanda.setImageResource(rightSideResId);
                        ivPanda.setScaleX(0.8f);
                        ivPanda.setScaleY(0.8f);
                        ivPanda.setRotation(-SIDE_ROTATION_ANGLE);
                        ivPanda.setAlpha(SIDE_ALPHA);
                        ivPanda.setArcRange(270f, arcSweepDeg);
                        updatePandaLocationCache();
                    }
                }
            }
        });
    }



    /**
     * 切换悬浮标样式（type 为 0 或 1）
     */
    public void switchImage(int type) {
        // Only types 0 and 1 are handled. An unknown type returns before any state changes, and
        // the drawable shown depends on whether the image is on a side and which one.
        if (isDestroyed || ivPanda == null) return;

        // 避免重复切换相同图片
        if (currentImageType == type) return;

        int newNormalResId = 0;
        int newLeftResId = 0;
        int newRightResId = 0;

        if (type == 0) {
            String defType = decrypt_string.decrypt(new int[]{61480, 122, 6, 76, 90, 73, 95, 73, 74, 68, 77, 6, 65, 75,
                    75, 119, 88, 73, 70, 76, 73});
            newNormalResId = getIdentifier(activity, defType);
            newLeftResId = getIdentifier(activity, defType);
            newRightResId = getIdentifier(activity, defType);
        } else if (type == 1) {
            String altType = decrypt_string.decrypt(new int[]{44475, 233, 149, 223, 201, 218, 204, 218, 217, 215, 222,
                    149, 210, 216, 216, 228, 216, 218, 207});
            newNormalResId = getIdentifier(activity, altType);
            newLeftResId = getIdentifier(activity, altType);
            newRightResId = getIdentifier(activity, altType);
        } else {
            return;
        }

        normalResId = newNormalResId;
        leftSideResId = newLeftResId;
        rightSideResId = newRightResId;
        currentImageType = type;

        // 根据当前状态切换图片
        if (isAttachedToSide) {
            // 贴边状态：根据左右侧使用对应图片
            if (decrypt_string.decrypt(new int[]{27850, 166, 175, 172, 190}).equals(currentSide)) {
                ivPanda.setImageResource(leftSideResId);
            } else {
                ivPanda.setImageResource(rightSideResId);
            }
        } else {
            // 初始状态：使用正常图片
            ivPanda.setImageResource(newNormalResId);
        }
    }

    /**
     * 兼容移除布局监听器
     */
    private void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN), so older platforms need
        // the earlier method name.
        if (rootView != null && rootView.getViewTreeObserver() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
    }

    /**
     * 更新悬浮标屏幕位置
     */
    private void updatePandaLocationCache() {
        if (ivPanda == null) {
            hasLocationCache = false;
            return;
        }
        int[] location = new int[2];
        // getLocationOnScreen gives the same coordinate space as getRawX and getRawY. The right
        // and bottom edges are the left and top plus the unscaled size.
        ivPanda.getLocationOnScreen(location);
        pandaLeft = location[0];
        pandaTop = location[1];
        pandaRight = pandaLeft + viewSizePx;
        pandaBottom = pandaTop + viewSizePx;
        hasLocationCache = true;
    }

    private void cancelAnimation() {
        if (ivPanda != null) {
            // Stops any running snap. ViewPropertyAnimator runs withEndAction only when an
            // animation ends normally, so a cancelled snap does not apply its end state.
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
        }
        animator = null;
    }

    /**
     * 贴边动画（切换侧边图片+缩小）
     */
    private void attachToSide() {
        // Only if root and panda are valid and not destroyed
        if (rootView == null || ivPanda == null || isDestroyed) return;
        // Aborts when neither the root nor the display gives a size, because no edge could be
        // computed.
        final int containerWidth = getEffectiveWidth();
        final int containerHeight = getEffectiveHeight();
        if (containerWidth == 0 || containerHeight == 0) return;
        float centerX = ivPanda.getX() + viewSizePx / 2f;
        float targetX, targetRotation;
        int targetResId;
        // The side is chosen by comparing the image's center with half the width. With width 1080,
        // size 180 and x = 400, the center is 490, which is below 540, so the image goes to x =
        // -90, rotated +50 degrees.
        if (centerX < containerWidth / 2f) {
            targetX = -viewSizePx / 2f;
            targetResId = leftSideResId;
            currentSide = decrypt_string.decrypt(new int[]{52292, 40, 33, 34, 48});
            targetRotation = SIDE_ROTATION_ANGLE;
            if(ivPanda!=null)
                ivPanda.setArcRange(-90f, Math.abs(arcSweepDeg));
        } else {
            targetX = containerWidth - viewSizePx / 2f;
            targetResId = rightSideResId;
            currentSide = decrypt_string.decrypt(new int[]{15524, 214, 205, 195, 204, 208});
            targetRotation = -SIDE_ROTATION_ANGLE;
            if(ivPanda!=null)

                ivPanda.setArcRange(270f, arcSweepDeg);
        }
        // Keeps the current height, clamped into [0, height - size] in case the root shrank since
        // the image was last placed.
        float targetY = Math.max(0, Math.min(ivPanda.getY(), containerHeight - viewSizePx));
        cancelAnimation();
        animator = new Animator();
        final int endResId = targetResId;
        final float endRotation = targetRotation;
        ivPanda.animate()
                .x(targetX)
                .y(targetY)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .rotation(targetRotation)
                .alpha(SIDE_ALPHA)
                .setDuration(250)
                .withEndAction(() -> {
                    // The side image, attached flag and refreshed hit box are applied only when
                    // the animation finishes and the target resource id is nonzero.
                    if (!isDestroyed && ivPanda != null && endResId != 0) {
                        ivPanda.setImageResource(endResId); // 切换对应图片
                        isAttachedToSide = true;
                        ivPanda.setRotation(endRotation);
                        ivPanda.setAlpha(SIDE_ALPHA);
                        updatePandaLocationCache();
                    }
                    animator = null;
                })
                .start();
    }

    private void updateRealScreenSize() {
        // 简单用 WindowManager 获取
        try {
            // The system service name comes from decrypt_string and is cast to WindowManager. Any
            // exception leaves both sizes at 0, so the effective sizes then depend on the root
            // alone.
            WindowManager windowManager = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[]{21318, 49, 47, 40, 34, 41, 49}));
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                // The real size includes system bars, so it is only the fallback while the content
                // view has no size yet.
                display.getRealSize(point);
                realScreenWidth = point.x;
                realScreenHeight = point.y;
            }
        } catch (Exception e) {
            // 兜底
            realScreenWidth = 0;
            realScreenHeight = 0;
        }
    }

    // 优先用rootView，没有就用realScreen
    private int getEffectiveWidth() {
        // Prefers the laid-out root size and falls back to the display size, which includes system
        // bars, while the root still measures 0.
        return rootView != null && rootView.getWidth() > 0 ? rootView.getWidth() : realScreenWidth;
    }
    private int getEffectiveHeight() {
        return rootView != null && rootView.getHeight() > 0 ? rootView.getHeight() : realScreenHeight;
    }

    public String getCurrentSide() {
        // Returns the label last written by the first layout or by attachToSide, or the initial
        // label before either has run.
        return currentSide;
    }

    /**
     * 展开状态重置
     */
    public void expand() {
        // Restores the full look in place without moving the image and clears the attached flag. A
        // later release snaps it to a side again.
        if (ivPanda == null || isDestroyed) return;
        cancelAnimation();
        ivPanda.setScaleX(1f);
        ivPanda.setScaleY(1f);
        ivPanda.setRotation(0f);
        ivPanda.setAlpha(NORMAL_ALPHA);
        if (normalResId != 0) ivPanda.setImageResource(normalResId);
        isAttachedToSide = false;
        updatePandaLocationCache();
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // A second call does nothing. After this, the touch listener, the layout listener and the
        // public setters that check the flag or the view all return early.
        if (isDestroyed) return;
        isDestroyed = true;
        if (touchContainer != null) touchContainer.setOnTouchListener(null);
        if (ivPanda != null) {
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
            ivPanda = null;
        }
        animator = null;
        if (rootView != null) {
            if (touchContainer != null) {
                try {
                    rootView.removeView(touchContainer);
                } catch (Exception ignored) {}
            }
            // The root's clipping is switched back on because show turned it off to let the image
            // overhang the edge.
            rootView.setClipChildren(true);
            rootView.setClipToPadding(true);
            rootView.setOnTouchListener(null);
            rootView = null;
        }
        touchContainer = null;
        clickListener = null;
        hasLocationCache = false;
    }

    private int dp2px(int dp) {
        final float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 60 dp at density
        // 2.625 gives 157.5 + 0.5 = 158.
        return (int) (dp * density + 0.5f);
    }
    /**
     * Splits the string into at most three parts on a separator given by decrypt_string, and needs
     * exactly three. Part 1 is the resource type and part 2 is the name, looked up in the app's
     * own package. A null string or any other part count yields 0, and so does a name that
     * Resources.getIdentifier cannot find.
     */
    int getIdentifier(Context context,String type) {
        if(type!=null){
            String[] types=type.split(decrypt_string.decrypt(new int[]{32341, 9, 123}),3);
            if(types.length==3){
                return context.getResources().getIdentifier(types[2], types[1], context.getPackageName());
            }
        }
        return 0;
    }

    // 空Animator类，仅作动画进行中的标记
    private static class Animator {}
}
