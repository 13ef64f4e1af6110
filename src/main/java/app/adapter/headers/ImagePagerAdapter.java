/*
 * Shows MallInfo images in a ViewPager, inflating one view per page and loading the image with
 * Glide. Clicks are reported to an optional ItemClickListener with the page index. Each page's
 * view is also its key object, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package app.adapter.headers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.hy.five.R;
import com.hy.five.view.ImageLinearLayout;

import app.info.MallInfo;
import app.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    public ArrayList<MallInfo> items;
    public Context context;
    public RequestOptions requestOptions;
    public ItemClickListener listener;

    public ImagePagerAdapter(ArrayList<MallInfo> items, Context context) {
        this.items = items;
        this.context = context;
        // One set of options is built once and reused for every page: center-crop, high priority,
        // and disk caching of all variants.
        requestOptions = new RequestOptions().centerCrop().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //必须重写getItemPosition方法，防止布局不改变
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent; the view is added to the container manually below.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);

        ImageLinearLayout llItem = (ImageLinearLayout) convertView.findViewById(R.id.ll_item);
        ImageLinearLayout llImgBg = (ImageLinearLayout) convertView.findViewById(R.id.ll_bg);
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        MallInfo res = items.get(position);
        // The page index is stored as the tag so onClick can report it.
        convertView.setTag(position);
        container.addView(convertView);
        // Items without an image get no load request and keep the layout's default look.
        if (res.image != null) {
            // The image value is appended to the base that NetConstant.origin returns.
            String url = com.hy.five.network.NetConstant.origin("http://images.example/") + res.image;
            Glide.with(context).load(url).apply(requestOptions).into(ivImage);
        }
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }
}
