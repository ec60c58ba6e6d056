/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent and lets the user save
 * the image on screen. initView copies the URL list into mData and hands that same list to
 * PreviewAdapter, which builds one PreviewItemFragment per URL. It also keeps mPosition and the
 * title in step with the selected page. The save button passes mPosition to savePic, which asks
 * for storage permission, picks a file name, downloads the image with OkHttpUtils and hands the
 * file to ImageHelper. Both the page listener and the save path read mData and mPosition, and they
 * are only set up when initView received a non-null list.
 */
package com.ralvaza.ctsitetool.ui.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.ProductHomeBean;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.ImageHelper;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideUnsafeOkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 图片预览
 */

public class PreviewActivity extends BaseActivity {

    /**
     * Intent extra keys read in initView: IMG_URL_LIST must hold a Serializable List of URL
     * strings, and IMG_URL_POSITION holds the starting index, which defaults to 0.
     */
    public static final String IMG_URL_LIST = "img_url_list";
    public static final String IMG_URL_POSITION = "img_url_position";
    public static final String USE_FOR_ACTION = "use_for_action";
    public static final String USE_FOR_ACTION_DATA = "use_for_action_data";
    /**
     * This is the only value initView ever assigns to userAction, so a save click always takes the
     * download path.
     */
    public static final int USE_FOR_PREVIEW = 1;

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * A copy of the incoming URL list, and also the very list object the adapter reads, so a
     * change made through either one is seen by both.
     */
    private ArrayList<String> mData;
    /**
     * Index of the page now shown. It starts from the Intent extra, is updated in onPageSelected
     * and is read by the save button.
     */
    private int mPosition;
    private int userAction;
    private ProductHomeBean productHomeBean;
    private String mtype;

    @Override
    public int getLayoutRes() {
        return R.layout.act_preview_layout;
    }

    @Override
    public void initView() {
        // The cast is unchecked, so a missing extra yields null, which is handled below.
        List<String> imgList = (List<String>) getIntent().getSerializableExtra(IMG_URL_LIST);
        mPosition = getIntent().getIntExtra(IMG_URL_POSITION, 0);
        userAction = USE_FOR_PREVIEW;
        productHomeBean = (ProductHomeBean) getIntent().getSerializableExtra(USE_FOR_ACTION_DATA);
        mtype = getIntent().getStringExtra("type");
        // Without a list the pager gets no adapter and the save button gets no listener, so the
        // screen stays empty.
        if (imgList == null) {
            return;
        }

        mTvLeft.setText("保存");
        mData = new ArrayList<>();
        mData.addAll(imgList);

        // The title shows a 1-based counter; for example, position 2 of 5 images gives 预览(3/5).
        setTitleSelf("预览" + "(" + (mPosition + 1) + "/" + mData.size() + ")");

        viewPager.setAdapter(new PreviewAdapter(getSupportFragmentManager(), mData));
        // setCurrentItem comes after setAdapter because the pager has no pages to move to before
        // then.
        viewPager.setCurrentItem(mPosition);

        // The listener is added after the initial setCurrentItem, so that first jump does not
        // reach onPageSelected and relies on the title set above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                setTitleSelf("预览" + "(" + (mPosition + 1) + "/" + mData.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap that DoubleClickUtils reports as too quick is ignored, so one save
                // does not start two downloads.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                if (userAction == USE_FOR_PREVIEW) {
                    // Exceptions thrown while starting the save become a toast instead of a crash.
                    // Download failures arrive later, in onError.
                    try {
                        savePic(mPosition);
                    } catch (Exception e) {
                        MyToastUtils.showShort("图片异常");
                    }
                }
            }
        });


    }


    private List<String> move2Cover(List<String> urls, String pic) {
        try {
            for (int i = 0; i < urls.size(); i++) {
                if (pic.equals(urls.get(i))) {
                    urls.remove(i);
                    urls.add(0, pic);
                    break;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return urls;
    }

    /**
     * 下载图片到本地
     */
    private void savePic(final int position) {
        // Positions past the end do nothing; for example, position 5 with 5 URLs returns here.
        if (mData.size() <= position) {
            return;
        }
        PermissionsUtils.getInstance().checkStoragePermission(this, "获取本地储存权限用于保存图片、文档等数据", new PermissionsUtils.CheckPermissionListener() {
            @Override
            public void granted() {
                // mkdirs runs only when the folder is missing. If it returns false, the folder
                // could not be made and no download is tried.
                File fileDir = new File(FileHelper.getImagePath());
                boolean isDir = true;
                if (!fileDir.exists()) {
                    isDir = fileDir.mkdirs();
                }

                if (!isDir) {
                    MyToastUtils.showShort("图片保存失败");
                } else {
                    String url = mData.get(position);
                    // A name taken from the URL is replaced by preview_ plus the current
                    // milliseconds plus .jpg when it is empty, already exists in the image folder,
                    // or has no dot. For example, a URL whose name part has no extension is saved
                    // under a preview_ name.
                    String fileName = FileHelper.getFileName(url);
                    if (ObjectUtils.isEmpty(fileName)) {
                        fileName = "preview_" + System.currentTimeMillis() + ".jpg";
                    } else {
                        File newFile = new File(FileHelper.getImagePath() + File.separator + fileName);
                        if (newFile.exists() || !fileName.contains(".")) {
                            fileName = "preview_" + System.currentTimeMillis() + ".jpg";
                        }
                    }
                    // OkHttpUtils is re-initialised with the client from GlideUnsafeOkHttpClient
                    // on every save, before the request is built.
                    OkHttpUtils.initClient(GlideUnsafeOkHttpClient.getUnsafeOkHttpClient());
                    // The request carries a Referer header and the cookie string from GlideHelper,
                    // and the URL goes through GlideHelper.getFinalUrl first. FileCallBack writes
                    // the body into the image folder under fileName.
                    OkHttpUtils
                            .get()
                            .addHeader("Referer", "https://www.site.example")
                            .addHeader("Cookie", GlideHelper.getCookieData())
                            .url(GlideHelper.getFinalUrl(url))
                            .build()
                            .execute(new FileCallBack(FileHelper.getImagePath(), fileName) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    MyToastUtils.showShort("图片下载失败");
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    // The downloaded file is handed to ImageHelper with the
                                    // application context rather than this activity.
                                    ImageHelper.saveFile2SdCard(App.getInstance(), response);
                                }

                            });
                }
            }

        });

    }


    /**
     * Creates one PreviewItemFragment per URL. FragmentPagerAdapter keeps the fragments it has
     * created in the FragmentManager, so getItem runs only for pages not yet made.
     */
    static class PreviewAdapter extends FragmentPagerAdapter {
        private List<String> mItems;

        public PreviewAdapter(FragmentManager fm, List<String> items) {
            super(fm);
            // The caller's list is stored without copying, so this is the activity's mData.
            this.mItems = items;

        }

        @Override
        public Fragment getItem(int position) {
            return PreviewItemFragment.newInstance(mItems.get(position));
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        public String getMediaItem(int position) {
            return mItems.get(position);
        }

        /**
         * Appends to the shared list. The pager only shows the new pages after
         * notifyDataSetChanged, which this method does not call.
         */
        public void addAll(List<String> items) {
            mItems.addAll(items);
        }

    }
}
