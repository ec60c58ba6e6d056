/*
 * Shows a horizontal list of image paths, with a trailing "add" footer in edit mode and a delete
 * button on each image. imgList holds every path in display order, and mOldDatas and mNewDatas
 * split the same paths by whether they contain "http" (server addresses) or not (local picks). The
 * two setters and the delete handler keep the three lists in step, then run in order: recompute
 * footer visibility from the size against maxLen, fire OperateCallBack, refresh the adapter, and
 * report to AtteachmentListener. The footer asks for camera and storage permission and then opens
 * a gallery picker that is limited to the slots still free.
 */
package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  添加图片清单
 */
public class ImgListView extends RecyclerView {
    /**
     * Adapter positions 0..size-1 map straight to this list; in edit mode position size is the
     * footer.
     */
    private ArrayList<String> imgList;
    //记录旧数据的添加 和删除
    private ArrayList<String> mOldDatas =new ArrayList<>();
    //记录新数据的添加 和删除
    private ArrayList<String> mNewDatas =new ArrayList<>();
    private MyAdapter myAdapter;

    /**
     * Upper bound on the number of images. With no XML attributes it keeps the attribute's default
     * of 3.
     */
    private int maxLen = 3;
    /**
     * Read only from XML in init and never changed afterwards, so preview or edit mode is fixed
     * when the view is constructed.
     */
    private boolean isPreview;

    private AtteachmentListener mListener;

    private OperateCallBack mOperateCallBack;

    private AttachOnClickListener mClicListener;

    private ImgListItemClickListener mItemClickListener;

    /**
     * -1 keeps each image's layout size; any other value is applied on bind as a square side in
     * pixels.
     */
    private int adapterWidth =-1;

    //是否有封面标记，在第一张图片上显示
    private boolean  isHasCover;

    protected Context context;

    public ImgListView(Context context) {
        this(context, null);
    }

    public ImgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }
    /**
     * Attributes are read before the adapter is built, so preview mode hides the footer from the
     * first layout.
     */
    protected void init(AttributeSet attrs){
        if(attrs != null) {
            // The default is a limit of 3 and edit mode. The TypedArray must be recycled after
            // reading.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgListView);
            maxLen = typedArray.getInt(R.styleable.ImgListView_ilv_maxLen, 3);
            isPreview = typedArray.getBoolean(R.styleable.ImgListView_ilv_isPreview, false);
            typedArray.recycle();
        }
        imgList = new ArrayList<>();
        setAdapter(myAdapter = new MyAdapter());
        setLayoutManager(initLayoutManger());
        if(isPreview){
            myAdapter.switchShowFoot(false);
        }
    }
    /**
     * Protected so a subclass can supply another layout manager; the default is horizontal and not
     * reversed.
     */
    protected LayoutManager initLayoutManger() {
        return new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
    }

    public void setNewImageList(List<String> imgList) {
        if(this.imgList ==null){
            this.imgList = new ArrayList<>();
        }
        if(imgList !=null) {
            this.imgList.clear();
            this.imgList.addAll(imgList);
            mOldDatas.clear();
            mNewDatas.clear();
            //不含 http/https 的是新选择的本地路径，其余为旧的服务器地址
            for (String path:imgList) {
                if(!(path.contains("http") ||path.contains("https"))){
                    if(!mNewDatas.contains(path)) {
                        mNewDatas.add(path);
                    }
                }else{
                    mOldDatas.add(path);
                }
            }
        }
        if(!isPreview) {
            // The footer stays while there is room; with maxLen 3 it shows at 2 images and hides
            // at 3.
            myAdapter.switchShowFoot(this.imgList.size() < maxLen);
        }
        if(mOperateCallBack!=null) {
            mOperateCallBack.onOperate();
        }
        myAdapter.notifyDataSetChanged();
        if(ObjectUtils.isNotEmpty(mListener)) {
            mListener.addListener(mOldDatas, mNewDatas);
        }
    }

    /**
     * Splits the string with Utils.split and hands the pieces to the list overload, which does the
     * clearing and classifying.
     */
    public void setNewImageList(String urlStrings) {
        if (this.imgList == null) {
            this.imgList = new ArrayList<>();
        }
        String[] imgs = Utils.split(urlStrings);
        if (ObjectUtils.isNotEmpty(imgList)) {
            this.imgList.clear();
        }
        setNewImageList(Arrays.asList(imgs));
    }

    public void setNewImageList(List<String> imgList, boolean isHasCover) {
        this.setNewImageList(imgList);
        this.setHasCover(isHasCover);
    }

    /**
     * Appends without clearing, and unlike setNewImageList it adds repeated local paths to
     * mNewDatas again.
     */
    public void addImageList(List<String> imgList) {
        if (this.imgList == null) {
            this.imgList = new ArrayList<>();
        }
        if (imgList != null) {
            this.imgList.addAll(imgList);
            for (String path:imgList) {
                //不含 http/https 的是新选择的本地路径，其余为旧的服务器地址
                if (!(path.contains("http") || path.contains("https"))) {
                    //新数据
                    mNewDatas.add(path);

                } else {
                    mOldDatas.add(path);
                }
            }
        }
        if (!isPreview) {
            myAdapter.switchShowFoot(this.imgList.size() < maxLen);
        }
        if (mOperateCallBack != null) {
            mOperateCallBack.onOperate();
        }
        myAdapter.notifyDataSetChanged();
        if(ObjectUtils.isNotEmpty(mListener)) {
            mListener.addListener(mOldDatas, mNewDatas);
        }
    }

    /**
     * These getters return the internal lists themselves, so callers see later changes and their
     * own edits change the view's state.
     */
    public List<String> getImages(){
        return imgList;
    }
    public List<String> getOldImages(){
        return mOldDatas;
    }

    public List<String> getNewImages(){
        return mNewDatas;
    }

    /**
     * 设置图片增加删除时候的回调
     * @param operateCallBack
     */
    public void setOperateCallBack(OperateCallBack operateCallBack){
        this.mOperateCallBack = operateCallBack;
    }

    public void setListener(AttachOnClickListener listener) {
        this.mClicListener = listener;
    }

    /**
     *  监听图片的操作
     * @param mListener
     */
    public void setListener(AtteachmentListener mListener) {
        this.mListener = mListener;
    }

    public void setItemClickListener(ImgListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        if (myAdapter !=null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next bind, which notifyDataSetChanged triggers for every visible item.
     */
    public void setItemWidth(int width){
        adapterWidth = width;
        myAdapter.notifyDataSetChanged();
    }

    public boolean isHasCover() {
        return isHasCover;
    }

    //有封面意味着第一张图片展示封面的提示信息
    public void setHasCover(boolean hasCover) {
        isHasCover = hasCover;
    }

    public interface OperateCallBack{
        void onOperate();
    }

    /**
     *  主要是点击添加图标触发的选择摄像机或者图库
     */
    public interface AttachOnClickListener {
        /**
         * 点击添加图片图标的时间
         */
        void isAddFirstItemOnclick();
    }
    /**
     *  主要是监听图片的添加或者删除操作
     */
    public interface AtteachmentListener {
        /**
         *  作用于添加 返回新旧数据（用来判断添加的是旧的 链接地址还是新的选择返回的地址）
         */
        void addListener(ArrayList<String> mOldDatas,ArrayList<String> mNewDatas );

        /**
         * 删除
         * @param mOldDatas
         * @param mNewDatas
         */
        void deleteListener(ArrayList<String> mOldDatas,ArrayList<String> mNewDatas );
    }

    /**
     *  图片列表点击的时候触发的任务
     */
    public interface ImgListItemClickListener{
        /**
         * 点击回调
         */
        void onClick(ArrayList<String> imgs,int position);
    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts true; the setters and the delete handler update it from the size against maxLen.
         */
        private boolean isShowFoot =true;

        private static final int NORMAL = 1;

        private static final int FOOTER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            if(viewType == NORMAL){
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_imglist, container, false);
                return new NormalHolder(inflate);
            }else{
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_imglist_foot, container, false);
                return new FooterHolder(inflate);
            }
        }

        /**
         *  根据位置 返回类型
         * @param postion
         * @return
         */
        @Override
        public int getItemViewType(int postion) {
            // Only the slot one past the last image is the footer, and only in edit mode; with 2
            // images, position 2 is the footer.
            if(postion == imgList.size() && !isPreview){
                return FOOTER;
            }else{
                return NORMAL;
            }
        }

        /**
         * The width override replaces layout params with a ConstraintLayout type for pic_iv and a
         * LinearLayout type for add_pic_iv, matching the layouts built to contain each image.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
            if(viewHolder instanceof NormalHolder){
                NormalHolder holder = (NormalHolder)viewHolder;
                holder.bindView(imgList.get(position),position);
                if(adapterWidth !=-1){
                    ImageView photoView = viewHolder.itemView.findViewById(R.id.pic_iv);
                    ConstraintLayout.LayoutParams mlayoutParmas = new ConstraintLayout.LayoutParams(adapterWidth,adapterWidth);
                    photoView.setLayoutParams(mlayoutParmas);
                }
            }else{
                FooterHolder holder = (FooterHolder)viewHolder;
                holder.bindView(isShowFoot);
                if(adapterWidth !=-1){
                    ImageView photoView = viewHolder.itemView.findViewById(R.id.add_pic_iv);
                    LinearLayout.LayoutParams mlayoutParmas = new LinearLayout.LayoutParams(adapterWidth,adapterWidth);
                    photoView.setLayoutParams(mlayoutParmas);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Edit mode adds one row for the footer, even when it is hidden, so getItemViewType
            // always has a footer slot to report.
            if(isPreview){
                return imgList.size();
            }
            return imgList.size()+1;
        }

        void switchShowFoot(boolean isShowFoot){
            this.isShowFoot = isShowFoot;
        }

    }
    class FooterHolder extends RecyclerView.ViewHolder{
        ImageView addPicIv;

        View itemView;
        public FooterHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addPicIv = itemView.findViewById(R.id.add_pic_iv);
        }

        void bindView(boolean isShowFoot){

            // A full list still binds the footer row and hides it with GONE instead of dropping it
            // from the count.
            if(isShowFoot) {
                itemView.setVisibility(VISIBLE);
            }else{
                itemView.setVisibility(GONE);
            }
            addPicIv.setBackgroundResource(R.mipmap.uploading_img); //设置图片纹理，防止布局样式乱
            addPicIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that DoubleClickUtils reports as a double click are ignored,
                    // so a quick double tap cannot open the picker twice.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    String formatter =  "开启访问系统相册权限用于展示，发送，保存，更多的提供功能体验";
                    // Only the granted callback acts; a refusal leaves the list unchanged.
                    PermissionsUtils.getInstance().checkCameraAndStoragePermission(AppManager.getAppManager().currentActivity(),formatter,new PermissionsUtils.CheckPermissionListener() {
                        @Override
                        public void granted() {
                            if (mClicListener != null) {
                                mClicListener.isAddFirstItemOnclick();
                            }
                            // The picker limit is the number of slots still free; with maxLen 3
                            // and 1 image the user may pick 2. The picked images come back to the
                            // current activity under request code 2500.
                            PictureSelector.create(AppManager.getAppManager().currentActivity())
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(maxLen-imgList.size())
                                    .forResult(2500);
                        }
                    });
                }
            });
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView picIv;
        ImageView deleteBtn;
        View itemView;
        TextView coverTip;
        public NormalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picIv = itemView.findViewById(R.id.pic_iv);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            coverTip = itemView.findViewById(R.id.cover_tip);
        }
        void  bindView(final String path, final int position){
            if(isPreview){
                deleteBtn.setVisibility(View.GONE);
            }else{
                deleteBtn.setVisibility(View.VISIBLE);
            }
            // The cover tip appears only on the first image, and only when the cover flag is set.
            if (isHasCover&& position == 0){
                coverTip.setVisibility(VISIBLE);
            }else{
                coverTip.setVisibility(GONE);
            }
            GlideHelper.getInstance().displayUnkownFile(context,path, picIv);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // A registered item listener always takes the click; without one, only preview
                    // mode opens the file, using "未知文件" as the fallback name. Exceptions are
                    // printed and the click is dropped.
                    try {
                        if (mItemClickListener == null) {
                            if (isPreview) {
                                OpenFileUtils.openFileCheckPremission(imgList.get(position), FileHelper.getFileName(imgList.get(position), "未知文件"));
                            }
                        } else {
                            mItemClickListener.onClick(imgList,position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    // At most one matching entry is removed from each split list, so a path held
                    // twice in mOldDatas loses only one copy.
                    for (int i = 0; i < mOldDatas.size(); i++) {
                        if (imgList.get(position).equals(mOldDatas.get(i))) {
                            mOldDatas.remove(i);
                            break;
                        }
                    }

                    for (int i = 0; i < mNewDatas.size(); i++) {
                        if (imgList.get(position).equals(mNewDatas.get(i))) {
                            mNewDatas.remove(i);
                            break;
                        }
                    }
                    // Removal is by the position captured at bind; notifyDataSetChanged below
                    // rebinds every item, so the positions held by the other rows' listeners are
                    // refreshed.
                    imgList.remove(position);
                    if (!isPreview) {
                        myAdapter.switchShowFoot(imgList.size() < maxLen);
                    }
                    if (mOperateCallBack != null) {
                        mOperateCallBack.onOperate();
                    }
                    myAdapter.notifyDataSetChanged();
                    if (mListener!=null) {
                        mListener.deleteListener(mOldDatas, mNewDatas);
                    }
                }
            });
        }
    }


}
