package com.nd.hy.android.commune.data.service;

import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.BaseEntry;
import com.nd.hy.android.commune.data.service.api.CommuneApi;

import retrofit.RetrofitError;
import rx.Observable;

/**
 * Shared by the services: turns the server's envelope into its map, and every failure into a
 * BizException.
 */
public abstract class BaseService {

    protected final CommuneApi mApi;

    protected BaseService(CommuneApi api) {
        mApi = api;
    }

    /**
     * Emits Data.map of the response (null when it has none). A Code other than 0 fails with
     * BizException(Code, Message); a request that did not get a readable answer fails with
     * BizException(0, its message), or with the server's Code and Message when an HTTP error carried
     * the envelope.
     */
    protected <T> Observable<T> unwrap(Observable<? extends BaseEntry<T>> response) {
        return response
                .onErrorResumeNext(throwable -> Observable.error(toBizException(throwable)))
                .map(entry -> {
                    if (entry.getCode() != 0) {
                        throw new BizException(entry.getCode(), entry.getMessage());
                    }
                    return entry.getMap();
                });
    }

    private static Throwable toBizException(Throwable throwable) {
        if (!(throwable instanceof RetrofitError)) {
            return throwable;
        }
        RetrofitError error = (RetrofitError) throwable;
        if (error.getKind() == RetrofitError.Kind.HTTP) {
            BaseEntry entry = readEnvelope(error);
            if (entry != null && entry.getCode() != 0) {
                return new BizException(entry.getCode(), entry.getMessage());
            }
        }
        return new BizException(0, error.getMessage());
    }

    private static BaseEntry readEnvelope(RetrofitError error) {
        try {
            return (BaseEntry) error.getBodyAs(BaseEntry.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
