/*
 * Uploads files to an S3-compatible object store and downloads them, using short-lived session
 * credentials that the app server issues for the current user. Each public upload or download
 * first fetches those credentials through the app's API and builds a fresh client into the shared
 * mOSSClient field. It then runs the blocking SDK call inside an Observable on an IO thread and
 * reports back through IUploadCallback or IDownloadCallback. An upload counts as successful only
 * when its response metadata reports a network 200. Subscriptions are tracked in one RxManager,
 * which is cleaned when an observed lifecycle reaches ON_DESTROY.
 */
package com.ralvaza.ctsitetool.websocket;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CtyunBucketDataLocation;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.ChatEsurfingOssBean;
import com.ralvaza.ctsitetool.rx.ApiException;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.ChatFileUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 天翼云sdk
 */
public class EsurfingOss implements LifecycleEventObserver {
    /**
     * Base of the URL built for each uploaded image, in the form host/bucket/key.
     */
    public static final String AUTH_FILE_HOST = "https://files.example";  //文件请求地址
    /**
     * Endpoint that every client built by create points at.
     */
    public static final String STS_ENDPOINT = "https://oos-hbwh.ctyunapi.cn"; //服务节点
    /**
     * Bucket used for every put and get in this class.
     */
    public static final String STS_BUCKET = "example-bucket"; //存储空间名称

    /**
     * Overwritten by create at the start of each upload and download, so concurrent operations on
     * one instance share whichever client was set last; download reads it only after downloadFile
     * has set it.
     */
    private AmazonS3 mOSSClient;
    /**
     * Collects this instance's subscriptions; clear hands them to RxManager.clean.
     */
    private RxManager mRxManager = new RxManager();

    /**
     * Builds a client from the session credentials returned by the server, with a 30000 ms connect
     * timeout and a 30000 ms socket timeout.
     */
    private AmazonS3 create(String accessKeyId,String accessKeySecret,String Token) {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(30000);
        configuration.setSocketTimeout(30000);
        S3ClientOptions options = new S3ClientOptions();
        // This is a JVM-wide system property, so setting it to false turns off forced V4 signing
        // for every S3 client in the process, not just this one.
        System.setProperty("com.amazonaws.services.s3.enableV4", "false");
        options.setPayloadSigningEnabled(false);
        // BasicSessionCredentials carries the temporary key pair plus the session token, so the
        // server-issued token goes out with each request.
        AmazonS3 client = new AmazonS3Client(new BasicSessionCredentials(accessKeyId,accessKeySecret,Token), configuration);  //sts鉴权
        client.setEndpoint(STS_ENDPOINT);
        client.setS3ClientOptions(options);
        return client;
    }

    /**
     * Uploads one local file by path. The key and request are built on the caller's thread; then
     * credentials are fetched on IO, the client is rebuilt, and the put runs in an inner
     * Observable. On success the callback receives the stored key and the original name; on
     * failure it receives onFail and a toast is shown.
     */
    public void upload(final String name, String path, boolean isShowDialog, final IUploadCallback iUploadCallback) {
        // The key is chosen before the upload so that the same value is both stored in the bucket
        // and returned to the callback.
        final String finalMillisName = getFinalName(name);
        final PutObjectRequest request = getPutObj(name,finalMillisName, path);
        // The credential request is the first step of the chain; if it fails or handleRespose
        // rejects the response, the put never runs and _onError fires.
        Api.getService(HostType.CHATROOM_JAVA).getEsurfingSts(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.<ChatEsurfingOssBean>handleRespose())
                .flatMap(new Function<ChatEsurfingOssBean, ObservableSource<PutObjectResult>>() {
                    @Override
                    public ObservableSource<PutObjectResult> apply(final ChatEsurfingOssBean result) throws Exception {
                        // Credentials come from the server response on every call; nothing is
                        // cached between calls.
                        mOSSClient=create(result.getSTSACCESSKEYID(),result.getSTSACCESSKEYSECRET(),result.getSTSSESSIONTOKEN());
                        return Observable.create(new ObservableOnSubscribe<PutObjectResult>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<PutObjectResult>
                                                                  emitter) throws Exception {
                                        try {
                                            // putObject blocks until the transfer ends, which is
                                            // why this block is subscribed on Schedulers.io.
                                            PutObjectResult result = mOSSClient.putObject(request);
                                            //判断上传结果
                                            if (result!=null&&result.getMetadata() != null) {
                                                ObjectMetadata objectMetadata = result.getMetadata();
                                                if(objectMetadata.getRawMetadata()!=null){
                                                    // The SDK's raw response metadata carries this
                                                    // header. Only the exact value NETWORK 200 counts as
                                                    // success; any other value, a missing map or a null
                                                    // result all end in the same ApiException with code
                                                    // -10.
                                                    String responseSource = (String) objectMetadata.getRawMetadata().get("X-Android-Response-Source");
                                                    if("NETWORK 200".equals(responseSource)){
                                                        emitter.onNext(result);
                                                        emitter.onComplete();
                                                    }else{
                                                        emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                    }
                                                }else{
                                                    emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                }
                                            }else{
                                                emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                            }
                                        } catch (Exception e) {
                                            // Any SDK or IO exception is folded into the same -10
                                            // ApiException, so the subscriber cannot tell failure
                                            // causes apart.
                                            e.printStackTrace();
                                            emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<PutObjectResult>(mRxManager,"上传中",isShowDialog) {
                    @Override
                    protected void _onNext(PutObjectResult result) {

                    }

                    // The empty override replaces RxSubscriber's own onNext, so the emitted result
                    // is dropped and success is reported from _onComplete instead.
                    @Override
                    public void onNext(PutObjectResult result) {
                    }

                    // Success is reported once the stream completes, which the inner block does
                    // only on the NETWORK 200 path; the first argument is the object key, for
                    // example 1234567890123_ followed by the hashed name, not a URL.
                    @Override
                    protected void _onComplete() {
                        //返回上传的地址
                        iUploadCallback.onSuccess(finalMillisName,name);
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        // Follows the isShowDialog flag that was passed to the subscriber, so the
                        // loading dialog is cancelled only when one was requested.
                        if(isShowDialog)
                            LoadDialog.cancelDialog();
                        iUploadCallback.onFail();
                        MyToastUtils.showShort("上传失败");
                    }
                });
    }
    /**
     * Builds the object key from the current milliseconds, an underscore and
     * OpenFileUtils.md5FileName(name); at a millis value of 1234567890123 the key starts
     * 1234567890123_, so uploads of the same name made in different milliseconds get different
     * keys.
     */
    private String getFinalName(String name) {
        String fileName = OpenFileUtils.md5FileName(name);
        String finalMillisName = String.format(Locale.getDefault(), "%d_%s", System.currentTimeMillis(), fileName);
        Log.d("onSuccess", "\t" + fileName + "\t" + finalMillisName);
        return finalMillisName;
    }
    /**
     * 生成上传请求
     */
    private PutObjectRequest getPutObj(String name,String finalMillisName, String path) {
        Log.d("onSuccess", path + "\t");
        File file = new File(path);
        PutObjectRequest put = new PutObjectRequest(STS_BUCKET,
                finalMillisName, file);
        ObjectMetadata metadata = new ObjectMetadata();
        CtyunBucketDataLocation location = new CtyunBucketDataLocation();
        // Marks the object's data location as Specified, using the single region added to the list
        // below.
        location.setType(CtyunBucketDataLocation.CtyunBucketDataType.Specified);
        List<String> dataArea = new ArrayList<String>();
        //上传数据的地区
        dataArea.add("WuHan");
        location.setDataRegions(dataArea);
        metadata.setDataLocation(location);
        // Content-Disposition makes a download offer the original file name rather than the key;
        // the name is URL-encoded so that non-ASCII names, such as Chinese ones, fit in the
        // header.
        metadata.setContentDisposition("attachment; filename="+EncodeUtils.urlEncode(name));
        put.setMetadata(metadata);
        put.setGeneralProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent progressEvent) {
                //上传进度数据
            }
        });
        return put;
    }

    /**
     * Same flow as the path-based upload, except that the Uri is turned into a File, and the
     * request is built, inside the IO-thread block after the credentials arrive.
     */
    public void upload(final String name, Uri pathUri, boolean isShowDialog, final IUploadCallback iUploadCallback) {
        // Same key scheme as the path upload, computed before the credential request so that
        // onSuccess can return it.
        final String finalMillisName = getFinalName(name);
        Api.getService(HostType.CHATROOM_JAVA).getEsurfingSts(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.<ChatEsurfingOssBean>handleRespose())
                .flatMap(new Function<ChatEsurfingOssBean, ObservableSource<PutObjectResult>>() {
                    @Override
                    public ObservableSource<PutObjectResult> apply(final ChatEsurfingOssBean result) throws Exception {
                        // Rebuilds the shared client from this response, as in the path upload.
                        mOSSClient=create(result.getSTSACCESSKEYID(),result.getSTSACCESSKEYSECRET(),result.getSTSSESSIONTOKEN());
                        return Observable.create(new ObservableOnSubscribe<PutObjectResult>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<PutObjectResult>
                                            emitter) throws Exception {
                                        try {
                                            // Resolving the Uri here keeps this file work off the
                                            // caller's thread; any exception it throws lands in
                                            // the catch below and ends as onFail.
                                            File file = ChatFileUtils.getFile(App.getAppContext(), pathUri);
                                            PutObjectRequest put = new PutObjectRequest(STS_BUCKET,
                                                    finalMillisName, file);
                                            ObjectMetadata metadata = new ObjectMetadata();
                                            CtyunBucketDataLocation location = new CtyunBucketDataLocation();
                                            location.setType(CtyunBucketDataLocation.CtyunBucketDataType.Specified);
                                            List<String> dataArea = new ArrayList<String>();
                                            dataArea.add("WuHan");
                                            location.setDataRegions(dataArea);
                                            metadata.setDataLocation(location);
                                            metadata.setContentDisposition("attachment; filename="+EncodeUtils.urlEncode(name));
                                            put.setMetadata(metadata);
                                            put.setGeneralProgressListener(new ProgressListener() {
                                                @Override
                                                public void progressChanged(ProgressEvent progressEvent) {
                                                    //上传进度数据
                                                }
                                            });
                                            // Same success check as the path upload: the result is
                                            // emitted only when the raw-metadata header equals
                                            // NETWORK 200.
                                            PutObjectResult result = mOSSClient.putObject(put);
                                            //判断上传结果
                                            if (result!=null&&result.getMetadata() != null) {
                                                ObjectMetadata objectMetadata = result.getMetadata();
                                                if(objectMetadata.getRawMetadata()!=null){
                                                    String responseSource = (String) objectMetadata.getRawMetadata().get("X-Android-Response-Source");
                                                    if("NETWORK 200".equals(responseSource)){
                                                        emitter.onNext(result);
                                                        emitter.onComplete();
                                                    }else{
                                                        emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                    }
                                                }else{
                                                    emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                }
                                            }else{
                                                emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<PutObjectResult>(mRxManager,"上传中",isShowDialog) {
                    @Override
                    protected void _onNext(PutObjectResult result) {
                    }

                    @Override
                    public void onNext(PutObjectResult result) {
                    }

                    // As in the path upload, success is reported on completion, with the key and
                    // the original name.
                    @Override
                    protected void _onComplete() {
                        //返回上传的地址
                        iUploadCallback.onSuccess(finalMillisName,name);
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        // Same failure handling as the path upload: cancel the dialog if one was
                        // requested, call onFail, and show a short failure toast.
                        if(isShowDialog)
                            LoadDialog.cancelDialog();
                        iUploadCallback.onFail();
                        MyToastUtils.showShort("上传失败");
                    }
                });
    }

    /**
     * 通过相机的大图、视频Url直接上传
     *
     * @param name 文件名
     * @param uri  文件Uri
     */
    private void uploadByUri(String name, Uri uri, final IUploadCallback iUploadCallback) {
        final String finalMillisName = getFinalName(name);
        File file = UriUtils.uri2File(uri);
        PutObjectRequest put = new PutObjectRequest(STS_BUCKET,
                finalMillisName, file);
        ObjectMetadata metadata = new ObjectMetadata();
        CtyunBucketDataLocation location = new CtyunBucketDataLocation();
        location.setType(CtyunBucketDataLocation.CtyunBucketDataType.Specified);
        List<String> dataArea = new ArrayList<String>();
        dataArea.add("WuHan");
        location.setDataRegions(dataArea);
        metadata.setDataLocation(location);
        put.setMetadata(metadata);
        put.setGeneralProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent progressEvent) {
                //上传进度数据
            }
        });
        Observable.create(new ObservableOnSubscribe<PutObjectResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<PutObjectResult>
                                                  emitter) throws Exception {
                        try {
                            PutObjectResult result = mOSSClient.putObject(put);
                            //判断上传结果
                            if (result!=null&&result.getMetadata() != null) {
                                ObjectMetadata objectMetadata = result.getMetadata();
                                if(objectMetadata.getRawMetadata()!=null){
                                    String responseSource = (String) objectMetadata.getRawMetadata().get("X-Android-Response-Source");
                                    if("NETWORK 200".equals(responseSource)){
                                        emitter.onNext(result);
                                        emitter.onComplete();
                                    }else{
                                        emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                    }
                                }else{
                                    emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                }
                            }else{
                                emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                        }
                    }
                })
                .compose(RxHelper.<PutObjectResult>handleIO())
                .subscribe(new RxSubscriber<PutObjectResult>(mRxManager) {
                    @Override
                    protected void _onNext(PutObjectResult it) {
                        //返回上传的地址
                        iUploadCallback.onSuccess(finalMillisName,name);
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        super._onError(type, msg);
                        iUploadCallback.onFail();
                    }
                });
    }

    /**
     * 图片直接批量上传
     */
    public void uploadPicLocalMediaList(List<LocalMedia> selectList, boolean isShowDialog, final IUploadCallback iUploadCallback) {
        // Each selected item becomes an UpImageBean built from its file name and its
        // getWatermarkPath path, so the file at that path is the one uploaded.
        List<UpImageBean> list = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            UpImageBean upImageBean = new UpImageBean(localMedia.getFileName(), localMedia.getWatermarkPath());
            list.add(upImageBean);
        }
        // Delegating means the whole selection shares one credential fetch and produces one joined
        // result.
        uploadPicList(list, isShowDialog, iUploadCallback);
    }

    /**
     * 图片列表上传
     */
    public void uploadPicList(final List<UpImageBean> list, boolean isShowDialog, final IUploadCallback iUploadCallback) {
        // One credential fetch serves the whole list: after the client is built, each bean is
        // emitted and uploaded in its own IO-thread Observable.
        Api.getService(HostType.CHATROOM_JAVA).getEsurfingSts(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.<ChatEsurfingOssBean>handleRespose())
                .flatMap(new Function<ChatEsurfingOssBean, ObservableSource<UpImageBean>>() {
                    @Override
                    public ObservableSource<UpImageBean> apply(final ChatEsurfingOssBean result) throws Exception {
                        mOSSClient=create(result.getSTSACCESSKEYID(),result.getSTSACCESSKEYSECRET(),result.getSTSSESSIONTOKEN());
                        // fromIterable on an empty list emits nothing and completes, so the joined
                        // strings built in _onComplete come out empty.
                        return Observable.fromIterable(list);
                    }
                })
                .flatMap(new Function<UpImageBean, ObservableSource<UpImageBean>>() {
                    @Override
                    public ObservableSource<UpImageBean> apply(final UpImageBean upImageBean) throws Exception {
                        // flatMap subscribes to each inner upload as its bean arrives, and each
                        // runs on Schedulers.io, so uploads can overlap and finish in any order;
                        // the first error ends the whole batch.
                        return Observable.create(new ObservableOnSubscribe<UpImageBean>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<UpImageBean> emitter) throws Exception {
                                        try {
                                            Log.d("fsdss4", "upImageBean.name=" + upImageBean.name);
                                            // Each image gets its own timestamped key, computed on
                                            // the IO thread just before its put.
                                            String finalMillisName = getFinalName(upImageBean.name);
                                            PutObjectRequest putObj = getPutObj(upImageBean.name,finalMillisName, upImageBean.path);
                                            // Blocking put on the IO thread of this inner
                                            // Observable, using the client built for the batch.
                                            PutObjectResult result = mOSSClient.putObject(putObj);
                                            //判断上传结果
                                            if (result!=null&&result.getMetadata() != null) {
                                                ObjectMetadata objectMetadata = result.getMetadata();
                                                if (objectMetadata.getRawMetadata() != null) {
                                                    String responseSource = (String) objectMetadata.getRawMetadata().get("X-Android-Response-Source");
                                                    if ("NETWORK 200".equals(responseSource)) {
                                                        // The URL is written back onto the caller's own
                                                        // bean, so each image's result sits in the original
                                                        // list whatever the completion order; for example,
                                                        // key 1234567890123_x gives
                                                        // AUTH_FILE_HOST/example-bucket/1234567890123_x.
                                                        upImageBean.url = String.format("%s/%s/%s", AUTH_FILE_HOST, STS_BUCKET, finalMillisName);
                                                        emitter.onNext(upImageBean);
                                                        emitter.onComplete();
                                                    } else {
                                                        // A non-200 source for any one image fails the whole
                                                        // batch, so onFail is called even if other images of
                                                        // the batch were already stored.
                                                        emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                    }
                                                } else {
                                                    emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                                }
                                            } else {
                                                emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<UpImageBean>(mRxManager, "上传中", isShowDialog) {
                    @Override
                    protected void _onNext(UpImageBean it) {
                    }

                    @Override
                    public void onNext(UpImageBean it) {
                    }

                    @Override
                    protected void _onComplete() {
                        // Reads the URLs from the list in its original order, not in emission
                        // order; two images named a and b with URLs u1 and u2 give u1|u2 and a|b,
                        // the shape IUploadCallback expects.
                        StringBuilder sbUrl = new StringBuilder();
                        StringBuilder sbName = new StringBuilder();


                        for (int i = 0; i < list.size(); i++) {
                            sbUrl.append(list.get(i).url);
                            sbName.append(list.get(i).name);
                            // The separator goes only between items, so neither string ends with
                            // |.
                            if (i != list.size() - 1) {
                                sbUrl.append("|");
                                sbName.append("|");
                            }
                        }
                        //返回上传的地址
                        iUploadCallback.onSuccess(sbUrl.toString(), sbName.toString());
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        // Same failure handling as the single-file uploads.
                        if (isShowDialog)
                            LoadDialog.cancelDialog();
                        iUploadCallback.onFail();
                        MyToastUtils.showShort("上传失败");
                    }
                });
    }

    /**
     * 文件下载到本地路径
     */
    public void downloadFile(String name, File file, IDownloadCallback iDownloadCallback) {
        // name is the object key in the bucket, as returned by upload. The object is written to
        // file.
        Api.getService(HostType.CHATROOM_JAVA).getEsurfingSts(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.<ChatEsurfingOssBean>handleRespose())
                .subscribe(new RxSubscriber<ChatEsurfingOssBean>(mRxManager) {
                    @Override
                    protected void _onNext(final ChatEsurfingOssBean result) {
                        // A null credential response returns here without starting the download or
                        // calling any callback.
                        if(result==null) {
                            return;
                        }
                        // The client has to be rebuilt before download runs, because download uses
                        // mOSSClient directly and fetches no credentials of its own.
                        mOSSClient=create(result.getSTSACCESSKEYID(),result.getSTSACCESSKEYSECRET(),result.getSTSSESSIONTOKEN());
                        download(name, file, iDownloadCallback);
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        super._onError(type, msg);
                        // A failure to get credentials ends the download before it starts and is
                        // reported through onFail.
                        iDownloadCallback.onFail();
                    }
                });
    }

    /**
     * Downloads the object stored under the given key in STS_BUCKET into file, reporting start,
     * progress and completion through the callback.
     */
    private void download(String name, File file, IDownloadCallback iDownloadCallback) {
        GetObjectRequest request = new GetObjectRequest(STS_BUCKET, name);
        Observable.create(new ObservableOnSubscribe<ObjectMetadata>() {
                    @Override
                    public void subscribe(ObservableEmitter<ObjectMetadata>
                                                  emitter) throws Exception {
                        try {
                            // 先取一次对象以获得文件大小
                            S3Object obj = mOSSClient.getObject(request);
                            ObjectMetadata objectMetadata = obj.getObjectMetadata();
                            long len = objectMetadata.getContentLength();
                            // Closing the object drops its content stream unread; only the length
                            // is kept, and the bytes are fetched again by the second getObject
                            // below.
                            obj.close();

                            // onStart and onProgress are called straight from this block, so they
                            // run on the thread doing the download rather than passing through the
                            // subscriber.
                            iDownloadCallback.onStart(len);

                            // The listener is attached after the size request, so only the second
                            // fetch reports progress; each event passes its own transferred byte
                            // count together with the total length taken from the first fetch.
                            request.setGeneralProgressListener(new ProgressListener() {
                                @Override
                                public void progressChanged(ProgressEvent progressEvent) {
                                    //下载进度数据
                                    iDownloadCallback.onProgress(progressEvent.getBytesTransferred(), len);
                                }
                            });
                            // This getObject overload writes the content into file and returns the
                            // object's metadata, which is what the stream emits.
                            emitter.onNext(mOSSClient.getObject(request, file));
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                        }
                    }
                })
                .compose(RxHelper.<ObjectMetadata>handleIO())
                .subscribe(new RxSubscriber<ObjectMetadata>(mRxManager) {
                    // Receiving the metadata means the file has been written, so completion is
                    // reported here.
                    @Override
                    protected void _onNext(ObjectMetadata it) {
                        //下载完成
                        iDownloadCallback.onComplete();
                    }

                    @Override
                    protected void _onError(int type, String msg) {
                        super._onError(type, msg);
                        // An exception from either getObject call arrives as the -10 ApiException
                        // and becomes onFail, possibly after onStart has already been called.
                        iDownloadCallback.onFail();
                    }
                });
    }

    /**
     * Releases the subscriptions this instance tracked through mRxManager.
     */
    public void clear() {
        if (null != mRxManager)
            mRxManager.clean();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY triggers cleanup; every other lifecycle event is ignored.
        switch (event) {
            case ON_DESTROY:
                clear();
                break;
            default:
                break;
        }
    }
}
