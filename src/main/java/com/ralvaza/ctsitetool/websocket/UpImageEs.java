/*
 * Uploads local image files to an S3-compatible object store and reports all their public URLs
 * joined by "|". The overloads turn a string or a list of paths into UpImageBean items.
 * upload2EsOss first fetches temporary STS credentials and builds a client from them. It then
 * uploads every item that has no URL yet and writes each resulting URL back into the same bean.
 * Once the stream completes, it reads the shared list in its original order to build the callback
 * string.
 */
package com.ralvaza.ctsitetool.websocket;

import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CtyunBucketDataLocation;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.bean.ChatEsurfingOssBean;
import com.ralvaza.ctsitetool.rx.ApiException;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton. Each upload call builds its own client from freshly issued STS credentials.
 */
public class UpImageEs {

    private UpImageEs() {
    }

    public static UpImageEs getInstance() {
        return Holder.INSTANCE;
    }

    public void uploadPaths2EsOss(String images, RxManager mRxManager, IUploadCallback callback) {
        uploadPaths2EsOss(images, true, mRxManager, callback);
    }

    public void uploadPaths2EsOss(String images, boolean isShowDialog, RxManager mRxManager, IUploadCallback callback) {
        uploadPaths2EsOss(Utils.convertImages(images), isShowDialog, mRxManager, callback);
    }

    public void uploadPaths2EsOss(List<String> imgPath, RxManager mRxManager, IUploadCallback callback) {
        uploadPaths2EsOss(imgPath, true, mRxManager, callback);

    }

    /**
     * Paths starting with "http" get a bean whose URL is already set, so they are skipped at
     * upload but still appear in the final result.
     */
    public void uploadPaths2EsOss(List<String> imgPath, boolean isShowDialog, RxManager mRxManager, IUploadCallback callback) {
        List<UpImageBean> es = new ArrayList<>();
        for (String path : imgPath) {
            es.add(path.startsWith("http") ? new UpImageBean(FileHelper.getFileName(path), path, path) : new UpImageBean(FileHelper.getFileName(path), path));
        }
        upload2EsOss(es, isShowDialog, mRxManager, callback);
    }

    public void upload2EsOss(final List<UpImageBean> list, boolean isShowDialog, RxManager mRxManager, final IUploadCallback iUploadCallback) {
        // A one-element array lets the credential step store the client for the later upload step,
        // because anonymous classes can only capture effectively final locals; every item of this
        // call shares that client.
        final AmazonS3[] mAmazonS3 = new AmazonS3[1];
        // The credentials request runs on the io scheduler and goes through RxHelper.handleRespose
        // before any upload starts. An empty list still makes this request and then completes with
        // no uploads.
        Api.getService(HostType.CHATROOM_JAVA).getEsurfingSts(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose())
                .flatMap(new Function<ChatEsurfingOssBean, ObservableSource<UpImageBean>>() {
                    @Override
                    public ObservableSource<UpImageBean> apply(final ChatEsurfingOssBean chatEsurfingOssBean) throws Exception {
                        mAmazonS3[0] = create(chatEsurfingOssBean.getSTSACCESSKEYID(), chatEsurfingOssBean.getSTSACCESSKEYSECRET(),
                                chatEsurfingOssBean.getSTSSESSIONTOKEN());
                        return Observable.fromIterable(list);
                    }
                })
                .filter(new Predicate<UpImageBean>() {
                    @Override
                    public boolean test(UpImageBean oosBean) throws Exception {
                        // Only beans with an empty URL pass, which drops the "http" entries that
                        // already carry their address.
                        return TextUtils.isEmpty(oosBean.url);
                    }
                })
                .flatMap(new Function<UpImageBean, ObservableSource<UpImageBean>>() {
                    @Override
                    public ObservableSource<UpImageBean> apply(final UpImageBean oosBean) throws Exception {
                        // Each upload subscribes on its own io thread, so flatMap can run several
                        // uploads at once and finish them in any order. The result string does not
                        // depend on that order because it is built from the list, not from
                        // emissions.
                        return Observable.create(new ObservableOnSubscribe<UpImageBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<UpImageBean> emitter) throws Exception {
                                try {
                                    // The key is the current millis, then "/", then the file name,
                                    // for example "<millis>/photo.jpg". This keeps two uploads of
                                    // the same name apart unless they fall in the same
                                    // millisecond.
                                    String key = String.format(Locale.getDefault(), "%d/%s", System.currentTimeMillis(), oosBean.name);
                                    PutObjectResult putObjectResult = mAmazonS3[0].putObject(getPutObj(key, oosBean.path));
                                    // the upload only counts as done when the response came from the network with status 200
                                    if (putObjectResult.getMetadata() != null &&
                                            putObjectResult.getMetadata().getRawMetadata() != null &&
                                            "NETWORK 200".equals(putObjectResult.getMetadata().getRawMetadata().get("X-Android-Response-Source"))) {
                                        // The bean is changed in place, which is how _onComplete
                                        // later finds the URL in the original list.
                                        oosBean.url = String.format("%s/%s/%s", "https://files.example", "demo-bucket", key);
                                        emitter.onNext(oosBean);
                                        emitter.onComplete();
                                    } else {
                                        // Any upload that does not meet the check ends the whole
                                        // stream with code -10, so _onError runs and onSuccess is
                                        // not called for any of the images.
                                        emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(new ApiException("数据异常，请稍后再试", -10));
                                }
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<UpImageBean>(mRxManager, "图片上传中", isShowDialog) {
                    @Override
                    public void onNext(UpImageBean oosBean) {
                    }

                    @Override
                    protected void _onComplete() {
                        // The dialog is dismissed here only on success; the error path below does
                        // not call cancelDialog itself.
                        if (isShowDialog) {
                            LoadDialog.cancelDialog();
                        }
                        // URLs are joined in list order. For example, three beans with URLs a, b
                        // and c give "a|b|c", and an empty list gives "".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            UpImageBean imageBean = list.get(i);
                            builder.append(imageBean.url);
                            if (i != list.size() - 1) {
                                builder.append("|");
                            }
                        }
                        iUploadCallback.onSuccess(builder.toString(), "");
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // onFail receives no detail; the code and message from the error are only
                        // used by RxSubscriber.
                        iUploadCallback.onFail();
                        MyToastUtils.showShort("图片上传失败");
                    }

                    @Override
                    protected void _onNext(UpImageBean oosBean) {

                    }
                });
    }

    /**
     * Builds a client with 30-second connect and socket timeouts, payload signing turned off and a
     * fixed endpoint. The system property set here is process-wide, so it applies to every client
     * created afterwards, not just this one.
     */
    private AmazonS3 create(String STSACCESSKEYID, String STSACCESSKEYSECRET, String SecurityToken) {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(30 * 1000);// 连接超时时间
        configuration.setSocketTimeout(30 * 1000);
        S3ClientOptions s3ClientOptions = new S3ClientOptions();
        System.setProperty("com.amazonaws.services.s3.enableV4", "false");
        s3ClientOptions.setPayloadSigningEnabled(false);//关闭V4签名
        AmazonS3 amazonS3 = new AmazonS3Client(new BasicSessionCredentials(STSACCESSKEYID, STSACCESSKEYSECRET, SecurityToken), configuration);
        amazonS3.setEndpoint("https://oos-hbwh.ctyunapi.cn");
        amazonS3.setS3ClientOptions(s3ClientOptions);
        return amazonS3;
    }

    /**
     * Targets a fixed bucket and sets the object metadata's data location to a single specified
     * region. The path must name a readable file, because putObject reads it from disk.
     */
    private PutObjectRequest getPutObj(String name, String path) {
        final File file = new File(path);
        PutObjectRequest put = new PutObjectRequest("demo-bucket", name, file);
        ObjectMetadata metadata = new ObjectMetadata();
        CtyunBucketDataLocation ctyunBucketDataLocation = new CtyunBucketDataLocation();
        ctyunBucketDataLocation.setType(CtyunBucketDataLocation.CtyunBucketDataType.Specified);
        List<String> dataRegions = new ArrayList<>();
        dataRegions.add("WuHan");
        ctyunBucketDataLocation.setDataRegions(dataRegions);
        metadata.setDataLocation(ctyunBucketDataLocation);
        put.setMetadata(metadata);
        put.setGeneralProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent progressEvent) {
            }
        });
        return put;
    }

    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first getInstance
     * call; the JVM's class initialisation makes this happen only once.
     */
    private static final class Holder {
        private static final UpImageEs INSTANCE = new UpImageEs();
    }


}
