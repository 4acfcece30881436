/*
 * ViewPager adapter that shows one page per image URL string held in images. instantiateItem
 * inflates a page, loads the URL into its ImageView through GlideEngine, adds the page to the
 * container and returns the view itself as the page key. That is why isViewFromObject compares by
 * identity and destroyItem can cast the key back to a View to remove it. setImages replaces the
 * list and asks the pager to refresh.
 */
package recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.recharge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 图片横向滚动适配器
 */
public final class BannerAdapter extends PagerAdapter {

    // 图片集合
    public final List<String> images = new ArrayList<>();
    // 内部数量
    public int count;

    public final void setImages(final List<String> imageList) {
        Intrinsics.checkNotNullParameter(imageList, "imageList");
        images.clear();
        images.addAll(imageList);
        notifyDataSetChanged();
    }

    /**
     * count is only updated inside getCount, so this returns the size seen at the pager's last
     * getCount call, or 0 before the first.
     */
    public final int getImageCount() {
        return count;
    }

    @Override
    public int getCount() {
        count = images.size();
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        GlideEngine.createGlideEngine().loadImage(view.getContext(), images.get(position), imageView);
        container.addView(view);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }
}
