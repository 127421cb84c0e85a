/*
 * Shared base for the timeline row delegates: it inflates one common row layout, caches its view
 * lookups in a holder, and fills a row's image strip from attachment records. Subclasses decide
 * which node type they handle and bind its fields, calling addImage with the node's attachments
 * and the holder's gallery. The click listener, image host and request headers are held per
 * delegate instance. Set them before rows are created or bound: the holder captures the listener
 * when it is created, and each Photo is given the host and headers at bind time. At most three
 * image slots are filled, the third turning into a count tile when there are more images.
 */
package com.galsatec.comm.adapter.timelinedelegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.tools.ImageItem;
import com.galsatec.comm.ui.ImagesPreviewActivity;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTimeLineDelegate extends AdapterDelegate<List<INodeItem>> {
    /**
     * Number of gallery slots; when there are more images than this, the last slot becomes a tile
     * showing the total count instead of a plain thumbnail.
     */
    private static final int PIC_MAX_SIZE = 3;
    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * Passed to each holder in onCreateViewHolder and captured there, so changing it later only
     * affects holders created afterwards; while it is null, new holders get no click handlers.
     */
    protected TimeLineAdapterDelegate.OnItemClickListener onItemClickListener;
    /**
     * Format string loaded once and filled by subclasses with an action text first and an operator
     * name second when building history lines.
     */
    protected String actionBySource;
    /**
     * Handed to every Photo built in addImage together with imgHost; both stay null until
     * setImgHost is called.
     */
    private Map<String, String> headers;
    private String imgHost;
    /**
     * Format string filled with the total image count to title the preview screen opened from the
     * overflow tile.
     */
    private String strTotalImage;

    public BaseTimeLineDelegate(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        actionBySource = context.getString(R.string.action_by_source);
        strTotalImage = context.getString(R.string.total_n_image);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Every subclass inflates this same row layout, so one holder type serves all node kinds;
        // attachToRoot is false because RecyclerView attaches the view itself.
        View itemView = inflater.inflate(R.layout.tl_node_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new TimeLineViewHolder(itemView, onItemClickListener);
        return viewHolder;
    }

    /**
     * Rebuilds the gallery from attachments, leaving out any whose file name ends in .pdf. On null
     * or empty input it returns before clearing, so views from an earlier bind of a recycled
     * holder stay; the shown callers hide the gallery in that case. Example with five images:
     * isOverflow is true and max is 3, so slots 0 and 1 get normal thumbnails, slot 2 becomes the
     * tile labelled with 5, and the loop breaks.
     */
    protected void addImage(List<AttachmentDetails> pics, final ViewGroup gallery) {
        if (pics == null || pics.isEmpty()) {
            return;
        }

        final ArrayList<Photo> resources = new ArrayList<>();
        for (AttachmentDetails pic : pics) {
            // PDF attachments are not turned into photos; the milestone delegate signals them
            // through the separate PDF area instead.
            if (pic.fileName != null && pic.fileName.endsWith(".pdf")) {
                continue;
            }
            Photo photo = new Photo();
            photo.setCompressedPath(pic.downloadUrl);
            photo.setThumbnailPath(pic.thumbnailUrl);
            photo.setName(pic.fileName);
            photo.setUseUri(false);
            // If setImgHost was never called, host and headers are both null here.
            photo.setBaseUrl(getImgHost());
            photo.setHeaders(headers);
            resources.add(photo);
        }
        // Old thumbnails are removed before adding new ones so a recycled row never mixes images
        // from two items.
        gallery.removeAllViews();

        final boolean isOverflow = resources.size() > PIC_MAX_SIZE;
        final int max = isOverflow ? PIC_MAX_SIZE : resources.size();
        for (int idx = 0; idx < max; idx++) {
            final Photo photo = resources.get(idx);
            // Captured per iteration so each thumbnail opens the gallery at its own index in the
            // full list, not at the last loop value.
            final int position = idx;
            // Only the last slot of an overflowing list becomes the tile, showing that slot's
            // photo and the full count.
            if (idx == PIC_MAX_SIZE - 1 && isOverflow) {
                String text = mContext.getString(R.string.total_picture, resources.size());
                View moreItem = ImageItem.getMoreItem(mContext, photo, text, gallery);
                moreItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the preview with the whole list, including photos that had no slot
                        // in the strip.
                        ImagesPreviewActivity.start(mContext, resources, String.format(strTotalImage, resources.size()));
                    }
                });
                gallery.addView(moreItem);
                break;
            } else {
                View imageItem = ImageItem.getImageItem(mContext, photo, gallery);
                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ImageItem.openGallery(mContext, resources, position, 0, null);
                    }
                });
                gallery.addView(imageItem);
            }
        }

    }

    public void setOnItemClickListener(TimeLineAdapterDelegate.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Looks up every view any delegate uses. Because all node kinds share this layout, each
     * delegate resets the visibility of the optional parts it uses on every bind, so a reused row
     * shows nothing left from its previous item.
     */
    public static class TimeLineViewHolder extends RecyclerView.ViewHolder {
        public View mIvTypeBg;
        public ImageView mIvTypeIcon;
        public TextView txtTitle;
        public TextView txtDate;
        public TextView txtComment;
        public TextView txtSource;
        public ViewGroup gallery;
        public TextView tvViewDetails;
        public View container;
        public LinearLayout historyContainer;
        public View historyDivider;
        public View flPdf;
        public View tvPdf;

        public TimeLineViewHolder(View itemView, final TimeLineAdapterDelegate.OnItemClickListener onItemClickListener) {
            super(itemView);
            mIvTypeBg = itemView.findViewById(R.id.iv_type_bg);
            mIvTypeIcon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtComment = (TextView) itemView.findViewById(R.id.txt_comment);
            txtSource = (TextView) itemView.findViewById(R.id.txt_source);
            // The field named gallery is bound to the view with id container, while the field
            // container below is bound to ll_container.
            gallery = (ViewGroup) itemView.findViewById(R.id.container);
            tvViewDetails = (TextView) itemView.findViewById(R.id.tv_view_details);
            container = itemView.findViewById(R.id.ll_container);
            historyContainer = (LinearLayout) itemView.findViewById(R.id.history_container);
            historyDivider = itemView.findViewById(R.id.history_divider);
            flPdf = itemView.findViewById(R.id.fl_pdf);
            tvPdf = itemView.findViewById(R.id.tv_pdf);
            // The adapter position is read at click time, not at creation, so it stays correct
            // after items move; during removal it can be NO_POSITION (-1), which is passed on
            // unchanged.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onItemClickListener.onClick(v, getAdapterPosition());
                    }
                });
                tvViewDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onItemClickListener.onClickViewDetail(v, getAdapterPosition());
                    }
                });

                tvPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onItemClickListener.onClickPdf(v, getAdapterPosition());
                    }
                });
            }

        }
    }

    public String getImgHost() {
        return imgHost;
    }

    /**
     * Stores the values for later addImage calls; rows already bound keep the Photos made with the
     * old values until they are bound again.
     */
    public void setImgHost(String imgHost, Map<String, String> headers) {
        this.imgHost = imgHost;
        this.headers = headers;
    }
}
