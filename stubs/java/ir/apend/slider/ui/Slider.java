// Stand-in for the slider library's view (not served by any registry): a horizontal strip that shows
// each slide's image with Picasso and passes a tap on one to the item click listener.
package ir.apend.slider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import ir.apend.slider.model.Slide;

import java.util.List;

public class Slider extends HorizontalScrollView {
    private final LinearLayout strip;
    private AdapterView.OnItemClickListener itemClickListener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addSlides(List<Slide> slides) {
        for (Slide slide : slides) {
            ImageView image = new ImageView(getContext());
            int position = strip.getChildCount();
            image.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, v, position, slide.getId());
                }
            });
            strip.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            Picasso.get().load(slide.getImageUrl()).into(image);
        }
    }
}
