/*
 * Supplies RxJava 2 transformers that turn server envelopes into the values subscribers consume.
 * Each response transformer flatMaps one envelope. Code 200 passes the payload on (the data, the
 * whole BaseResponse, or the BaseData) through a one-shot Observable from sendObservable or
 * createData. Any other code becomes an ApiException carrying the server message and code, which
 * RxSubscriber.onError later switches on. handleIO is composed separately to run the subscription
 * on the io scheduler and deliver results on the Android main thread.
 */
package com.ralvaza.ctsitetool.rx;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * subscribeOn affects the whole upstream wherever it is placed, while observeOn moves only
     * what follows it. Subscriber callbacks and any operators added after this transformer
     * therefore run on the main thread.
     */
    public static <T> ObservableTransformer<T, T> handleIO() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Only a code of exactly 200 counts as success. Any other value, such as 444 or 40001, ends
     * the stream with onError before anything reaches onNext.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleRespose() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> tBaseResponse) {
                        if (tBaseResponse.getCode() == 200) {
                            // A null data value is not delivered. The Observable.create emitter
                            // answers onNext(null) with a NullPointerException through onError, so
                            // a 200 envelope without data reaches the subscriber as an ordinary
                            // error.
                            return sendObservable(tBaseResponse.getData());
                        } else {
                            return Observable.error(new ApiException(tBaseResponse.getMessage(), tBaseResponse.getCode()));
                        }
                    }
                });
            }

        };
    }

    //返回BaseResponse
    public static ObservableTransformer<BaseResponse, BaseResponse> handleBaseResponse() {
        // Raw-typed variant that keeps the whole envelope on success, so callers can read its
        // message or code themselves. Non-200 codes are handled exactly as in handleRespose.
        return upstream -> upstream.flatMap(new Function<BaseResponse, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(BaseResponse tBaseResponse) {
                if (tBaseResponse.getCode() == 200) {
                    return sendObservable(tBaseResponse);
                } else {
                    return Observable.error(new ApiException(tBaseResponse.getMessage(), tBaseResponse.getCode()));
                }
            }
        });
    }

    //返回BaseResponse
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> handleBaseResponseGenerics() {
        return upstream -> upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>>() {
            @Override
            public ObservableSource<BaseResponse<T>> apply(BaseResponse<T> tBaseResponse) {
                if (tBaseResponse.getCode() == 200) {
                    return sendObservable(tBaseResponse);
                } else {
                    return Observable.error(new ApiException(tBaseResponse.getMessage(), tBaseResponse.getCode()));
                }
            }
        });
    }

    /**
     * Emission is deferred until subscription. Every subscriber receives the same captured t once,
     * followed by onComplete.
     */
    public static <T> Observable<T> sendObservable(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    // Empty values such as an empty list or string are only logged and are still
                    // emitted; only null is turned into an error by the emitter.
                    if (ObjectUtils.isEmpty(t)){
                        LogUtils.d("请求数据为空，请检查！");
                    }
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                    LogUtils.e(e1.toString());
                }
            }
        });
    }


    /**
     * 处理返回数据是BaseData的转换
     */
    public static <T> ObservableTransformer<BaseDataResponse<T>, BaseData<T>> handleData() {
        return new ObservableTransformer<BaseDataResponse<T>, BaseData<T>>() {
            @Override
            public ObservableSource<BaseData<T>> apply(Observable<BaseDataResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseDataResponse<T>, ObservableSource<BaseData<T>>>() {
                    @Override
                    public ObservableSource<BaseData<T>> apply(BaseDataResponse<T> tBaseDataResponse) {
                        if (tBaseDataResponse.getCode() == 200) {
                            return createData(tBaseDataResponse.getData());
                        } else {
                            return Observable.error(new ApiException(tBaseDataResponse.getMessage(), tBaseDataResponse.getCode()));
                        }
                    }
                });
            }


        };
    }


    /**
     * The same one-shot wrapper as sendObservable but without the emptiness log. A null BaseData
     * from a 200 response likewise ends in onError.
     */
    public static <T> Observable<BaseData<T>> createData(final BaseData<T> t) {
        return Observable.create(new ObservableOnSubscribe<BaseData<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseData<T>> e) throws Exception {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                    LogUtils.e(e1.toString());
                }
            }
        });
    }

}
