/*
 * Shows a match screen with a ViewPager2 of four cards using a scale-in page transform, a top bar
 * whose back button pops the fragment, and a tap target that steps through the cards. Each tap on
 * the tap target moves the pager to po % 4, spins the ll layout once about its vertical axis with
 * an overshoot, swaps the image in ll to match, and then increments po. Cards 0 to 2 and the spun
 * image use the same three mipmaps, while the fourth card shows no image. Drag-back is turned off.
 */
package com.lc.gohigh.fragment;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class FRT_Match extends BaseFrt {

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv)
    ImageView iv2;
    @BindView(R.id.click_iv)
    ImageView iv;
    @BindView(R.id.ll)
    LinearLayout ll;


    @Override
    protected View onCreateView() {
        // Inflated with a null parent, so the root layout's params are not resolved against a
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        // Binding must come before iniBar and iniView, which use topbar, viewPager, iv and ll.
        ButterKnife.bind(this, view);
        iniBar();
        iniView();
        return view;
    }

    /**
     * Tap counter; its value modulo 4 picks the page and image, so the fifth tap (po = 4) returns
     * to page 0.
     */
    private int po = 0;

    /**
     * One animation instance is reused for every tap; starting it again on ll restarts the spin
     * from zero.
     */
    RotateYAnimation animation = new RotateYAnimation();

    /**
     * position 3 matches no case, so iv2 keeps whatever image the previous tap set.
     */
    private void iniView2(int position) {
        animation.setRepeatCount(0);
        animation.setDuration(2000);

        // fillAfter keeps the end transform after the 2000 ms run; the end angle is 360 degrees,
        // which looks the same as the start.
        animation.setFillAfter(true);
        ll.startAnimation(animation);
        switch (position) {
            case 0:
                iv2.setImageResource(R.mipmap.ex_2);
                break;
            case 1:
                iv2.setImageResource(R.mipmap.ex_3);
                break;
            case 2:
                iv2.setImageResource(R.mipmap.ex_4);
                break;
        }
    }

    private void iniView() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setPageTransformer(new ScaleInTransformer());

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page first, then spin and image, then the counter, so the first tap (po = 0)
                // shows page 0 and ex_2.
                viewPager.setCurrentItem(po % 4);
                iniView2(po % 4);
                po++;
            }
        });
    }

    /**
     * ViewPager适配器
     */
    public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {
        /**
         * Only its size is read; four empty strings give four pages.
         */
        private List<String> list;

        public ViewPagerAdapter() {
            list = new ArrayList<>();
            list.add("");
            list.add("");
            list.add("");
            list.add("");
        }

        @Override
        public ViewPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.frt_ex, parent, false);
            return new ViewPagerViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(ViewPagerViewHolder holder, int position) {
            holder.fl.setShadowAlpha(1.5f);
            holder.fl.setShadowColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            // Position 3 gets a null drawable, so a recycled holder does not keep an earlier
            // card's image.
            switch (position) {
                case 0:
                    holder.iv.setImageResource(R.mipmap.ex_2);
                    break;
                case 1:
                    holder.iv.setImageResource(R.mipmap.ex_3);
                    break;
                case 2:
                    holder.iv.setImageResource(R.mipmap.ex_4);
                    break;
                default:
                    holder.iv.setImageDrawable(null);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewPagerViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            QMUIFrameLayout fl;
            LottieAnimationView dong;

            public ViewPagerViewHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
                fl = itemView.findViewById(R.id.fl);
                dong = itemView.findViewById(R.id.dong);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void iniBar() {
        topbar.setTitle("匹配");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.pic_rv).setOnClickListener(v -> {
            popBackStack();
        });
    }

    private boolean isOne = true;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // isOne starts true and is set false by a task posted to the calling thread's looper after
        // the first visible call.
        if (visible && isOne) {

            Handler handler = new Handler();
            handler.post(() -> {
                isOne = false;
            });
        }
    }


    @Override
    protected boolean canDragBack() {
        // Returns false, so this screen does not take part in drag-back.
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.frt_match;
    }


    public class RotateYAnimation extends Animation {
        Camera camera = new Camera();

        int centerX;
        int centerY;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot is the centre, (w/2, h/2).
            centerX = width / 2;
            centerY = height / 2;
            // Set on every initialize, replacing any interpolator set earlier; the overshoot
            // passes 1.0 before settling, so the angle briefly goes past 360 degrees.
            this.setInterpolator(new OvershootInterpolator());

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            // save and restore bracket the changes, so each frame starts from the unrotated camera
            // state.
            camera.save();
            camera.setLocation(0, 0, 180);
            // interpolatedTime 0.5 gives 180 degrees, the view seen from behind.
            camera.rotateY(interpolatedTime * 360);
            camera.getMatrix(matrix);
            // preTranslate moves the pivot to the origin before the rotation and postTranslate
            // moves it back, so the view turns about its centre; for a 200 by 100 view that is
            // (100, 50).
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            camera.restore();
        }
    }
}
