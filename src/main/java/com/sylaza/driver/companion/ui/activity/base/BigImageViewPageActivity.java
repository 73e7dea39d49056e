/*
 * Full-screen swipeable image viewer. The intent's ImageListBean supplies the images and the start
 * page, one PhotoView page is inflated per image, and each page shown loads its image on a
 * background thread. A page with both a small and a full URL shows the small image first and then
 * the full one. Pages already finished skip the loading dialog and the second download, as tracked
 * in loadedPosition. Downloaded files return to the main thread through PhotoView.post, and
 * non-GIF images arrive in a per-page SimpleTarget that sets and scales the drawable. Tapping
 * closes the viewer; a long press offers to save an image.
 */
package com.sylaza.driver.companion.ui.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sylaza.bean.ImageInfoBean;
import com.sylaza.bean.ImageListBean;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.adapter.ViewsViewPagerAdapter;
import com.sylaza.driver.companion.base.TitleBaseActivity;
import com.sylaza.driver.companion.common.panel.PanelInfo;
import com.sylaza.driver.companion.utils.DebugLog;
import com.sylaza.driver.companion.utils.DialogUtil;
import com.sylaza.driver.companion.utils.DownLoadImageService;
import com.sylaza.util.ImageUtils;
import com.sylaza.util.ScreenUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description: <BigImageViewPageActivity> <br>
 * Usage:<br>
 * 1.大图viewpage展示
 */
public class BigImageViewPageActivity extends TitleBaseActivity {

    private ViewPager viewPager;

    private TextView pageCount;

    /**
     * Null when the intent carries no ImageListBean.
     */
    private List<ImageInfoBean> infoBeanList;

    /**
     * imgList, viewList and targets are filled together in setViewList, so index i in each belongs
     * to page i.
     */
    private List<PhotoView> imgList = new ArrayList<>();

    private ArrayList<View> viewList = new ArrayList<>();

    /**
     * Start page from the intent, then updated by each loadImgByPosition call.
     */
    private int position;

    private RequestManager requestManager;

    /**
     * Pages whose final image finished loading; used to skip the loading dialog and the second,
     * larger download. The download threads and the main thread share it.
     */
    private List<Integer> loadedPosition = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * One target per page, so a drawable lands on the page its load was started for, and a later
     * load of a page replaces an earlier one.
     */
    private List<SimpleTarget> targets = new ArrayList<>();



    /**
     * Set by setImage when height exceeds five times the width. While it is true, onResourceReady
     * applies no drawable, until onPageSelected clears it.
     */
    boolean isTooLong = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_big_img);
        // initIntent must have filled infoBeanList before this point, since setViewList builds one
        // page per entry.
        initView();
        initData();
    }

    @Override
    protected void initIntent() {
        // Without extras nothing is read, so the list and the Glide manager stay null.
        if(getIntent().getExtras() == null){
            return;
        }
        Serializable serializable = getIntent().getExtras().getSerializable("bean");
        if (serializable instanceof ImageListBean) {
            infoBeanList = ((ImageListBean) serializable).getImageInfoList();
            position = ((ImageListBean) serializable).getPosition();
        }
        requestManager = Glide.with(activity);
    }


    private void initView() {
        hideTitleBar();
        setViewList();
        pageCount = (TextView) findViewById(R.id.big_img_view_page_text);
        viewPager = (ViewPager) findViewById(R.id.big_img_viewpager);
    }

    @Override
    public PanelInfo getPanelInfo() {
        return PanelInfo.ID_BIGIMAGE;
    }

    private void initData() {
        ViewsViewPagerAdapter adapter = new ViewsViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Cleared so that a long image on the previous page doesn't stop drawables for the
                // new one.
                isTooLong = false;
                loadImgByPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The initial page is loaded directly rather than through a page-change callback.
        viewPager.setCurrentItem(position);
        loadImgByPosition(position);
    }


    private void loadImgByPosition(int position) {
        this.position = position;
        // The dialog is hidden by loadComplete, by a failed download or by a target callback.
        if(!isLoaded()){
            showLoadingDialog(this);
        }
        loadImage();
        // Example: the third of five images shows "3/5".
        pageCount.setText((position + 1) + "/" + getCount());
    }

    private void loadComplete(final PhotoView photoView){
        // Records the page of this view, even if the user swiped while this thread was
        // downloading.
        if(!loadedPosition.contains(imgList.indexOf(photoView)))
            loadedPosition.add(imgList.indexOf(photoView));
        photoView.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog(BigImageViewPageActivity.this);
            }
        });

    }

    private boolean isLoaded(){
        // Checks the current position field, not a captured page.
        return loadedPosition.contains(position);
    }

    /**
     * URL most recently requested by any download thread; the save action reads it.
     */
    String currentUrl;

    /**
     * Downloads run on a background thread because FutureTarget.get blocks until the file is
     * ready. The thread keeps to the page that was current when it started.
     */
    private void loadImage() {
        final int page = position;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.INSTANCE.d("loadImage");
                // Example: on the first visit to a page with both URLs, contains is false, so the
                // small URL downloads and shows, then the full URL follows. On a revisit contains
                // is true, so the full URL downloads directly and the second step is skipped.
                String url = getImage(page,loadedPosition.contains(page));
                currentUrl = url;
                final PhotoView photoView = imgList.get(page);
                // downloadOnly with SIZE_ORIGINAL fetches the undecoded file into Glide's cache,
                // and get blocks until it is on disk or fails.
                FutureTarget<File> future = requestManager.load(url)
                        .downloadOnly(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL);
                try {
                    File imageFile = future.get();
                    final String path = imageFile.getAbsolutePath();
                    loadUnknown(path,photoView);
                    // Runs only when both URLs exist and the page isn't complete; a complete page
                    // already downloaded the full image above.
                    if(isNeedLoadBig(page) && !loadedPosition.contains(page)){
                        String bigUrl = getImage(page,true);
                        currentUrl = bigUrl;
                        FutureTarget<File> bigFuture = requestManager.load(bigUrl)
                                .downloadOnly(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL);
                        File bigImageFile = bigFuture.get();
                        String bigPath = bigImageFile.getAbsolutePath();
                        loadUnknown(bigPath,photoView);
                    }
                    loadComplete(photoView);

                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    // A failed download hides the loading dialog too.
                    photoView.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog(BigImageViewPageActivity.this);
                        }
                    });
                }

            }
        }).start();
    }

    private void loadUnknown(final String path , final PhotoView photoView){
        // Glide's into must run on the main thread, so the load is posted to the view.
        photoView.post(new Runnable() {
            @Override
            public void run() {
                // GIFs go straight into the view as animations with the source cached on disk.
                // Other images go through the page's target so setImage can scale long images.
                if(ImageUtils.isGIF(path)){
                    requestManager.load(path)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.color.background)
                            .into(photoView);
                }else {
                    requestManager.load(path)
                            .error(R.color.background)
                            .into(targets.get(imgList.indexOf(photoView)));
                }

            }
        });
    }

    private String getImage(int position,boolean toBigOne) {
        if (infoBeanList != null) {
            if (position >= infoBeanList.size())
                return null;
            ImageInfoBean imageInfoBean = infoBeanList.get(position);
            String imgUrl;

            // Example: with small "s" and full "f", toBigOne false gives "s" and true gives "f".
            // With no small URL, both give "f".
            if (imageInfoBean.getSmallImageurl() != null && !toBigOne) {
                imgUrl = imageInfoBean.getSmallImageurl();
            } else {
                imgUrl = imageInfoBean.getImageUrl();
            }
            return imgUrl;
        }
        return null;
    }

    private boolean isNeedLoadBig(int position){
        boolean flag = false;
        if(infoBeanList != null){
            if (position < infoBeanList.size()){
                ImageInfoBean imageInfoBean = infoBeanList.get(position);
                // True only when both URLs exist; a page with one URL needs a single download.
                if(imageInfoBean.getSmallImageurl() != null && imageInfoBean.getImageUrl() != null)
                    flag = true;
            }
        }
        DebugLog.INSTANCE.d("isNeedLoadBig "+flag);
        return flag;
    }

    private int getCount() {

        // Requires infoBeanList to be non-null.
        return infoBeanList.size();
    }

    private void setImage(final GlideDrawable drawable, int i) {
        final PhotoView photoView = imgList.get(i);
        photoView.setImageDrawable(drawable);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Example: 1000 wide and 6000 high gives 6000 > 5000, so isTooLong becomes true.
        isTooLong = height > (width * 5);
        if (ImageUtils.isLongImg(height, width)) {
            // Example: on a 1080-pixel-wide screen, an image 540 wide gives a scale of 4 and a
            // maximum of 8.
            float scale = (float) ScreenUtil.getScreenWidth() / drawable.getIntrinsicWidth() * 2f;
            // The maximum is raised first because PhotoView rejects a setScale outside its
            // minimum–maximum range.
            photoView.setMaximumScale(scale * 2);
            // Zooms with animation, anchored at half the image width and at the top edge.
            photoView.setScale(scale, drawable.getIntrinsicWidth() / 2, 0f, true);
        }
    }

    private void setViewList() {
        // Without a list no pages are built and the pager stays empty.
        if (infoBeanList == null)
            return;

        for (int i = 0; i < getCount(); i++) {

            // With attachToRoot false the view is left unattached; the root only supplies layout
            // parameters.
            final View itemView = LayoutInflater.from(BigImageViewPageActivity.this).inflate(R.layout.hjs_gossip_viewpage_image_layout, (ViewGroup) getRootView(),false);
            viewList.add(itemView);

            final PhotoView imgView = (PhotoView) itemView.findViewById(R.id.gossip_viewpage_img);
            // Zoom limit for ordinary images; setImage raises it for long ones.
            imgView.setMaximumScale(4);
            imgView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();

                }
            });


            imgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    List<String> list = new ArrayList<>();
                    list.add("保存图片");
                    return DialogUtil.showListDialog(BigImageViewPageActivity.this, list, new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // Uses currentUrl, the URL most recently requested by a download
                            // thread, rather than this view's page; nothing happens before any
                            // download has started.
                            if (TextUtils.isEmpty(currentUrl))
                                return;
                            dialog.dismiss();
                            // The download runs as a Runnable on its own thread.
                            DownLoadImageService service = new DownLoadImageService(activity, currentUrl);
                            new Thread(service).start();

                        }
                    }) != null;
                }
            });
            imgList.add(imgView);
            // Built with the loop index, so each target keeps its page.
            targets.add(simpleTarget(i));
        }
    }

    SimpleTarget simpleTarget(final int page) {
        return new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation glideAnimation) {
                // Each delivered drawable hides the dialog, the small preview included.
                hideLoadingDialog(BigImageViewPageActivity.this);
                // setImage uses the page the load was started for.
                if (!isTooLong)
                    setImage(glideDrawable, page);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                hideLoadingDialog(BigImageViewPageActivity.this);
                super.onLoadFailed(e, errorDrawable);
            }
        };
    }

}
