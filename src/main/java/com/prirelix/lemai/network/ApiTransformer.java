/*
 * Wraps an API Flowable so that a reply whose status is not the success code becomes an error.
 * Every error, whether from that check or from upstream, goes through
 * ErrorConverter.toNetException before it reaches subscribers such as ApiSubscriber.
 */
package com.prirelix.lemai.network;

import com.prirelix.lemai.network.exception.ApiException;
import com.prirelix.lemai.network.exception.ErrorConverter;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Transformer，进行API层错误处理
 */
public class ApiTransformer<T extends BaseResponse> implements FlowableTransformer<T, T> {

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                // 在传输层捕获错误码为非成功码，需要抛出错误以告知完成情况。API级错误也会触发onError回调
                .doOnNext(new Consumer<T>() {
                    // Status is text: "1" passes the item on, "0" throws ApiException(0, message),
                    // and a null or non-numeric status throws NumberFormatException, which is then
                    // converted like any other error.
                    @Override
                    public void accept(T result) {
                        // http请求层成功后，服务器返回了json，此时如果json不符合预期，会抛NumberFormatException
                        int statusCode = Integer.parseInt(result.getStatus());
                        // 1为成功码
                        if (statusCode != 1) {
                            // 服务器返回的json符合预期，但是错误码不是成功，此时错误消息已包含在json中
                            throw new ApiException(statusCode, result.getMessage());
                        }
                    }
                })
                // 在传输层把所有错误都转换为NetExecption
                .onErrorResumeNext(new Function<Throwable, Publisher<? extends T>>() {
                    @Override
                    public Publisher<? extends T> apply(Throwable throwable) {
                        return Flowable.error(ErrorConverter.toNetException(throwable));
                    }
                });
    }
}
