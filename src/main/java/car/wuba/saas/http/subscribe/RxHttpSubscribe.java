package car.wuba.saas.http.subscribe;

import car.wuba.saas.http.retrofit.NetConstants;
import car.wuba.saas.http.retrofit.exception.NetworkUnavailableException;

import rx.Subscriber;

/**
 * Subscriber for RxHttpClient requests: a parsed reply goes to onSuccess, any failure to onFail
 * with a code (NetConstants.CODE_NETWORK_LOST without a network, the HTTP status for an error
 * reply, else NetConstants.CODE_REQUEST_ERROR) and a message.
 */
public abstract class RxHttpSubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof NetworkUnavailableException) {
            onFail(NetConstants.CODE_NETWORK_LOST, "网络不可用，请检查网络");
        } else if (e instanceof HttpStatusException) {
            onFail(((HttpStatusException) e).getCode(), e.getMessage());
        } else {
            onFail(NetConstants.CODE_REQUEST_ERROR, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(int errorCode, String errorMsg);

    /**
     * A reply whose HTTP status is not 2xx.
     */
    public static class HttpStatusException extends java.io.IOException {
        private final int code;

        public HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
