/*
 * Feeds a RecyclerView with event rows built from a list of events, or with one placeholder row
 * when that list is empty. getItemCount and getItemViewType look only at whether the list is
 * empty, onCreateViewHolder inflates the layout for the type, and onBindViewHolder fills each row
 * from its event. On every bind a row's like button gets a LikeClickListener that calls back into
 * the static onLikeClick, and the row body gets a fresh click listener built from this adapter and
 * the event. onLikeClick edits the event's like count in place and posts the new like state on
 * RxBus. A header holder, when one is created, stores its carousel in the banner field that
 * setAutoPlay controls.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.labelview.LabelView;
import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.util.ColorUtil;
import com.solvimex.kerkrstudent.util.event.RxBus;
import com.solvimex.kerkrstudent.util.LogUtils;
import com.solvimex.kerkrstudent.bean.EventListBean;
import com.solvimex.kerkrstudent.bean.event.UpDownEvent;
import com.solvimex.kerkrstudent.ui.activity.EventDetailActivity;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

public class EventListAdapter extends RecyclerView.Adapter {

    /**
     * Read by the static openEventDetail through its adapter argument to start the detail screen.
     */
    Context context;
    /**
     * The list reference is held, not copied, so the owner's changes show after a notify call, and
     * onLikeClick's edits to its events last across rebinds.
     */
    private List<EventListBean.Event> events;

    /**
     * Set only by EventHeaderHolder's constructor, so it stays null until a header row is created
     * and then refers to the most recently created one.
     */
    private Banner banner;

    public void setAutoPlay(boolean autoPlay) {
        // Does nothing while no header has been created; otherwise starts or stops the carousel's
        // timed paging.
        if (banner != null) {
            if (autoPlay) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    public EventListAdapter(Context context, List<EventListBean.Event> events) {
        this.context = context;
        this.events = events;
    }

    // Toggles the like count shown in the holder and posts the new like state
    static void onLikeClick(EventListBean.Event event, RecyclerView.ViewHolder holder, View view) {
        // The count starts from the event's stored value, not from the text view, so the event
        // stays the source for later rebinds: 5 likes with the button checked shows and stores 6,
        // and unchecked gives 4. The holder is cast to EventViewHolder, so callers must pass that
        // holder type.
        int likeCount = event.getLikesCount();
        if (((EventViewHolder) holder).likeButton.isChecked()) {
            likeCount += 1;
            ((EventViewHolder) holder).likeCountText.setText(likeCount + "");
        } else {
            likeCount -= 1;
            ((EventViewHolder) holder).likeCountText.setText(likeCount + "");
        }
        event.setLikesCount(likeCount);
        // The bus event carries 1 for a checked button and 0 otherwise, with the event's act
        // number, so subscribers get the new state rather than a change in count.
        RxBus.post(new UpDownEvent(((EventViewHolder) holder).likeButton.isChecked() ? 1 : 0, event.getActNumber()));
    }

    /**
     * The whole event goes in under "result" and its link under "actLink"; the putExtra overload
     * that takes the event needs its type to be Parcelable or Serializable. The activity is
     * started from the adapter's stored context.
     */
    static void openEventDetail(EventListAdapter adapter, EventListBean.Event event, View view) {
        Intent intent = new Intent(adapter.context, EventDetailActivity.class);
        intent.putExtra("result", event);
        intent.putExtra("actLink", event.getActLink());
        adapter.context.startActivity(intent);
    }

    /**
     * Bridges the carousel's loader callback to Glide: whatever path object the carousel passes
     * becomes Glide's model, here the image URL strings set at bind time.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Constructing it overwrites the adapter's banner field and sets style, page animation, delay,
     * indicator gravity and the Glide-backed loader once per inflated header; the images and
     * titles arrive later, at bind time.
     */
    class EventHeaderHolder extends RecyclerView.ViewHolder {
        public EventHeaderHolder(View view) {
            super(view);

            banner = view.findViewById(R.id.ban_carousel);
            banner.setBannerStyle(5);
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
            banner.setDelayTime(4000);
            banner.setIndicatorGravity(7);
            banner.setImageLoader(new BannerImageLoader());

        }
    }

    /**
     * Each child view is looked up once when the row is inflated, so binding only sets values.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private LabelView statusLabel;
        private TextView title;
        private TextView location;
        private ShineButton likeButton;
        private TextView likeCountText;
        private TextView date;
        private TextView cost;

        public EventViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_event_pic);
            statusLabel = itemView.findViewById(R.id.lv_status);
            title = itemView.findViewById(R.id.tv_title);
            location = itemView.findViewById(R.id.tv_event_location);
            likeButton = itemView.findViewById(R.id.sb_liked);
            likeCountText = itemView.findViewById(R.id.tv_liked_count);
            date = itemView.findViewById(R.id.tv_date);
            cost = itemView.findViewById(R.id.tv_cost);
        }
    }

    class EventEmptyHolder extends RecyclerView.ViewHolder {
        public EventEmptyHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the header, 1 an event row and 2 the empty placeholder; any other value
        // throws IllegalArgumentException. attachToRoot is false because RecyclerView attaches the
        // item view itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_header, parent, false);
            holder = new EventHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_view, parent, false);
            holder = new EventViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_empty, parent, false);
            holder = new EventEmptyHolder(view);
        } else {
            throw new IllegalArgumentException("unknown viewType.");
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder: 0 events give 1, 3 events give 3.
        return events.isEmpty() ? 1 : events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: every row is type 1 when events exist, and the single row is
        // type 2 when none do.
        return events.isEmpty() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventHeaderHolder) {
            // The header uses fixed image and title lists; titles pair with images by index.
            List<String> images = new ArrayList<>();
            images.add("http://www.vector-finder.com/site-images/too_big/fantasy_banner_vector.jpg");
            images.add("http://suncoastsignshop.com/wp-content/uploads/2010/03/Banner_Sign.jpg");
            List<String> titles = new ArrayList<>();
            titles.add("a你好时代是大神大神的");
            titles.add("jsaidjaisjdoasjd受到深刻的");
            // Images and titles are set before start, which builds the pages from them; a tap on a
            // page only logs its index.
            if (banner != null) {
                banner.setImages(images);
                banner.setBannerTitles(titles);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        LogUtils.log("click" + position);
                    }
                });
                banner.start();
            }
        } else if (holder instanceof EventViewHolder) {
            // The event is taken at the holder's current adapter position rather than at the
            // position argument.
            final EventListBean.Event event = events.get(holder.getAdapterPosition());
            // Loading as a Bitmap into the row's picture lets the same bitmap also feed Palette; a
            // rebind cancels the picture's earlier load. The load uses the app context.
            Glide.with(BaseAppLike.getAppContext())
                    .asBitmap()
                    .load(event.getAdUrl())
                    .into(new BitmapImageViewTarget(((EventViewHolder) holder).picture) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The super call puts the bitmap into the ImageView first; Palette
                            // then extracts colors in the background and calls back with the
                            // result.
                            super.onResourceReady(resource, transition);
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette p) {
                                    Palette.Swatch vibrant = p.getVibrantSwatch();
                                    // With no vibrant swatch, the title's background and text
                                    // colors are left as they are.
                                    if (vibrant != null) {
                                        // 将颜色值设置给titleView
                                        int color = ColorUtil.fromSwatch(0.4f, vibrant);
                                        ((EventViewHolder) holder).title.setBackgroundColor(color);
                                        ((EventViewHolder) holder).title.setTextColor(vibrant.getTitleTextColor());
                                    }
                                }
                            });
                        }
                    });
            ((EventViewHolder) holder).title.setText(event.getActTitle());
            ((EventViewHolder) holder).location.setText(event.getActAddress());
            ((EventViewHolder) holder).date.setText(event.getActTime());
            ((EventViewHolder) holder).likeCountText.setText(event.getLikesCount() + "");
            // A cost of zero or less shows the free label; otherwise the amount gets the currency
            // suffix, so 30 gives "30元".
            int costMoney = event.getCostMoney();
            ((EventViewHolder) holder).cost.setText(costMoney <= 0 ? "免费" : costMoney + "元");
            // A likes status of 0 unchecks the button and any other value checks it; onLikeClick
            // later reads this checked state.
            if (event.getLikesStatus() == 0) {
                ((EventViewHolder) holder).likeButton.setChecked(false);
            } else {
                ((EventViewHolder) holder).likeButton.setChecked(true);
            }
            // The act status is tested first, so an event with status 0 shows the ended label even
            // when it is full. Otherwise the full label appears once the applied count reaches the
            // join limit, for example 50 of 50, and any other case gets the remaining label.
            if (event.getActStatus() == 0) {
                ((EventViewHolder) holder).statusLabel.setText("已结束");
            } else if (event.getAppliedCnt() >= event.getJoinCntLimit()) {
                ((EventViewHolder) holder).statusLabel.setText("爆满");
            } else {
                ((EventViewHolder) holder).statusLabel.setText("火热");
            }
            ((EventViewHolder) holder).likeButton.setOnClickListener(LikeClickListener.create(event, holder));
            // Both listeners are replaced on every bind, so a recycled row acts on the event it
            // now shows.
            holder.itemView.setOnClickListener(EventClickListener.create(this, event));
        }
    }
}
