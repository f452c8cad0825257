package com.calrifen.photo.bridge.realm;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;

/**
 * 在 Realm 写事务中执行 get(), 关闭 Realm 后发送结果, 所以 get() 返回脱离 Realm 的副本 (见 RealmObservable)
 * A null result (findFirst found nothing) completes without an item, since RxJava allows no null.
 * An exception cancels the transaction and reaches the subscriber as an error.
 */
public abstract class ObservableOnSubscribeRealm<T> implements ObservableOnSubscribe<T> {

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        Realm realm = Realm.getDefaultInstance();
        T value;
        try {
            realm.beginTransaction();
            value = get(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            realm.close();
            emitter.onError(e);
            return;
        }
        realm.close();
        if (value != null) {
            emitter.onNext(value);
        }
        emitter.onComplete();
    }

    public abstract T get(Realm realm) throws Exception;
}
