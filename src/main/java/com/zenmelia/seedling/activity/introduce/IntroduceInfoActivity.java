/*
 * Shows one IntroduceVo taken from the intent: its icon, title and description, with a horizontal
 * Gallery of its detail items below. Detail items of type 2 are treated as videos. Their view
 * shows an overlay, a background AsyncTask extracts a thumbnail frame from the remote file, and a
 * tap hands the URL to AudioVideoSelectUtil through onClick. Every other type is loaded as an
 * image with Glide. The inner GalleryAdapter builds each item view and starts a BitmapWorkerTask
 * for each video item, and both the icon and the item URLs are prefixed with the server_url string
 * resource. initView reads the IntroduceVo from the intent without a null check.
 */
package com.zenmelia.seedling.activity.introduce;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.modle.FunctionIntroductionDetail;
import com.zenmelia.seedling.modle.IntroduceVo;
import com.zenmelia.seedling.utils.AudioVideoSelectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class IntroduceInfoActivity extends BaseActivity implements View.OnClickListener {

    private Gallery mGallery;
    private ImageView icon;
    private TextView tvIntroduce;
    private TextView tvLabTitle;

    private IntroduceVo introduceVo;//功能介绍实体
    /**
     * Extra key under which IntroduceListActivity stores the serialized IntroduceVo and initView
     * reads it back, so both sides must use this constant.
     */
    public static final String INTENT_INFO_DATA = "com.seedling.introduce.info";
    @Override
    public int getLayoutId() {
        return R.layout.act_introduce_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "\u529f\u80fd\u4ecb\u7ecd", this);
        introduceVo = (IntroduceVo) getIntent().getSerializableExtra(INTENT_INFO_DATA);
        mGallery = findViewById(R.id.mGallery);
        icon = findViewById(R.id.icon);
        tvIntroduce = findViewById(R.id.tv_introduce);
        tvLabTitle = findViewById(R.id.tv_lab_title);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The icon URL is server_url, then the literal "mmpt", then the icon path unchanged;
        // unlike the gallery items below, no leading character is stripped.
        Glide.with(this).load(getString(R.string.server_url) + "mmpt" + introduceVo.getIconUrl()).apply(options).into(icon);

        tvLabTitle.setText(introduceVo.getTitle());
        tvIntroduce.setText(introduceVo.getDescription());

        // Sets a gap of 100 pixels between neighbouring gallery items.
        mGallery.setSpacing(100);


        List<FunctionIntroductionDetail> detailList = introduceVo.getDetailList();

        // The adapter keeps the IntroduceVo's own detail list and getCount reads its size
        // directly, so a null detail list fails as soon as the gallery asks for its count.
        mGallery.setAdapter(new GalleryAdapter(detailList));


    }


    @Override
    public void onClick(View v) {
        leftBack(v);
        // Only video items in the gallery register this listener on their image view, and they
        // store the full video URL in its tag, which is passed on here.
        if (v.getId() == R.id.iamge) {
            AudioVideoSelectUtil.selectVideoIntroduce(this, v.getTag().toString());
        }
    }


    class GalleryAdapter extends BaseAdapter {

        /**
         * The empty list assigned here is replaced by the constructor argument, which the adapter
         * uses from then on.
         */
        private List<FunctionIntroductionDetail> detailList = new ArrayList<>();
        private LayoutInflater inflater;

        public GalleryAdapter(List<FunctionIntroductionDetail> detailList) {
            this.detailList = detailList;
            inflater = LayoutInflater.from(IntroduceInfoActivity.this);
        }

        @Override
        public int getCount() {
            return detailList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since items carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Every item view is inflated anew
            if (viewHolder == null) {
                convertView = inflater.inflate(R.layout.introduce_info_gallery_item, null);
                viewHolder = new ViewHolder();
                viewHolder.iamge = convertView.findViewById(R.id.iamge);
                viewHolder.ivVideo = convertView.findViewById(R.id.iv_video);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ViewHolder finalViewHolder = viewHolder;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what==1){
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.icon_replace)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(IntroduceInfoActivity.this).load((Bitmap) msg.obj).apply(options).into(finalViewHolder.iamge);
                    }
                }
            };

            FunctionIntroductionDetail functionIntroductionDetail = detailList.get(position);
            // Types other than 2 hide the video overlay and load the file as an image, while type
            // 2 shows the overlay and gets a thumbnail instead.
            if (functionIntroductionDetail.getType() != 2) {
                viewHolder.ivVideo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.white)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // substring(1) drops the first character of the file path, so "/a.jpg" becomes
                // "a.jpg" before it is appended to server_url; an empty path throws here.
                Glide.with(IntroduceInfoActivity.this).load(getString(R.string.server_url) + functionIntroductionDetail.getFileUrl().substring(1)).apply(options).into(viewHolder.iamge);
            } else {
                viewHolder.ivVideo.setVisibility(View.VISIBLE);
                String url = getString(R.string.server_url) + functionIntroductionDetail.getFileUrl().substring(1);
                // The tag holds the URL that onClick reads, and the click listener is attached
                // only in this video branch.
                viewHolder.iamge.setTag(url);
                viewHolder.iamge.setOnClickListener(IntroduceInfoActivity.this::onClick);
                Log.e("ee", url);



                // Extracting the frame means reading the remote video, so it runs in the
                // background, and onPostExecute sets the bitmap straight on this image view.
                new BitmapWorkerTask(viewHolder.iamge).execute(url);



            }
            return convertView;
        }


        class ViewHolder {
            ImageView iamge;
            ImageView ivVideo;
        }



        /**
         * Produces a video thumbnail in doInBackground and applies it in onPostExecute only if the
         * task was not cancelled and the image view is still reachable.
         */
        class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
            /**
             * A weak reference lets a discarded view be collected while the task is still running,
             * and get() may then return null, which onPostExecute checks.
             */
            private final WeakReference<ImageView> imageViewReference;
            private String url;

            public BitmapWorkerTask(ImageView imageView) {
                imageViewReference = new WeakReference<>(imageView);

            }

            @Override
            protected Bitmap doInBackground(String... params) {
                url = params[0];

                // With MINI_KIND, createVideoThumbnail limits the longer side of the frame to 512
                // pixels.
                return createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A cancelled task discards its bitmap, so nothing is drawn into the view.
                if (isCancelled()) {
                    bitmap = null;
                }
                if (imageViewReference != null && bitmap != null) {
                    final ImageView imageView = imageViewReference.get();
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }

        /**
         * Reads the nearest sync frame at time 0 with MediaMetadataRetriever, returns null if no
         * frame is obtained, and otherwise resizes according to kind.
         */
        public Bitmap createVideoThumbnail(String filePath, int kind) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // http, https and widevine sources use the overload that takes a header map (empty
                // here); any other string is treated as a local path.
                if (filePath.startsWith("http://")
                        || filePath.startsWith("https://")
                        || filePath.startsWith("widevine://")) {
                    Hashtable<String, String> headers = new Hashtable<String, String>();
                    retriever.setDataSource(filePath, headers);
                } else {
                    retriever.setDataSource(filePath);
                }
                // If setting the source or reading the frame throws an IllegalArgumentException or
                // another RuntimeException, the exception is printed, bitmap stays null and the
                // method returns null below.
                bitmap = retriever.getFrameAtTime(0,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // Running release in finally frees the retriever whether or not a frame was
                    // read.
                    retriever.release();
                } catch (RuntimeException | java.io.IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (bitmap == null)
                return null;

            if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
                // Scale down the bitmap if it's too large.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max = Math.max(width, height);
                // The longer side is scaled to 512 and the shorter side keeps the aspect ratio: a
                // 1920x1080 frame gives a scale of 512/1920 ≈ 0.2667, so the result is 512x288.
                if (max > 512) {
                    float scale = 512f / max;
                    int w = Math.round(scale * width);
                    int h = Math.round(scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
            } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
                // MICRO_KIND instead yields a 96x96 centre crop, and OPTIONS_RECYCLE_INPUT
                // recycles the full-size source bitmap.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            return bitmap;
        }
    }

}
